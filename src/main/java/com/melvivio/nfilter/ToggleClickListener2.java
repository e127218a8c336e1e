package com.melvivio.nfilter;

import android.view.View;

public class ToggleClickListener2 implements View.OnClickListener {
    public final KeypadView2 owner;

    public ToggleClickListener2(KeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        KeypadView2.accessDismissPopups(owner);
        KeypadView2.accessOnKeyPressed(owner, v);
    }
}
