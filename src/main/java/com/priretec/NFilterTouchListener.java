/*
 * Opens the NFilterHelper keyboard for the touched TextView when the finger goes down, and
 * consumes every touch event.
 */
package com.priretec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarenex.wallet.common.NFilterHelper;

/**
 * NFilterHelper 터치 리스너
 */
public class NFilterTouchListener implements View.OnTouchListener {

    private final NFilterHelper nFilterHelper;

    public NFilterTouchListener(NFilterHelper helper) {
        this.nFilterHelper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            nFilterHelper.showNFilterKeyboard((TextView) v);
        }
        // Returning true for all actions means the view's own onTouchEvent is not called for these
        // touches.
        return true;
    }
}
