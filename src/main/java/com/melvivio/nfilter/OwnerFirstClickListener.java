/*
 * Click listener that passes each click to the NFilterKeypadView owner's listeners, using the same
 * code OwnerCancelClickListener sends.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OwnerFirstClickListener implements View.OnClickListener {
    public final NFilterKeypadView owner;

    public OwnerFirstClickListener(NFilterKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NFilterKeypadView.notifyListeners(owner, 7265331176354107495L);
    }
}
