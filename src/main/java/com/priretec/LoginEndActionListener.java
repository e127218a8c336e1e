/*
 * Login-end callback that clears the stored mob CTS key, by setting it to null, whenever the login
 * end reports failure; a success leaves the key unchanged.
 */
package com.priretec;

import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.login.LoginEndHandler;

public class LoginEndActionListener implements LoginEndHandler.LoginEndHandlerListener {
	
	public final BaseActivity activity;
	
	public LoginEndActionListener(BaseActivity a) {
		activity = a;
	}
	
	@Override
	public void onEndAction(boolean successOrNot) {
		if (!successOrNot) {
			CoUtils.setMobCtsKey(null);
		}
	}
}
