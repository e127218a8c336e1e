/*
 * Click listener that hides the PinController's root view with GONE, so it also gives up its
 * layout space, and only then notifies listeners, who therefore see the view already hidden.
 */
package com.melvivio.nfilter;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final PinController owner;

    public CloseClickListener(PinController owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        PinController.getRootView(owner).setVisibility(View.GONE);
        PinController.notifyListeners(owner, 203009789166367937L);
    }
}
