package com.melvivio.nfilter;

import android.view.View;

/**
 * Handles a key click and dispatches a fixed state code to the PIN controller.
 */
public class PinRelayoutClickListener implements View.OnClickListener {

    public final PinController owner;

    public PinRelayoutClickListener(PinController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PinController.requestState(owner, -339311549335331991L);
    }
}
