/*
 * Touch listener that, on finger lift, removes queued what=0 messages from the SecureKeypadView's
 * handler and returns false so the view still handles the touch.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchCancelListener implements View.OnTouchListener {

    public final SecureKeypadView owner;

    public ViewTouchCancelListener(SecureKeypadView owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.handler.removeMessages(0);
        }
        return false;
    }

}
