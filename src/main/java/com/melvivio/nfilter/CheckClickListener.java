package com.melvivio.nfilter;

import android.view.View;

public class CheckClickListener implements View.OnClickListener {
    public final KeypadView2 owner;

    public CheckClickListener(KeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        KeypadView2.accessDismissPopups(owner);
        if(KeypadView2.accessCurrentMode(owner) == -7938207085153043026L)
            KeypadView2.accessHandleEvent(owner, -8357371130264045198L);
        else {
            if (owner.config.getShiftMode() != 2 && KeypadView2.accessCurrentMode(owner) != -4249568308525616876L) {
                KeypadView2.accessHandleEvent(owner, -8357371130264045198L);
            }
        }
    }
}
