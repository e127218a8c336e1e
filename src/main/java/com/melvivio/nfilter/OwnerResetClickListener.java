/*
 * Click listener that passes each click to the SecureKeypadView owner's listeners as one fixed
 * event code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OwnerResetClickListener implements View.OnClickListener {
    public final SecureKeypadView owner;

    public OwnerResetClickListener(SecureKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SecureKeypadView.callNotifyListeners(owner, -5743565934200411539L);
    }
}
