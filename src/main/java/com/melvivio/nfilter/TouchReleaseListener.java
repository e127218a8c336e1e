package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Removes pending handler messages when the touch is released.
 */
public class TouchReleaseListener implements View.OnTouchListener {

    public final PasswordController owner;

    public TouchReleaseListener(PasswordController owner) {
        this.owner = owner;
    }

    // Triggered when a touch event occurs on the view
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();

        // Check if touch event is an "UP" action
        if (action == MotionEvent.ACTION_UP) {
            owner.handler.removeMessages(0);
        }

        return false;
    }
}
