/*
 * Touch listener that passes keypad touch events to the PinController's gesture detector, unless
 * the config's touch mode is 2 or no detector exists.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeypadTouchForwarder implements View.OnTouchListener {

    public final PinController keypad;

    public KeypadTouchForwarder(PinController keypad) {
        this.keypad = keypad;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // touch mode 2 skips the gesture detector
        if (keypad.config.getTouchMode() != 2 && PinController.getGestureDetector(keypad) != null) {
            PinController.getGestureDetector(keypad).onTouchEvent(event);
        }
        // Returning true consumes every event, including the skipped ones, so the view's own touch
        // handling never receives them.
        return true;
    }
}
