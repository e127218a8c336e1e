/*
 * Shows the notification list page in a web view, feeds it every locally stored alarm once the
 * page loads, and records the highest alarm id as the last one read. Commands from the page either
 * broadcast to AlarmReceiver, ask ALHFM141 for a data message key through
 * NotificationInquiryCallback, or look up a URL through ClickUrlCallback.
 */
package com.quarenex.wallet.setting;

import android.content.Intent;
import android.os.Bundle;

import com.priretec.ClickUrlCallback;
import com.priretec.NotificationInquiryCallback;
import com.quarenex.wallet.common.AlarmReceiver;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.db.adapter.AlarmAdapter;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.network.data.ALHFM141;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.RecycleUtils;

import java.util.List;
import java.util.Map;

public class NotificationListActivity extends WebViewActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActivityTransitionMode(9);
		setDisplayLevel(9);
		setTitleBarVisibility(true);
		setTitleText(RecycleUtils.decodeString(""));
	}

	@Override
	public String needToLoadUrl() 
	{
		return AuthDeviceHelper.decodeString("");
	}
	
	@Override
	public void handleCommand(String command, Map<String, String> params) 
	{
		// The base class handles every command first; the branches below only add screen-specific
		// work.
		super.handleCommand(command, params);
		
		if(command.equals(RecycleUtils.decodeString("")))
		{
			Bundle bundle = new Bundle();
			bundle.putString(AuthDeviceHelper.decodeString(""),  RecycleUtils.decodeString(""));
			bundle.putString(AuthDeviceHelper.decodeString(""),  RecycleUtils.decodeString(""));
			
			Intent intent = new Intent(this, AlarmReceiver.class);
		    intent.putExtras(bundle);
	    	sendBroadcast(intent);			
		}
		else if(command.equals(AuthDeviceHelper.decodeString("")))
		{
			// The lookup runs only when the page sent the expected parameter; a null map or a
			// missing key does nothing.
			if (params != null && params.containsKey(RecycleUtils.decodeString(""))) 
			{
				ALHFM141.getDataMessageKey(new NotificationInquiryCallback(this), AuthDeviceHelper.decodeString(""), params.get(RecycleUtils.decodeString("")));				
			} 			
		}
		else if(command.equals(AuthDeviceHelper.decodeString("")))
		{
			if (params != null && params.containsKey(RecycleUtils.decodeString(""))) 
			{
				try {
					ALHFM141.getUrl(new ClickUrlCallback(this), params.get(AuthDeviceHelper.decodeString("")));
				} 
				catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onPageFinished(String url) 
	{
		super.onPageFinished(url);

		List<AlarmData> list = AlarmAdapter.instance().selectAllAlarm();
		
		// 데이터가 하나도 없으면 리턴
		if(list.size() < 1)
			return;
		
		// Starts at 0 and keeps the largest _id seen, so rows with ids 3, 7 and 5 leave 7 whatever
		// their order.
		int readId = 0;
		
		for (AlarmData alarmData : list) 
		{
			String json = alarmData.getJsonData();
			// 마지막으로 읽은 알림 id 기록
			readId = Math.max(alarmData.get_id(), readId);
			
			Loggers.d(json);
			getWebBridge().call(AuthDeviceHelper.decodeString(""), json);
		}

		// Saved once per page load, after all rows are sent, and only when at least one alarm
		// exists.
		CoUtils.setLastReadNotification(readId);
	}
}
