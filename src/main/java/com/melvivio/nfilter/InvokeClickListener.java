/*
 * Click listener that calls onCreate on its NFilterKeypadView owner for every click.
 */
package com.melvivio.nfilter;

import android.view.View;

public class InvokeClickListener implements View.OnClickListener {
    public final NFilterKeypadView owner;

    public InvokeClickListener(NFilterKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onCreate();
    }
}
