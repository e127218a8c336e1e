/*
 * Touch listener that removes pending what-0 messages from the owner's handler on ACTION_UP. It
 * returns false, so normal touch and click handling continue.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class OwnerTouchUpListener implements View.OnTouchListener {
    public final NFilterKeypadView owner;

    public OwnerTouchUpListener(NFilterKeypadView owner) {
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
