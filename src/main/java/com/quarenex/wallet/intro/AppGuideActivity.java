/*
 * Shows the in-app guide in a WebViewActivity with no bottom bar, loading the start page only on
 * first creation. Back presses open a confirm-exit dialog. It is an image dialog when CoUtils
 * holds a Base64 end-popup image, and a plain alert otherwise. Each dialog gets a key listener
 * built with this activity, and the static exitApp and navigateTo2 let outside code reach the
 * private exit and page-load steps. handleCommand turns page commands into marking the guide as
 * agreed and then finishing to the main screen, AuthChoiceActivity or LoginChoiceActivity. Exiting
 * stops the CodeSnippet engine and service before calling ShApplication.exitApplication.
 */
package com.quarenex.wallet.intro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.ViewGroup;

import com.priretec.AppGuideDialogListener;
import com.priretec.AppGuideFinishConfirmListener;
import com.priretec.AppGuideEndKeyListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.auth.AuthChoiceActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.dialog.AppEndDialog;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.plugin.CodeSnippet;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.TextValidate;
import com.quarenex.wallet.login.LoginChoiceActivity;

import java.util.Map;

public class AppGuideActivity extends WebViewActivity {
	private static ProgressDialog progressDialog = null;
	public AppEndDialog endDialog;
	private ShApplication app2;
	/**
	 * This handler is passed to CodeSnippet.stopEngineSDK. Its handleMessage only defers to
	 * Handler, so messages sent to it have no effect here.
	 */
	private final UnloadMsgHandler unloadHandler = new UnloadMsgHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast assumes the application class is ShApplication and throws ClassCastException if
		// it is not.
		app2 = (ShApplication) getApplicationContext();
		
		//복원이 아닌 최초 생성시에만 페이지를 불러온다
		if ( savedInstanceState == null ) {
            String loadUrl = TextValidate.decodeString("");
            loadUrl2(loadUrl);
		}
	}
	
    /**
     * 하단바 생성하지 않도록 처리
     */
    @Override
    public ViewGroup createBottomBar() {
        return null;
    }
	
	@Override
	public boolean backPressedToFinish() {
		//종료 팝업 이미지가 있으면 이미지 종료 팝업을 띄운다
		if ( !CoUtils.getEndPopupImage().equals("") ) {
			// getEndPopupImage must not be null, since equals is called on it. Base64.decode
			// throws on malformed input, and decodeByteArray returns null for bytes that are not
			// an image; that null is passed on to showEndPopup as it is.
			byte[] decodingImgStr = Base64.decode(CoUtils.getEndPopupImage(), Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(decodingImgStr, 0, decodingImgStr.length);
			
			showEndPopup(bitmap);
			// Returning false keeps the activity open and leaves the exit decision to the dialog.
			return false; 
		}
		
		// The plain alert appears only when the base class check returns true. Every path in this
		// method returns false.
		if (super.backPressedToFinish()) {
			new BasicAlertDialog.Builder(this).setCancelable(false)
			.setTitle( TextValidate.decodeString("") )
			.setMessage(R.string.common_app_finish_message)
			.setPositiveButton(R.string.common_yes)
			.setNegativeButton(R.string.common_no)
			.setOnKeyListener(new AppGuideFinishConfirmListener(this)).show(); 
		}
		return false;
	}
	
	public static void exitApp(AppGuideActivity activity) {
		activity.clearCurrentActivity();
	}
	
	public static void navigateTo2(AppGuideActivity activity, String url) {
		activity.loadUrl2(url);
	}
	
	@Override
	public void handleCommand(String key, Map<String, String> params) {
        super.handleCommand(key, params);

		// super.handleCommand runs first for every key, and then keys are compared with decoded
		// strings in order. The first match finishes and returns, and an unmatched key does
		// nothing more.
		if ( key.equals(AppData.decodeString("")) ) {
			CoUtils.setAgreeAppGuide(true);
			finishToMain();
			return;
		}

		if ( key.equals(TextValidate.decodeString("")) ) {
			CoUtils.setAgreeAppGuide(true);
			// fn keeps this decoded default unless params contains the checked key.
			String fn= AppData.decodeString("");
			
			if (params.containsKey(TextValidate.decodeString(""))) {
				fn = params.get(AppData.decodeString(""));
			}
			
			finishToMain(AuthChoiceActivity.class, new KeyValue(TextValidate.decodeString(""), fn));
			return;
		}

		if ( key.equals(AppData.decodeString("")) ) {
			// Unlike the first two commands, this command and the next also set the shared login
			// state in WebViewActivity before leaving.
			WebViewActivity.setLoginState(true);
			CoUtils.setAgreeAppGuide(true);
			finishToMain(LoginChoiceActivity.class, new KeyValue(TextValidate.decodeString(""), AppData.decodeString("")));
			return;
		}

		if ( key.equals(TextValidate.decodeString("")) ) {
			WebViewActivity.setLoginState(true);
			CoUtils.setAgreeAppGuide(true);
			finishToMain(AuthChoiceActivity.class, new KeyValue(AppData.decodeString(""), TextValidate.decodeString("")));
			return;
		}
	}
	
	@Override
	public void onBackPressed() {
		// This makes the same image-or-plain choice as backPressedToFinish, but it skips the base
		// class check and puts AppGuideDialogListener on the plain alert.
		if ( !CoUtils.getEndPopupImage().equals("") ) {
			byte[] decodingImgStr = Base64.decode(CoUtils.getEndPopupImage(), Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(decodingImgStr, 0, decodingImgStr.length);
			
			showEndPopup(bitmap);
		} else {
			new BasicAlertDialog.Builder(this).setCancelable(false)
			.setTitle( AppData.decodeString("") )
			.setMessage(R.string.common_app_finish_message)
			.setPositiveButton(R.string.common_yes)
			.setNegativeButton(R.string.common_no)
			.setOnKeyListener(new AppGuideDialogListener(this)).show(); 
		}
	}
	
	private void clearCurrentActivity() {
		// The steps run in order: first the engine is stopped with unloadHandler, then the service
		// is stopped through an explicit intent limited to a decoded package, and last the
		// application exits.
		CodeSnippet.stopEngineSDK(app2, unloadHandler);

		Intent codeSnippetIntent = new Intent(getApplicationContext(), CodeSnippet.class);
		codeSnippetIntent.setPackage(AppData.decodeString(""));
		stopService(codeSnippetIntent);
		
		ShApplication.exitApplication(this);
	}
	
	private void showEndPopup(Bitmap bitmap) {
		// The shown dialog is stored in the public endDialog field, and each call replaces the
		// earlier reference.
		endDialog = new AppEndDialog.Builder(this).setCancelable(false)
				.setTitle( TextValidate.decodeString("") )
				.setMessage(R.string.common_app_finish_message)
				.setPositiveButton(R.string.common_yes)
				.setNegativeButton(R.string.common_no)
				.setBitmapImage(bitmap)
				.setOnKeyListener(new AppGuideEndKeyListener(this)).show();
	}
	
	/**
	 * As a non-static inner class, each instance also holds a reference to the enclosing
	 * AppGuideActivity, apart from its activity field.
	 */
	public class UnloadMsgHandler extends Handler {
		public Activity activity;
		
		public UnloadMsgHandler(Activity activity) {
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}
}
