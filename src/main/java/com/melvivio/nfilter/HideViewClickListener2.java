package com.melvivio.nfilter;

import android.view.View;

public class HideViewClickListener2 implements View.OnClickListener {
    public final ClassicController controller;

    public HideViewClickListener2(ClassicController classicController) {
        this.controller = classicController;
    }

    public void onClick(View v) {
        ClassicController.getGuideView(this.controller).setVisibility(View.GONE);
        ClassicController.sendAction(this.controller, 203009789166367937L);
    }
}
