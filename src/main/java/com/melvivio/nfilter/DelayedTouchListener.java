/*
 * Hides the keyboard on any touch of the watched view by posting a KeyboardHideRunnable to the
 * layout's handler; returning false lets the view's normal touch handling still run.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class DelayedTouchListener implements View.OnTouchListener {
    public final SecureInputLayout layout;
    public DelayedTouchListener(SecureInputLayout inputLayout){
        layout = inputLayout;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event){
         SecureInputLayout.getHandler(layout).postAtFrontOfQueue(new KeyboardHideRunnable(this, v));
        return false;
    }

}
