package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchForwardListener implements View.OnTouchListener {

    public final KeypadView2 touchViewHost;

    public TouchForwardListener(KeypadView2 touchViewHost) {
        this.touchViewHost = touchViewHost;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (touchViewHost.config.getSymbolMode() != 2 && KeypadView2.accessGestureDetector(touchViewHost) != null) {
            KeypadView2.accessGestureDetector(touchViewHost).onTouchEvent(event);
        }
        return true;
    }
}
