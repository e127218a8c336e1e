package com.melvivio.nfilter;

import android.view.View;

public class OwnerCancelClickListener implements View.OnClickListener {
    public final KeypadView2 owner;

    public OwnerCancelClickListener(KeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        KeypadView2.accessNotifyListeners(owner, 7265331176354107495L);
    }
}
