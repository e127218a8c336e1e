/*
 * Links a WebViewActivity's web page to native UI. window.close is routed to the activity's back
 * handling, popup windows open in a fresh WebView passed back through the transport message, and
 * JavaScript alert and confirm calls appear as app dialogs whose listeners settle the JsResult.
 */
package com.quarenex.wallet.common;

import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.priretec.JsConfirmDialogListener;
import com.priretec.JsCancelDialogListener;
import com.priretec.AllthatPageStartedClient;
import com.priretec.JsDialogClickListener;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.util.AppData;

public class AllthatWebChromeClient extends WebChromeClient {
	public WebViewActivity activity;
	
	public AllthatWebChromeClient (WebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCloseWindow(WebView window) {
		activity.onBackPressed();
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
		// The popup WebView is built on the activity but not attached to any layout here; its
		// AllthatPageStartedClient is given this client.
		WebView newWebView = new WebView(activity);
		newWebView.setWebViewClient(new AllthatPageStartedClient(this));

		// resultMsg.obj holds the WebViewTransport; the new view must be set on it before
		// sendToTarget so the pending popup loads there, and returning true tells WebView a window
		// was created.
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();

		return true;
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result){
		 // Returning true means this code owns result; the key and cancel listeners receive it,
		 // and the page's confirm() stays blocked until it is confirmed or cancelled.
		 new BasicAlertDialog.Builder(activity)
         .setTitle(AppData.decodeString(""))
         .setMessage(message)
         .setPositiveButton(SuperSecurity.decode(""))
         .setCancelable(true)
         .setNegativeButton(AppData.decodeString(""))
         .setOnKeyListener(new JsDialogClickListener(this,result))
         .setOnCancelListener(new JsCancelDialogListener(this, result))
         .show();
     	return true;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		// The alert goes through the activity's showMessage, and JsConfirmDialogListener gets
		// result so the page's alert() call can return.
		activity.showMessage(message, SuperSecurity.decode(""), new JsConfirmDialogListener(this, result));
		return true;
	}
}
