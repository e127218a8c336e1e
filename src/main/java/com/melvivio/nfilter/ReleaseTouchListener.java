/*
 * Stops the PIN controller's message 0 as soon as a finger lifts from the watched view, and
 * returns false so the view still handles the touch.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class ReleaseTouchListener implements View.OnTouchListener {

    public final PinController keypadView;
    public ReleaseTouchListener(PinController view){
        keypadView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_UP){
            keypadView.handler.removeMessages(0);
        }
        return false;
    }

}
