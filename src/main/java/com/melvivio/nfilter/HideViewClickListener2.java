package com.melvivio.nfilter;

import android.view.View;

public class HideViewClickListener2 implements View.OnClickListener {
    public final KeypadView2 controller;

    public HideViewClickListener2(KeypadView2 classicController) {
        this.controller = classicController;
    }

    public void onClick(View v) {
        KeypadView2.accessContainer(this.controller).setVisibility(View.GONE);
        KeypadView2.accessNotifyListeners(this.controller, 203009789166367937L);
    }
}
