/*
 * Click handler for a dialog on the simple-password login-end screen. The negative button
 * completes the login with the stored login data and the auto-login checkbox state. It then opens
 * the simple password screen, passing 1000 and one key-value extra. The positive button starts a
 * simple password reset request, and any other id is ignored.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.auth.AuthSimplePasswordActivity;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;
import com.quarenex.wallet.login.SimplePasswordLoginEndFragment;
import com.quarenex.wallet.push.PushData;

public class SimplePasswordDialogListener2 implements LeoDialogInterface.OnDialogClickListener {
	public final SimplePasswordLoginEndFragment fragment;
	
	public SimplePasswordDialogListener2(SimplePasswordLoginEndFragment loginEndFragment) {
		fragment = loginEndFragment;
	}
	
	@Override
	public void onClickAlertDialog(int clickButtonId, Object userData) {
		switch (clickButtonId) {
			case DialogInterface.BUTTON_NEGATIVE:
				// loginOK runs before the next screen is started.
				fragment.loginOK(fragment.loginData, fragment.autoLoginCheckBox.isChecked());
				fragment.getBaseActivity().startActivityNext(
						AuthSimplePasswordActivity.class,
						1000,
						new KeyValue(PushData.xorDecode(""),
								SHPlugin.xorDecode("")));
				break;
			
			case DialogInterface.BUTTON_POSITIVE:
				// The same encrypted password from the view is passed for all three password
				// arguments.
				ALHFM145.simplePasswordReset(fragment,
						fragment.simplePasswordView.getSimpleEncPassword(),
						fragment.simplePasswordView.getSimpleEncPassword(),
						fragment.simplePasswordView.getSimpleEncPassword(),
						SHPlugin.xorDecode(""));
				
				break;
			
			default:
				break;
		}
	}
}
