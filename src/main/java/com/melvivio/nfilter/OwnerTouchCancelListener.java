/*
 * Touch listener that removes pending what-0 messages from the owner's handler when a touch ends.
 * It returns false, so the view still handles the touch, including clicks.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class OwnerTouchCancelListener implements View.OnTouchListener {
    public final CharKeypadView owner;

    public OwnerTouchCancelListener(CharKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            owner.handler.removeMessages(0);
        }
        return false;
    }
}
