package com.melvivio.nfilter;

import android.view.View;

/**
 * Handles tap events on the keypad view by processing a fixed tap code.
 */

public class VmTapListener implements View.OnClickListener {

    public final KeypadView2 owner;

    public VmTapListener(KeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        KeypadView2.accessNotifyListeners(owner, -5743565934200411539L);
    }
}
