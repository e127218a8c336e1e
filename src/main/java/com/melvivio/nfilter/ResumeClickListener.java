/*
 * Click listener that reapplies keys from the owner's stored indexes with the flag true, then
 * notifies listeners with 1000, so listeners run after the keys are applied.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResumeClickListener implements View.OnClickListener {

    public final SecureKeypadView owner;

    public ResumeClickListener(SecureKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SecureKeypadView.callApplyKeys(owner, SecureKeypadView.callReadIndexes(owner), true);
        SecureKeypadView.callNotifyListeners(owner, 1000L);
    }
}
