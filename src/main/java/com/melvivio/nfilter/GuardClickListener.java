package com.melvivio.nfilter;

import android.view.View;

public class GuardClickListener implements View.OnClickListener {

    public final KeypadView2 owner;

    public GuardClickListener(KeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.config.getShiftMode() != 2 && owner.config.getShiftMode() != 1) {
            KeypadView2.accessHandleEvent(owner, 854218771530054135L);
        }
    }
}
