/*
 * Runnable that moves the controller's top layout down by the status bar height and then makes it
 * visible.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PasswordShowTopLayoutRunnable implements Runnable {
    public final PasswordController owner;

    public PasswordShowTopLayoutRunnable(PasswordController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The top edge is set before the visibility change, so the layout is already positioned
        // when it is shown.
        PasswordController.getTopLayout(this.owner)
                .setTop(PasswordController.getStatusBarHeight(this.owner));
        PasswordController.getTopLayout(this.owner).setVisibility(View.VISIBLE);
    }
}
