package com.melvivio.nfilter;

import android.view.View;

/**
 * Handles a click on the re-arrange key: shuffles the keys, then notifies.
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
