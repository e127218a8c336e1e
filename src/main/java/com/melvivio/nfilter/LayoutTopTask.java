/*
 * Runnable that moves the password controller's bottom layout so its top sits at 27% of screen
 * height plus the status bar height, then makes it visible.
 */
package com.melvivio.nfilter;

import android.view.View;

public class LayoutTopTask implements Runnable {

    public final PasswordController owner;

    public LayoutTopTask(PasswordController owner){
        this.owner = owner;
    }

    @Override
    public void run() {

        PasswordController.getBottomLayout(owner).setTop((int)(PasswordController.getScreenHeight(owner) * 0.27 + PasswordController.getStatusBarHeight(owner)));
        PasswordController.getBottomLayout(owner).setVisibility(View.VISIBLE);
    }
}
