package com.melvivio.nfilter;

import android.view.View;

public class ActionClickListener4 implements View.OnClickListener {
    public final PadHandlerHolder owner;

    @Override
    public void onClick(View view) {
        PadHandlerHolder.notifyListeners(this.owner, -5743565934200411539L);
    }

    public ActionClickListener4(PadHandlerHolder formController) {
        this.owner = formController;
    }
}
