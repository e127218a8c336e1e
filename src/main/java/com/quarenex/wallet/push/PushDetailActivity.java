/*
 * Shows one stored push message in a web page and acts on the link the page asks to open. onCreate
 * loads the page and stores the message key from the launching intent. After the first page load,
 * loadPushDetail reads the message from PushDBManager and sends its title, tag-prefixed subject
 * and formatted date to the page over the web bridge. It then requests the message body from the
 * server and marks the message read both locally and with PushManager. When the page sends the
 * matching command, handleCommand routes by the message's link type and finishes the activity;
 * onNewIntent resets the loading flag so the same instance can show another message.
 */
package com.quarenex.wallet.push;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.priretec.PushDetailCallback;
import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

import java.text.SimpleDateFormat;
import java.util.Map;

import m.client.push.library.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDetailActivity extends WebViewActivity
{
	/**
	 * Limits onPageFinished to one detail load per message; onNewIntent clears it so the reload it
	 * triggers loads the new key.
	 */
	private boolean isLoading;
	private String messageKey = "";
	/**
	 * Set by loadPushDetail; handleCommand returns early while it is null, so a command that
	 * arrives before loading, or for a key with no stored message, does nothing.
	 */
	private PushData pushData;

	@Override
	public void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		this.setActivityTransitionMode(9);
		this.setDisplayLevel(9);
		this.setTitleBarVisibility(true);
		this.loadUrl2(SHPlugin.xorDecode(""));
		Loggers.d(SuperSecurity.decode("") + getIntent().getStringExtra(SHPlugin.xorDecode("")));
		//PUSH Data Key
		messageKey = getIntent().getStringExtra(SuperSecurity.decode(""));
	}

	@Override
	public String needToLoadUrl()
	{
		return SHPlugin.xorDecode("");
	}
	
	@Override
	public void handleCommand(String command, Map<String, String> param)
	{
		super.handleCommand(command, param);

		// Only this one command is handled here; every other command goes only to the superclass.
		if(SHPlugin.xorDecode("").equals(command))
		{
			if(pushData==null)
			{
				return;
			}

			String intent_url = "";
			// 링크 타입 구분 처리
			int lnkTcd = Integer.parseInt(pushData.getLnk_tcd());
			String lnk_vl = "";

			// When the link value carries the marker, the second split piece is used as the link;
			// the first piece is the tag that loadPushDetail maps to a MessageType. A value with
			// the marker but only one piece falls back to the whole value.
			if(pushData.getLnk_vl().contains(SuperSecurity.decode("")))
			{
				String[] strLinks = pushData.getLnk_vl().split(SHPlugin.xorDecode(""));
				if(strLinks.length>1)
				{
					lnk_vl = strLinks[1];
				}
				else
				{
					lnk_vl = pushData.getLnk_vl();
				}
			}
			else
			{
				lnk_vl = pushData.getLnk_vl();
			}

			Loggers.d(SuperSecurity.decode("") + lnkTcd);
			switch(lnkTcd)
			{
				//1: 내부 링크
				case 1:

					// Internal link: builds a URL from the base host plus the link, stores it
					// through PushPreference, and returns result 256, which
					// PushListActivity.onActivityResult answers by finishing itself too.
					intent_url = SHPlugin.xorDecode("") + NetworkInfo.ALLTHAT_BASE_HOST() + lnk_vl;
					PushPreference.setInternalUri(intent_url);
					this.setResult(256);//종료하고 상세보기 페이지 이동
					break;

				//2: 외부 링크
				case 2:
					// External link: hands the parsed URI to whatever activity handles the decoded
					// intent action.
					Intent intent = new Intent(SuperSecurity.decode(""), Uri.parse(lnk_vl));
					startActivity(intent);
					break;

				case 3:
					//안씀
					break;

				//4: 제휴사 이동
				case 4:
					PackageManager pm = null;
					String tmp_url = null;
					ExternalAppCode appCode;
					// Partner app: maps the link value to an ExternalAppCode. An installed package
					// is started from its launcher intent in a new task; otherwise an intent built
					// from a decoded prefix plus the package name is started. An empty package
					// name starts nothing.
					appCode = ExternalAppCode.getAppCode(lnk_vl);
					tmp_url = appCode.getPackageName();
					if(!TextUtils.isEmpty(tmp_url))
					{
						pm = getPackageManager();
						Intent launch = pm.getLaunchIntentForPackage(tmp_url);
						if(launch!=null)
						{
							launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						else
						{
							launch = new Intent(SHPlugin.xorDecode(""), Uri.parse(SuperSecurity.decode("") + tmp_url));
						}
						startActivity(launch);
					}
					break;
			}
			// The screen closes after every handled command, including link type 3 and unknown
			// types, which do nothing else.
			finish();
		}

	}

	@Override
	public void onPageFinished(String url)
	{
		super.onPageFinished(url);
		if(!isLoading)
		{
			loadPushDetail(messageKey);
			isLoading = true;
		}
	}

	private void loadPushDetail(String messageKey)
	{
		this.messageKey = messageKey;

		pushData = PushDBManager.getInstance(this).getPushData(messageKey);
		if(pushData==null)
		{
			return;
		}

		JSONObject jsonObject = new JSONObject();
		MessageType type;
		// The tag before the marker picks the MessageType whose detail tag prefixes the subject;
		// values without the marker use TYPE_NONE.
		if(pushData.getLnk_vl().contains(SHPlugin.xorDecode("")))
		{
			//tagPositioin : 0
			String tag = pushData.getLnk_vl().split(SuperSecurity.decode(""))[0];
			type = MessageType.getMessageType(tag);
		}
		else
		{
			type = MessageType.TYPE_NONE;
		}
		// A JSONException skips the first bridge call, but the same, possibly partial, object is
		// still sent by the next call below.
		try
		{
			// (상세보기) 타이틀 변경
			jsonObject.put(SHPlugin.xorDecode(""), pushData.getTt_key());
			jsonObject.put(SuperSecurity.decode(""), type.getDetailTag() + pushData.getTit());
			jsonObject.put(SHPlugin.xorDecode(""), formatDate(pushData.getRg_dt()));

			getWebBridge().call(SuperSecurity.decode(""), jsonObject);
		}
		catch(JSONException e)
		{
		}

        getWebBridge().call(SHPlugin.xorDecode(""), jsonObject);
        getWebBridge().call(SuperSecurity.decode(""), pushData.getLnk_tcd());

		// The body arrives asynchronously through PushDetailCallback, after the header fields have
		// already been sent.
		new PushRestAPIController(this).retrievePushBodymsg(messageKey, new PushDetailCallback(this));

		try
		{   // 읽음처리
			// Read handling runs in order: server confirm, local read flag, then badge sync when
			// the badge option matches. Any exception is logged and skips the remaining steps
			// without undoing earlier ones.
			PushManager.getInstance().pushMessageReadConfirm(this, pushData.getJson());

			// message key에 해당하는 데이터를 읽음으로 저장한다
			PushDBManager.getInstance(this).setRead(messageKey);

			// 배지 숫자관리 옵션 설정일 경우 레이블 카운트를 감소 대상
			if(SHPlugin.xorDecode("").equals(PushPreference.getBDG_F()))
			{
				int count = PushDBManager.getInstance(this).getBadgeCount();
				// 배지 카운트 값을 동기화 시킨다
				PushManager.getInstance().setDeviceBadgeCount(this, String.valueOf(count));
			}
		}
		catch(Exception e)
		{
			Loggers.e("", SuperSecurity.decode("") + e);
			e.printStackTrace();
		}
	}

	private String formatDate(long time)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(SuperSecurity.decode(""));
		return simpleDateFormat.format(time);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Cleared before the reload below so that the next onPageFinished loads the detail for the
		// new key.
		isLoading = false;
		Loggers.d(SuperSecurity.decode("") + intent.getStringExtra(SHPlugin.xorDecode("")));
		if(intent!=null)
		{
			this.setActivityTransitionMode(9);
			this.setDisplayLevel(9);
			this.setTitleBarVisibility(true);
			this.loadUrl2(SuperSecurity.decode(""));

			messageKey = intent.getStringExtra(SHPlugin.xorDecode(""));
			getWebView().reload();
		}
	}
}
