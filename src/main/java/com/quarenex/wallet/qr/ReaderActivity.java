/*
 * Shows a camera QR scanner, but only after a separate permission screen returns success. onCreate
 * stores the saved state and starts PermissionActivity for a result. onActivityResult then either
 * builds the CaptureManager and starts decoding, or finishes the screen when permission was not
 * granted. Until that manager exists, the lifecycle callbacks skip forwarding; once it exists,
 * pause, resume, destroy and state saving are passed on to it. The flash and close buttons are
 * handled in onClick.
 */
package com.quarenex.wallet.qr;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.permission.PermissionActivity;

/**
 * QR Code 촬영 화면
 */
public class ReaderActivity extends BaseActivity {
	private CompoundBarcodeView barcodeView;
	/**
	 * Kept because scanner setup runs later, from onActivityResult, after onCreate has returned
	 * and its bundle is no longer at hand.
	 */
	private Bundle savedState;
	private CaptureManager captureManager;
	/**
	 * Sent to PermissionActivity as the list of permissions to request; its entry comes from the
	 * helper's string lookup.
	 */
	public String[] allPermissions = { AuthDeviceHelper.getmStringKey("") };

	/**
	 * Tells the permission result apart from results of other requests, which go to the
	 * superclass.
	 */
	private static final int REQUEST_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reader);
		savedState = savedInstanceState;

		// Activity 구동시 권한 처리
		launchPermissionActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The manager is null until permission is granted, so the check avoids touching one that
		// was never built. Android delivers onActivityResult before onResume, so after a grant
		// this call resumes the freshly created manager.
		if (captureManager != null)
			captureManager.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (captureManager != null)
			captureManager.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (captureManager != null)
			captureManager.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (captureManager != null)
			captureManager.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The barcode view gets the key first, and the superclass only sees keys it does not
		// consume.
		return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean backPressedToFinish() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUEST_CODE) {
			if(resultCode == RESULT_OK) {
				// Any result other than RESULT_OK, including a cancel, closes the scanner without
				// building it.
				clearCurrentActivity();
			} else {
				finish();
				return;
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onClick(View view) {
		if (view.getId() == R.id.qr_reader_btn_flash) {
			// The button's selected state doubles as the torch state, so each tap flips both.
			view.setSelected(!view.isSelected());
			if (view.isSelected())
				barcodeView.setTorchOn();
			else
				barcodeView.setTorchOff();
		} else if (view.getId() == R.id.qr_reader_btn_close) {
			finish();
		}
	}

	/****
	 * 권한 허용 후 QR 스캐너를 초기화하고 디코딩을 시작한다
	 *
	 */
	public void clearCurrentActivity(){
		barcodeView = (CompoundBarcodeView)findViewById(R.id.qr_reader);
		captureManager = new CaptureManager(this, barcodeView);
		// The intent extras and any saved bundle configure the capture manager before decoding
		// begins.
		captureManager.initializeFromIntent(getIntent(), savedState);
		captureManager.decode();
	}

	// Activity 구동시 권한 처리
	public void launchPermissionActivity(){
		Intent permission = new Intent(this,PermissionActivity.class) ;
		permission.putExtra(AuthDeviceHelper.getmStringKey(""),allPermissions) ;
		permission.putExtra(Manifest.decodeString(""),AuthDeviceHelper.getmStringKey("")) ;
		// A second, two-element array of values is passed alongside the permission list.
		String[] mAllPermissionValues = new String[]{ Manifest.decodeString(""),AuthDeviceHelper.getmStringKey("") };
		permission.putExtra(Manifest.decodeString(""),mAllPermissionValues) ;
		permission.putExtra(AuthDeviceHelper.getmStringKey(""),Manifest.decodeString(""));
		startActivityForResult(permission, REQUEST_CODE) ;
	};

}
