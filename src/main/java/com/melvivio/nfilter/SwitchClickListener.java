/*
 * Click listener that flips the OverlayController's hidden flag on each click, so two clicks
 * restore the original state.
 */
package com.melvivio.nfilter;

import android.view.View;

public class SwitchClickListener implements View.OnClickListener {

    public final OverlayController owner;

    public SwitchClickListener(OverlayController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        OverlayController.setHidden(owner, !OverlayController.isHidden(owner));
    }
}
