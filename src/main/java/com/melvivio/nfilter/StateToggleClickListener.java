package com.melvivio.nfilter;

import android.view.View;

public class StateToggleClickListener implements View.OnClickListener {
    public final SecureKeypadView2 owner;

    public StateToggleClickListener(SecureKeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (SecureKeypadView2.getCurrentState(owner) == -7938207085153043026L) {
            SecureKeypadView2.dispatchState(owner, -8357371130264045198L);
            return;
        }
        if (this.owner.controller.getMode() != 2
                && SecureKeypadView2.getCurrentState(owner) != -4249568308525616876L) {
            SecureKeypadView2.dispatchState(owner, -8357371130264045198L);
        }
    }
}
