/*
 * Gesture listener in which every callback either returns false or does nothing, so a
 * GestureDetector built on it recognizes gestures but triggers no action.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class NoOpGestureListener implements GestureDetector.OnGestureListener {
    /**
     * Returning false reports the down event to the detector as not consumed.
     */
    public boolean onDown(MotionEvent event) {
        return false;
    }

    public boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        return false;
    }

    public final CharKeypadView touchViewHost;
    public void onLongPress(MotionEvent event) { }

    public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent event) { }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    public NoOpGestureListener(CharKeypadView touchViewHost) {
        this.touchViewHost = touchViewHost;
    }
}
