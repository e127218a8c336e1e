/*
 * Dialog click listener that, for any button, builds an intent from a decoded action and a decoded
 * URI and starts it from the web view client's activity.
 */
package com.priretec;

import android.content.Intent;
import android.net.Uri;

import com.quarenex.wallet.common.AllthatWebViewClient;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.util.RecycleUtils;

public class WebClientDialogListener implements LeoDialogInterface.OnDialogClickListener {
	public final AllthatWebViewClient client;
	
	public WebClientDialogListener(AllthatWebViewClient webViewClient) {
		client = webViewClient;
	}
	
	@Override
	public void onClickAlertDialog(int clickButtonId, Object userData) {
		String uri = RecycleUtils.decodeString("");
		Intent intent = new Intent(AuthDeviceHelper.decodeString(""),
				Uri.parse(uri));
		
		// Every button id leads here; startActivity throws ActivityNotFoundException if no app can
		// handle the intent.
		AllthatWebViewClient.getActivity(client).startActivity(intent);
	}
}
