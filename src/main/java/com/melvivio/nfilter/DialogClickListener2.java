package com.melvivio.nfilter;

import android.view.View;

/**
 * Forwards a fixed code to the PIN controller on click.
 */
public class DialogClickListener2 implements View.OnClickListener {

    public final PinController owner;

    public DialogClickListener2(PinController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PinController.notifyListeners(owner, -5743565934200411539L);
    }
}
