package com.melvivio.nfilter;

import android.view.View;

public class LaunchClickListener implements View.OnClickListener {
    public final SecureKeypadView2 owner;

    public LaunchClickListener(SecureKeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SecureKeypadView2.notifyListenersFor(owner, 660169175562888022L);
    }
}
