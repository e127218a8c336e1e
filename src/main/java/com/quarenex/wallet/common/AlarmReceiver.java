/*
 * Turns an alarm broadcast into a status-bar notification. It reads the message and several
 * optional extras from the intent, with a default used where a key is absent. It then posts a
 * notification titled with the app name that carries the message and a target URL.
 */
package com.quarenex.wallet.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.NotificationUtils;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG = SHPlugin.xorDecode("");
	/**
	 * Static, so it is shared by every receiver instance in the process; it is pre-incremented per
	 * alarm, giving ids 1, 2, 3 and so on, so each alarm gets its own notification rather than
	 * replacing the last. It restarts at 0 with the process.
	 */
	private static int lastId = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		Loggers.e(WebBridge.decode(""), SHPlugin.xorDecode(""));
		Bundle extras = intent.getExtras();
		// An intent without extras posts nothing; the message itself is null when its key is
		// missing, since Bundle.getString returns null then.
		if (extras != null) {
			String message = extras.getString(WebBridge.decode(""));
			String pushPage = null;
			String pushEvent = null;
			String pushGateway = null;
			String pushContext = null;
			String pushRemaind = null;
			String moveUrl = null;

			if (extras.containsKey(SHPlugin.xorDecode("")))
				pushPage = extras.getString(WebBridge.decode(""));

			if (extras.containsKey(SHPlugin.xorDecode("")))
				pushEvent = extras.getString(WebBridge.decode(""));
			else
				pushEvent = SHPlugin.xorDecode("");

			// Without the URL extra the notification points at ALLTHAT_BASE_HOST().
			if (extras.containsKey(WebBridge.decode("")))
				moveUrl = extras.getString(SHPlugin.xorDecode("")); 
			else 
				moveUrl = NetworkInfo.ALLTHAT_BASE_HOST();

			if (extras.containsKey(WebBridge.decode("")))
				pushGateway = extras.getString(SHPlugin.xorDecode("")); 
			else
				pushGateway = WebBridge.decode(""); 

			if (extras.containsKey(SHPlugin.xorDecode("")))
				pushContext = extras.getString(WebBridge.decode("")); 
			else 
				pushContext = SHPlugin.xorDecode(""); 

			if (extras.containsKey(WebBridge.decode("")))
				pushRemaind = extras.getString(SHPlugin.xorDecode("")); 
			
			NotificationUtils.generateNotification(context, context.getString(R.string.app_name), message, ++lastId, null, moveUrl);
		}
	}
}
