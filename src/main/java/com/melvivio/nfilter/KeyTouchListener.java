package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeyTouchListener implements View.OnTouchListener {

    public final ButtonHandlerHolder pad;
    public final int[] keyIndices;

    public KeyTouchListener(ButtonHandlerHolder pad, int[] keyIndices) {
        this.pad = pad;
        this.keyIndices = keyIndices;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ButtonHandlerHolder.setSelectedIndex(pad, pad.findIndex( 10, (Integer) view.getTag()) );
            pad.buttons[ButtonHandlerHolder.getSelectedIndex(pad)].setPressed(true);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            pad.buttons[ButtonHandlerHolder.getSelectedIndex(pad)].setPressed(false);
            ButtonHandlerHolder.handleDigitClick(pad, view, keyIndices);
        }
        return false;
    }
}
