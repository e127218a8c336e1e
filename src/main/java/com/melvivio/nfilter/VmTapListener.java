package com.melvivio.nfilter;

import android.view.View;

/**
 * Handles tap events on the keypad view by processing a fixed tap code.
 */

public class VmTapListener implements View.OnClickListener {

    public final CharKeypadView owner;

    public VmTapListener(CharKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CharKeypadView.accessNotifyListeners(owner, -5743565934200411539L);
    }
}
