/*
 * Click listener that forwards every click to the PinController's listeners as one fixed event
 * code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class LaunchClickListener implements View.OnClickListener {
    public final PinController owner;

    public LaunchClickListener(PinController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PinController.notifyListeners(owner, 660169175562888022L);
    }
}
