/*
 * Click listener that forwards every click to SecureKeypadView.callNotifyListeners for its owner,
 * with a fixed long code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PrimaryButtonClickListener implements View.OnClickListener {
    public final SecureKeypadView owner;

    public PrimaryButtonClickListener(SecureKeypadView view) {
        this.owner = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SecureKeypadView.callNotifyListeners(this.owner, 7265331176354107495L);
    }
}
