/*
 * Click listener that calls onCreate on its SecureKeypadView owner for every click.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OpenClickListener implements View.OnClickListener {

    public final SecureKeypadView owner;

    public OpenClickListener(SecureKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onCreate();
    }
}
