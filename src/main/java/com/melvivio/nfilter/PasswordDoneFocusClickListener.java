package com.melvivio.nfilter;

import android.view.View;

/**
 * Click listener that forwards a fixed action code to the password controller.
 */

public class PasswordDoneFocusClickListener implements View.OnClickListener {

    public final PasswordController owner;

    public PasswordDoneFocusClickListener(PasswordController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PasswordController.dispatchFocus(owner, -5743565934200411539L);
    }
}
