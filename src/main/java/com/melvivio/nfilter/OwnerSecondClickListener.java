/*
 * Click listener that passes each click to the NFilterKeypadView owner's listeners, using the same
 * code OwnerResetClickListener sends.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OwnerSecondClickListener implements View.OnClickListener {
    public final NFilterKeypadView owner;

    public OwnerSecondClickListener(NFilterKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NFilterKeypadView.notifyListeners(owner, -5743565934200411539L);
    }
}
