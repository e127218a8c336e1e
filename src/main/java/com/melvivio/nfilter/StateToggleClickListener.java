/*
 * Click listener that requests one fixed target state from the PinController. From one particular
 * current state the request is unconditional. Otherwise it needs a config mode other than 2 and a
 * current state different from a second excluded value.
 */
package com.melvivio.nfilter;

import android.view.View;

public class StateToggleClickListener implements View.OnClickListener {
    public final PinController owner;

    public StateToggleClickListener(PinController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The early return stops the second check from also firing, so each click sends the
        // request at most once.
        if (PinController.getCurrentState(owner) == -7938207085153043026L) {
            PinController.requestState(owner, -8357371130264045198L);
            return;
        }
        if (this.owner.config.getMode() != 2
                && PinController.getCurrentState(owner) != -4249568308525616876L) {
            PinController.requestState(owner, -8357371130264045198L);
        }
    }
}
