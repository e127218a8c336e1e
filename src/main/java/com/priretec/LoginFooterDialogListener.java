/*
 * Click handler for a dialog shown from the login footer view. Only the neutral button acts: it
 * opens the auth choice screen through the view's context, passing one key-value extra.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.auth.AuthChoiceActivity;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.util.TextValidate;
import com.quarenex.wallet.common.view.context.LoginFooterView;

public class LoginFooterDialogListener implements LeoDialogInterface.OnDialogClickListener {
	public final LoginFooterView view;
	
	public LoginFooterDialogListener(LoginFooterView footerView) {
		view = footerView;
	}
	
	@Override
	public void onClickAlertDialog(int clickButtonId, Object userData) {
		// Positive, negative and any other button ids are ignored.
		switch (clickButtonId) {
			case DialogInterface.BUTTON_NEUTRAL:
				view.getContext().startActivityNext(
						AuthChoiceActivity.class, new KeyValue(
								TextValidate.decodeString(""),
								PushMessage.decode("")));
				break;
			
			default:
				break;
		}
	}
}
