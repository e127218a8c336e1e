/*
 * Runnable that makes the PasswordController's keypad container VISIBLE.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ShowViewRunnable implements Runnable {
	public final PasswordController owner;

	@Override
	public void run() {
		PasswordController.getKeypadContainer(owner).setVisibility(View.VISIBLE);
	}

    public ShowViewRunnable(PasswordController owner) {
        this.owner = owner;
    }
}
