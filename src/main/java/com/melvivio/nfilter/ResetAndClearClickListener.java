package com.melvivio.nfilter;

import android.view.View;

/**
 * Resets the state and then processes a fixed tap code on the keypad view.
 */
public class ResetAndClearClickListener implements View.OnClickListener {

    // Reference to the outer class
    public final CharKeypadView owner;

    public ResetAndClearClickListener(CharKeypadView owner) {
        this.owner = owner;
    }

    // Method called when the view is clicked
    @Override
    public void onClick(View view) {
        CharKeypadView.accessDismissPopups(owner);
		CharKeypadView.accessNotifyListeners(owner, -5743565934200411539L);
    }
}
