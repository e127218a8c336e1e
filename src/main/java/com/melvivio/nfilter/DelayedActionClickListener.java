package com.melvivio.nfilter;

import android.view.View;

/**
 * Handles a click by re-shuffling the keys and then notifying a fixed value.
 */
public class DelayedActionClickListener implements View.OnClickListener {

    public final OverlayController owner;

    public DelayedActionClickListener(OverlayController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OverlayController.setKeyOrderOf(owner, OverlayController.shuffleKeysOf(owner));
        OverlayController.notifyListenersOf(owner, 1000L);
    }
}
