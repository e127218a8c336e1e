/*
 * Click listener that passes each click to the OverlayController owner's listeners, using the same
 * code LaunchClickListener sends.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OwnerStartClickListener implements View.OnClickListener {
    public final OverlayController owner;

    public OwnerStartClickListener(OverlayController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OverlayController.notifyListenersOf(owner, 660169175562888022L);
    }
}
