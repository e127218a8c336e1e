package com.melvivio.nfilter;

import android.view.View;

/**
 * Handles individual keypad button click events.
 */
public class KeypadButtonClickListener implements View.OnClickListener {
    // Reference to the outer SecureKeypadView instance
    public final SecureKeypadView owner;
    public final int[] positions;

    public KeypadButtonClickListener(SecureKeypadView owner, int[] positions) {
        this.owner = owner;
        this.positions = positions;
    }
    @Override
    public void onClick(View view) {
		SecureKeypadView.callRecordPress(owner, view, positions);
    }
}
