package com.melvivio.nfilter;

import android.view.View;

public class ActionClickListener4 implements View.OnClickListener {
    public final FormController owner;

    @Override
    public void onClick(View view) {
        FormController.dispatchFocus(this.owner, -5743565934200411539L);
    }

    public ActionClickListener4(FormController formController) {
        this.owner = formController;
    }
}
