package com.melvivio.nfilter;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public final KeypadView2 owner;

    public NoOpClickListener(KeypadView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // no-op
    }
}
