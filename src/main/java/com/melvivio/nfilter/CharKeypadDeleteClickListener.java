package com.melvivio.nfilter;

import android.view.View;

/**
 * Handles "reset" button clicks in the keypad view.
 */
public class CharKeypadDeleteClickListener implements View.OnClickListener {

    // Reference to the outer class
    public final CharKeypadView owner;

    public CharKeypadDeleteClickListener(CharKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
		CharKeypadView.accessDismissPopups(owner);
		owner.onCreate();
    }
}
