package com.melvivio.nfilter;

import android.view.View;

public class ServiceCheckClickListener implements View.OnClickListener {
    public final SecureKeypadView2 owner;

    public ServiceCheckClickListener(SecureKeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.controller.getMode() == 2
                || this.owner.controller.getMode() == 1) {
            return;
        }

        SecureKeypadView2.dispatchState(owner, 854218771530054135L);
    }
}
