package com.melvivio.nfilter;

import android.view.View;

public class ConfirmClickListener3 implements View.OnClickListener {
    public final ClassicController controller;

    public ConfirmClickListener3(ClassicController classicController) {
        this.controller = classicController;
    }

    public void onClick(View v) {
        ClassicController.sendAction(this.controller, 660169175562888022L);
    }
}
