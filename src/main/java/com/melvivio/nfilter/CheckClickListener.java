/*
 * Click listener that first dismisses the CharKeypadView's popups and then may send one fixed
 * event code. In one current mode the event is always sent; otherwise it is sent only when shift
 * mode is not 2 and the current mode differs from a second, excluded code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class CheckClickListener implements View.OnClickListener {
    public final CharKeypadView owner;

    public CheckClickListener(CharKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CharKeypadView.accessDismissPopups(owner);
        if(CharKeypadView.accessCurrentMode(owner) == -7938207085153043026L)
            CharKeypadView.accessHandleEvent(owner, -8357371130264045198L);
        else {
            if (owner.config.getShiftMode() != 2 && CharKeypadView.accessCurrentMode(owner) != -4249568308525616876L) {
                CharKeypadView.accessHandleEvent(owner, -8357371130264045198L);
            }
        }
    }
}
