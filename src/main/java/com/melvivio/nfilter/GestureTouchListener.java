/*
 * Touch listener that feeds every event into a GestureDetector driven by a SwipeGestureListener
 * wrapping this object, and returns the detector's answer as whether the touch was consumed. Each
 * of the eight unhandled methods returns false; neither the class nor these methods are final, so
 * subclasses can override them.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {

    /**
     * Created during field initialization, and GestureDetector without a Handler needs a Looper on
     * the constructing thread, so instances must be made on such a thread, for example the UI
     * thread.
     */
    private final GestureDetector detector = new GestureDetector(new SwipeGestureListener(this));

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public boolean unhandledTap() {
        return false;
    }
    public boolean unhandledFling() {
        return false;
    }
    public boolean unhandledScroll() {
        return false;
    }
    public boolean unhandledDown() {
        return false;
    }
    public boolean unhandledDoubleTap() {
        return false;
    }
    public boolean unhandledLongPress() {
        return false;
    }
    public boolean unhandledShowPress() {
        return false;
    }
    public boolean unhandledSingleTap() {
        return false;
    }
}
