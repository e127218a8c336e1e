package com.melvivio.nfilter;

import android.view.View;

/**
 * Handles click event to hide the overlay view and schedule an action.
 */

public class OverlayCloseClickListener implements View.OnClickListener {

    public final OverlayController owner;

    public OverlayCloseClickListener(OverlayController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OverlayController.getLayout(owner).setVisibility(View.GONE);
        OverlayController.notifyListenersOf(owner, 203009789166367937L);
    }
}
