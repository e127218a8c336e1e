package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchForwardListener implements View.OnTouchListener {

    public final ClassicController touchViewHost;

    public TouchForwardListener(ClassicController touchViewHost) {
        this.touchViewHost = touchViewHost;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (touchViewHost.engine.getInputMode() != 2 && ClassicController.getGestureDetector(touchViewHost) != null) {
            ClassicController.getGestureDetector(touchViewHost).onTouchEvent(event);
        }
        return true;
    }
}
