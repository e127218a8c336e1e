/*
 * Click listener that passes each click to the CharKeypadView owner's listeners as one fixed event
 * code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OwnerCancelClickListener implements View.OnClickListener {
    public final CharKeypadView owner;

    public OwnerCancelClickListener(CharKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CharKeypadView.accessNotifyListeners(owner, 7265331176354107495L);
    }
}
