/*
 * On each click, calls onCreate() on the PasswordController given at construction; the clicked
 * view itself is not used.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PasswordDeleteClickListener implements View.OnClickListener {
    public final PasswordController target;

    @Override
    public void onClick(View view) {
        this.target.onCreate();
    }

    public PasswordDeleteClickListener(PasswordController iValueConsumer) {
        this.target = iValueConsumer;
    }
}
