/*
 * Click listener that asks the PinController to move to one fixed state, except when the config
 * mode is 1 or 2, where the click is ignored.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ServiceCheckClickListener implements View.OnClickListener {
    public final PinController owner;

    public ServiceCheckClickListener(PinController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.config.getMode() == 2
                || this.owner.config.getMode() == 1) {
            return;
        }

        PinController.requestState(owner, 854218771530054135L);
    }
}
