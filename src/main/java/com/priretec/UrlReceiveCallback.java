/*
 * Passes each string it receives from the web view to a UrlLoadRunnable posted on the held
 * activity's UI thread.
 */
package com.priretec;

import android.webkit.ValueCallback;

public class UrlReceiveCallback implements ValueCallback<String> {
	public final WebLoadContext loadContext;
	
	public UrlReceiveCallback(WebLoadContext webLoadContext) {
		loadContext = webLoadContext;
	}
	
	@Override
	public void onReceiveValue(String url) {
		loadContext.activity.runOnUiThread(new UrlLoadRunnable(this, url));
	}
}
