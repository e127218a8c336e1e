package com.melvivio.nfilter;

import android.view.View;

public class ToggleClickListener2 implements View.OnClickListener {
    public final ClassicController owner;

    public ToggleClickListener2(ClassicController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClassicController.resetPending(owner);
        ClassicController.handleButtonClick(owner, v);
    }
}
