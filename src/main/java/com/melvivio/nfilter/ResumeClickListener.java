package com.melvivio.nfilter;

import android.view.View;

public class ResumeClickListener implements View.OnClickListener {

    public final SecureKeypadView owner;

    public ResumeClickListener(SecureKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SecureKeypadView.reloadButtons(owner, SecureKeypadView.getIndexArray(owner), true);
        SecureKeypadView.dispatchEvent(owner, 1000L);
    }
}
