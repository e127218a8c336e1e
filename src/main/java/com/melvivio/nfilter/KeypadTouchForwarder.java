package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeypadTouchForwarder implements View.OnTouchListener {

    public final SecureKeypadView2 keypad;

    public KeypadTouchForwarder(SecureKeypadView2 keypad) {
        this.keypad = keypad;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // touch mode 2 skips the gesture detector
        if (keypad.config.getTouchMode() != 2 && SecureKeypadView2.getGestureDetector(keypad) != null) {
            SecureKeypadView2.getGestureDetector(keypad).onTouchEvent(event);
        }
        return true;
    }
}
