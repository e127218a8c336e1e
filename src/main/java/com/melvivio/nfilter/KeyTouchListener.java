/*
 * Touch listener that shows a different button than the one touched as pressed. On press it stores
 * an index from randomExcluding(10, tag) and marks that button pressed; on release it clears the
 * same button and passes the touched view and key indices to handleDigitClick.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class KeyTouchListener implements View.OnTouchListener {

    public final PasswordController pad;
    public final int[] keyIndices;

    public KeyTouchListener(PasswordController pad, int[] keyIndices) {
        this.pad = pad;
        this.keyIndices = keyIndices;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The touched view's tag must be an Integer, or the cast fails here.
            PasswordController.setSelectedIndex(pad, pad.randomExcluding( 10, (Integer) view.getTag()) );
            pad.buttons[PasswordController.getSelectedIndex(pad)].setPressed(true);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Reuses the index stored at ACTION_DOWN, so the button that was marked pressed is the
            // one released; this relies on a down event coming before the up.
            pad.buttons[PasswordController.getSelectedIndex(pad)].setPressed(false);
            PasswordController.handleDigitClick(pad, view, keyIndices);
        }
        // Returning false leaves the event to the view's own handling as well.
        return false;
    }
}
