/*
 * Deferred task that, when run, hands its stored login-end fragment to the static app-card login
 * check.
 */
package com.priretec;

import com.quarenex.wallet.login.AppCardLoginEndFragment;

public class AppCardLoginEndRunnable implements Runnable {
	public final AppCardLoginEndFragment fragment;
	
	public AppCardLoginEndRunnable(AppCardLoginEndFragment loginEndFragment) {
		this.fragment = loginEndFragment;
	}
	
	@Override
	public void run() {
		AppCardLoginEndFragment.checkAppCardLoginFor(fragment);
	}
}
