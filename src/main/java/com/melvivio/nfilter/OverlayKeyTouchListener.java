/*
 * Touch handler for an overlay key that lights a different button than the one touched. On
 * ACTION_DOWN the touched view's button value is parsed as an int and mapped to a key index. The
 * slot returned by randomExcluding(10, that index) then picks, through getKeyIndices, the selected
 * index, and that button is marked pressed. On ACTION_UP the pressed state is cleared on that same
 * selected button. The touched view and both id arrays are then handed to onKeyPressedOf.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class OverlayKeyTouchListener implements View.OnTouchListener {
    public final OverlayController owner;
    public final int[] upIds;
    public final int[] downIds;

    public OverlayKeyTouchListener(OverlayController owner, int[] upIds, int[] downIds) {
        this.owner = owner;
        this.upIds = upIds;
        this.downIds = downIds;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // parseInt throws NumberFormatException if the button value is not a decimal integer.
            int viewIndex = Integer.parseInt(OverlayController.getButtonValueOf(this.owner, v));
            int indexOf = OverlayController.indexOfKeyOf(this.owner, Integer.valueOf(viewIndex));
            int slot = this.owner.randomExcluding(10, indexOf);
            OverlayController.setSelectedIndex(this.owner, OverlayController.getKeyIndices(this.owner)[slot]);
            this.owner.buttons[OverlayController.getSelectedIndex(this.owner)].setPressed(true);
        }
        else if(event.getAction() == MotionEvent.ACTION_UP) {
            // Relies on the selected index stored during ACTION_DOWN, so the pressed state is
            // cleared on that button rather than on the touched view.
            this.owner.buttons[OverlayController.getSelectedIndex(this.owner)].setPressed(false);
            OverlayController.onKeyPressedOf(this.owner, v, this.upIds, this.downIds);
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs.
        return false;
    }
}
