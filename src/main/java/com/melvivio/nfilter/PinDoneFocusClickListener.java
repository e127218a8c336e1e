package com.melvivio.nfilter;

import android.view.View;

/**
 * Forwards a fixed code to the PIN controller on click.
 */
public class PinDoneFocusClickListener implements View.OnClickListener {

    public final PinController owner;

    public PinDoneFocusClickListener(PinController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PinController.notifyListeners(owner, -5743565934200411539L);
    }
}
