package com.melvivio.nfilter;

import android.view.View;

/**
 * Handles a click by scheduling the pending action and then a fixed value.
 */
public class DelayedActionClickListener implements View.OnClickListener {

    public final OverlayController owner;

    public DelayedActionClickListener(OverlayController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OverlayController.scheduleAction(owner, OverlayController.getPendingAction(owner));
        OverlayController.scheduleAction(owner, 1000L);
    }
}
