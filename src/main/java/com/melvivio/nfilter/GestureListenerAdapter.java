/*
 * A gesture listener that ignores every event. Each boolean callback returns false, so a
 * GestureDetector using it treats none of these gestures as handled. The two void callbacks are
 * empty.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that consumes no gestures.
 */
public class GestureListenerAdapter implements GestureDetector.OnGestureListener {

    /**
     * The callbacks here never read this reference.
     */
    public final PinController owner;

    public GestureListenerAdapter(PinController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
