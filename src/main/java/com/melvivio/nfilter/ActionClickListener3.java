package com.melvivio.nfilter;

import android.view.View;

public class ActionClickListener3 implements View.OnClickListener {
    public final SecureKeypadView keypadView;

    public ActionClickListener3(SecureKeypadView secureKeypadView) {
        this.keypadView = secureKeypadView;
    }

    public void onClick(View view) {
        SecureKeypadView.callApplyKeys(this.keypadView, SecureKeypadView.callReadIndexes(this.keypadView), true);
    }
}
