/*
 * Runs on the UI thread with a string from the web view. A match with a decoded value clears the
 * current activity; any other value makes the main activity load the URL that needToLoadUrl
 * returns, not the received one.
 */
package com.priretec;

import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.main.MainActivity;

public class UrlLoadRunnable implements Runnable {
	public final UrlReceiveCallback callback;
	public final String url;
	
	public UrlLoadRunnable(UrlReceiveCallback callback, String url) {
		this.callback = callback;
		this.url = url;
	}
	
	@Override
	public void run() {
		if (AppData.decodeString("").equals(url)) {
			callback.loadContext.activity.clearCurrentActivity();
		} else {
			MainActivity.loadUrlFor(callback.loadContext.activity, callback.loadContext.activity.needToLoadUrl());
		}
	}
}
