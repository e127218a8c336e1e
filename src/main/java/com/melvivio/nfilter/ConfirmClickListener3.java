package com.melvivio.nfilter;

import android.view.View;

public class ConfirmClickListener3 implements View.OnClickListener {
    public final KeypadView2 controller;

    public ConfirmClickListener3(KeypadView2 classicController) {
        this.controller = classicController;
    }

    public void onClick(View v) {
        KeypadView2.accessNotifyListeners(this.controller, 660169175562888022L);
    }
}
