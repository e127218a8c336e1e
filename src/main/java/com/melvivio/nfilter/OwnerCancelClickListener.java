package com.melvivio.nfilter;

import android.view.View;

public class OwnerCancelClickListener implements View.OnClickListener {
    public final ClassicController owner;

    public OwnerCancelClickListener(ClassicController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClassicController.transition(owner, 7265331176354107495L);
    }
}
