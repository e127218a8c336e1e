/*
 * On click, reads the keypad's current indexes with callReadIndexes and passes them straight back
 * to callApplyKeys with true, the same read-then-apply pattern as PasswordReshuffleClickListener.
 */
package com.melvivio.nfilter;

import android.view.View;

public class SecureKeypadReshuffleClickListener implements View.OnClickListener {
    public final SecureKeypadView keypadView;

    public SecureKeypadReshuffleClickListener(SecureKeypadView secureKeypadView) {
        this.keypadView = secureKeypadView;
    }

    public void onClick(View view) {
        SecureKeypadView.callApplyKeys(this.keypadView, SecureKeypadView.callReadIndexes(this.keypadView), true);
    }
}
