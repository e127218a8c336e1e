/*
 * Handles a choice in the server selection popup. It sets the current network server from the
 * chosen row, logs the choice and closes the dialog. It then continues the intro flow, either
 * through HMAC verification or straight to the main activity.
 */
package com.priretec;

import com.quarenex.wallet.common.AppInfo;
import com.quarenex.wallet.common.dialog.SelectPopupDialog;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.TextValidate;
import com.quarenex.wallet.intro.IntroActivity;
import com.quarenex.wallet.push.PushData;

public class IntroServerSelectListener implements SelectPopupDialog.OnSelectPopupListener {
	public final IntroActivity activity;
	
	/**
	 * Constructor
	 * @param a Activity, IntroActivity Instance.
	 */
	public IntroServerSelectListener(IntroActivity a) {
		activity = a;
	}
	
	@Override
	public void onSelectPopupListener(SelectPopupDialog dialog, int position, String value) {
		// Row 0 selects DEV and row 1 selects TST; every other position, including negative or
		// out-of-range ones, falls to REAL.
		switch (position) {
			case 0:
				NetworkInfo.setCurrentServer(NetworkInfo.ServerType.DEV);
				Loggers.d(PushData.xorDecode(""), TextValidate.decodeString(""));
				break;
			
			case 1:
				NetworkInfo.setCurrentServer(NetworkInfo.ServerType.TST);
				Loggers.d(PushData.xorDecode(""), TextValidate.decodeString(""));
				break;
			
			default:
				NetworkInfo.setCurrentServer(NetworkInfo.ServerType.REAL);
				Loggers.d(PushData.xorDecode(""), TextValidate.decodeString(""));
				break;
		}
		
		dialog.dismiss();
		
		// Unless the rooting-skip flag is set, startup goes through HMAC verification first, and
		// the return keeps it from also routing to the main activity.
		if (!AppInfo.IS_ROOTING_SKIP) {
			activity.verifyHmacThenStart();
			
			return;
		}
		
		activity.routeToMainActivity();
	}
}
