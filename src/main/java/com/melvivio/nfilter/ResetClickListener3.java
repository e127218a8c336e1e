package com.melvivio.nfilter;

import android.view.View;

/**
 * Handles "reset" button clicks in the keypad view.
 */
public class ResetClickListener3 implements View.OnClickListener {

    // Reference to the outer class
    public final KeypadView2 owner;

    public ResetClickListener3(KeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
		KeypadView2.accessDismissPopups(owner);
		owner.onCreate();
    }
}
