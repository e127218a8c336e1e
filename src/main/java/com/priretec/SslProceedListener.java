/*
 * Dialog button listener that, for whichever button it is attached to, tells the web view client's
 * held SSL error handler to proceed with the load.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.common.AllthatWebViewClient;

public class SslProceedListener implements DialogInterface.OnClickListener {
	public final AllthatWebViewClient client;
	
	public SslProceedListener(AllthatWebViewClient webViewClient) {
		client = webViewClient;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		client.sslHandler.proceed();
	}
}
