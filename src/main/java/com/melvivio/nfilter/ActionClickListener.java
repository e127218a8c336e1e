/*
 * Click listener that, for every click, forwards one fixed long code to its SecureKeypadView owner
 * through callNotifyListeners.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final SecureKeypadView owner;

    public ActionClickListener(SecureKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View btn) {
        SecureKeypadView.callNotifyListeners(owner, 660169175562888022L);
    }

}
