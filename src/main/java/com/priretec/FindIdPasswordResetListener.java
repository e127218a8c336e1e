/*
 * Dialog listener for FindIdActivity. Positive moves on to password reset; negative closes the
 * activity.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.login.FindIdActivity;
import com.quarenex.wallet.login.PasswordResetActivity;

public class FindIdPasswordResetListener implements LeoDialogInterface.OnDialogClickListener {
	
	public final FindIdActivity activity;

	public FindIdPasswordResetListener(FindIdActivity a) {
		this.activity = a;
	}

	@Override
	public void onClickAlertDialog(int clickButtonId, Object userData) {
		// BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, matching the raw codes the other dialog
		// listeners compare against. BUTTON_NEUTRAL (-3) falls through and does nothing.
		switch (clickButtonId) {
		case DialogInterface.BUTTON_POSITIVE:
			activity.startActivityNext(PasswordResetActivity.class);
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			activity.finish();
			break;
		}

	}

}
