/*
 * Click handler for the permission dialog. The positive button opens the permission settings,
 * passing 4097, while the negative button or any other id finishes the activity with result 0.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.permission.PermissionActivity;

public class PermissionDialogListener implements LeoDialogInterface.OnDialogClickListener {
	public final PermissionActivity activity;
	
	public PermissionDialogListener(PermissionActivity a) {
		activity = a;
	}
	
	@Override
	public void onClickAlertDialog(int clickButtonId, Object userData) {
		switch (clickButtonId) {
			case DialogInterface.BUTTON_POSITIVE:
				activity.permissionHelper.launchPermissionSettings(4097);
				break;
			
			case DialogInterface.BUTTON_NEGATIVE:
			default:
				activity.finishWithResult(0);
				break;
		}
	}
}
