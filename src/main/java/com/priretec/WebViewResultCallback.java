/*
 * Receives a script result from the web view and triggers back navigation on the activity unless
 * the result equals a decoded value; a null result also triggers it.
 */
package com.priretec;

import android.webkit.ValueCallback;

import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public class WebViewResultCallback implements ValueCallback<String> {
	public final WebViewActivity activity;
	
	public WebViewResultCallback(WebViewActivity a) {
		activity = a;
	}
	
	@Override
	public void onReceiveValue(String result) {
		if (!SHPlugin.xorDecode("").equals(result)) {
			WebViewActivity.triggerBackNavigation(activity);
		}
	}
}
