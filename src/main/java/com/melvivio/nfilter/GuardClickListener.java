/*
 * Click listener that sends one fixed event code to the CharKeypadView only when the config's
 * shift mode is neither 1 nor 2, so clicks in those two modes do nothing.
 */
package com.melvivio.nfilter;

import android.view.View;

public class GuardClickListener implements View.OnClickListener {

    public final CharKeypadView owner;

    public GuardClickListener(CharKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.config.getShiftMode() != 2 && owner.config.getShiftMode() != 1) {
            CharKeypadView.accessHandleEvent(owner, 854218771530054135L);
        }
    }
}
