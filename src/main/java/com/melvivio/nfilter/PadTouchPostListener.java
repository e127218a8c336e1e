/*
 * Touch listener that, for every touch action, not only down, posts a
 * PadTouchPostHideKeyboardRunnable built from this listener and the view to the front of the
 * SecureInputLayout's handler queue, ahead of messages already waiting; false lets normal handling
 * continue.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class PadTouchPostListener implements View.OnTouchListener {

    public final SecureInputLayout owner;

    public PadTouchPostListener(SecureInputLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SecureInputLayout.getHandler(owner).postAtFrontOfQueue(new PadTouchPostHideKeyboardRunnable(this, v));
        return false;
    }
}
