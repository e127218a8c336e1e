/*
 * On any touch of the watched view, posts a FocusTouchHideKeyboardRunnable at the front of the
 * input layout's handler queue. It returns false so the event still reaches the view.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class FocusTouchListener implements View.OnTouchListener {
    public final NFilterInputLayout layout;
    public FocusTouchListener(NFilterInputLayout n){
        layout = n;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        NFilterInputLayout.getHandler(layout).postAtFrontOfQueue(new FocusTouchHideKeyboardRunnable(this, v));
        return false;
    }

}
