/*
 * Detects diagonal flings for a gesture touch listener. A fling up and to the left calls
 * unhandledFling, and one down and to the right calls unhandledTap. Any other fling returns false.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int MIN_DISTANCE = 100;
    private static final int MIN_VELOCITY = 100;
    public final GestureTouchListener owner;

    SwipeGestureListener(GestureTouchListener gestureTouchListener){
        owner = gestureTouchListener;
    }

    @Override
    public boolean onDown(MotionEvent e){
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent download, MotionEvent moveEvent, float velocityX, float velocityY){
        boolean fling = false;
        try {
            float diffY = moveEvent.getY() - download.getY();
            float diffX = moveEvent.getX() - download.getX();
            // Up-left needs both offsets negative, each over 100 pixels, and both speeds over 100.
            // For example, a fling from (300,400) to (150,250) gives diffX -150 and diffY -150, so
            // check6 holds. check6 and check7 can never both be true.
            final boolean check6 = diffX < 0 && diffY < 0 && (Math.abs(diffX) > MIN_DISTANCE && Math.abs(diffY) > MIN_DISTANCE && Math.abs(velocityX) > MIN_VELOCITY && Math.abs(velocityY) > MIN_VELOCITY);
            boolean check7 = diffX > 0 && diffY > 0 && (Math.abs(diffX) > MIN_DISTANCE && Math.abs(diffY) > MIN_DISTANCE && Math.abs(velocityX) > MIN_VELOCITY && Math.abs(velocityY) > MIN_VELOCITY);
            if (check6)  fling = owner.unhandledFling();
            if(check7)  fling = owner.unhandledTap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fling;
    }

}
