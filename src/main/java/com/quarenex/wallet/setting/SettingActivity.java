/*
 * Runs the settings page in a web view and keeps it in step with login, push, auto-login and badge
 * state. The page sends commands to handleCommand, which opens other screens, changes local
 * preferences, or sends ALHFM142 and PushRestAPIController requests. The fields pushOn and
 * autoLogin hold the value just requested, so onHandleResponseBody can save it and onHandleError
 * can move the page back. onPageFinished pushes the current state to the page and is re-run from
 * onResume and from onActivityResult for request code 1000.
 */
package com.quarenex.wallet.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.priretec.LogoutEndListener;
import com.priretec.PushAgreeCallback;
import com.quarenex.wallet.auth.AuthChoiceActivity;
import com.quarenex.wallet.auth.AuthSimplePasswordActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.network.data.ALHFM142;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.TextValidate;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;
import com.quarenex.wallet.login.LoginChoiceActivity;
import com.quarenex.wallet.login.LoginEndHandler;
import com.quarenex.wallet.push.PushAgreementActivity;
import com.quarenex.wallet.push.PushDBManager;
import com.quarenex.wallet.push.PushPreference;
import com.quarenex.wallet.push.PushRestAPIController;

import java.util.Map;

import m.client.push.library.PushManager;

public class SettingActivity extends WebViewActivity 
{
	/**
	 * Login state taken in onCreate; onBackPressed compares it with the current state to choose
	 * how to leave.
	 */
	public boolean loggedIn;
	private boolean autoLogin;	
	public boolean pushOn;
	/**
	 * Push flag from the last settings retrieval, or the stored local flag after that retrieval
	 * fails.
	 */
	public boolean serverPushOn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setActivityTransitionMode(9);
		setTitleBarVisibility(true);
		setTitleText(SHPlugin.xorDecode(""));
		
		loggedIn = CoUtils.getMemberName() != null;
	}
	
	@Override
	public String needToLoadUrl() 
	{
		return PushMessage.decode("");
	}


	@Override
	public void handleCommand(String command, Map<String, String> params) 
	{
		super.handleCommand(command, params);
		
		Loggers.e("", command + SHPlugin.xorDecode("") + params);
		
		// 로그인/로그아웃
		if(command.equals(PushMessage.decode("")))
		{
			if (CoUtils.getMemberName() != null) 
			{
				// With auto-login enabled, logout goes through LoginEndHandler and
				// LogoutEndListener; otherwise ALHFM142.logout is sent with this activity as
				// receiver.
				if(CoUtils.canAutoLogin())
				{
					new LoginEndHandler().setLoginEndHandlerListener(new LogoutEndListener(this)).autoLoginOut();
				}
				else 
				{
					ALHFM142.logout(this);
				}
			}
			else 
			{
				// Request code 1000 makes onActivityResult re-run onPageFinished on return, so the
				// page shows the new login.
				LoginChoiceActivity.setCalledActivityFlag(7003);
				startActivityNext(LoginChoiceActivity.class, 1000);
			}
		}
		// 인증 화면 이동
		else if(command.equals(SHPlugin.xorDecode("")))
		{
			// Without a stored CTS key the user picks an auth method; with one, the
			// simple-password screen opens under code 1000 so the page refreshes afterwards.
			if(TextUtils.isEmpty(CoUtils.getCtsKey()))
			{
				Intent intent = new Intent(this, AuthChoiceActivity.class);
				intent.putExtra(PushMessage.decode(""), SHPlugin.xorDecode(""));
				startActivity(intent);
			}
			else 
			{
				startActivityNext(AuthSimplePasswordActivity.class, 1000, 
						new KeyValue(PushMessage.decode(""), SHPlugin.xorDecode("")));					
			}
		}		
		else if(command.equals(PushMessage.decode("")))
		{
			startActivityNext(SettingLoginActivity.class, 1000);					
		}
		else if(command.equals(SHPlugin.xorDecode("")))
		{
			if(CoUtils.getAgreePushTerms() == false)
			{
				// The toggle is forced off before the popup, so it does not stay on without
				// agreement, and no request is sent.
				updatePushState(false);
				
				// 약관 미동의면 팝업호출
				getWebBridge().call(SHPlugin.xorDecode(""));
			}
			else 
			{
				// 약관 동의했으면 서버 인터페이스 호출
				pushOn = Boolean.parseBoolean(params.get(PushMessage.decode("")));
				// pushOn was set first, so the response handler can save it and the error handler
				// can restore the opposite; a missing parameter parses as false.
				ALHFM142.pushSet(this, pushOn);
			}
		}
		else if(command.equals(PushMessage.decode("")))
		{
			// Kept in autoLogin so a failed request can move the bottom bar back.
			autoLogin = Boolean.parseBoolean(params.get(SHPlugin.xorDecode("")));
			ALHFM142.autoLoginSet(this, autoLogin);
		}		

		// 푸시 약관 동의 처리
		else if(command.equals(PushMessage.decode("")))
		{
			// Accepting the terms turns push on, records the agreement, then sends the same
			// request as the toggle branch.
			pushOn = true;
			CoUtils.setAgreePushTerms();
			ALHFM142.pushSet(this, pushOn);
		}
		else if(command.equals(SHPlugin.xorDecode("")))
		{
			// The four page commands here map to openWebPage types 1 to 4.
			openWebPage(1);
		}	
		else if(command.equals(PushMessage.decode("")))
		{
			openWebPage(2);
		}
		else if(command.equals(SHPlugin.xorDecode("")))
		{
			openWebPage(3);
		}	
		else if(command.equals(PushMessage.decode("")))
		{
			openWebPage(4);		
		}
		else if(command.equals(SHPlugin.xorDecode("")))
		{
			ShApplication.goUpdate(this);
		}		
		else if(command.equals(PushMessage.decode("")))
		{
			startActivityNext(PushAgreementActivity.class);
		}
		else if(command.equals(SHPlugin.xorDecode("")))
		{
			// The badge preference stores one of two decoded flags; when enabled, the device badge
			// is set to the count in PushDBManager, otherwise to a fixed decoded value.
			boolean check = Boolean.parseBoolean(params.get(PushMessage.decode("")));
			PushPreference.setBDG_F(check ? SHPlugin.xorDecode("") : PushMessage.decode(""));
			if(check)
			{
				int badgeCount = PushDBManager.getInstance(this).getBadgeCount();
				PushManager.getInstance().setDeviceBadgeCount(this, String.valueOf(badgeCount));
			}
			else 
			{
				PushManager.getInstance().setDeviceBadgeCount(this, SHPlugin.xorDecode(""));
			}
		}
		else if(command.equals(PushMessage.decode("")))
		{
			boolean flag = Boolean.parseBoolean(params.get(SHPlugin.xorDecode("")));
	
			String id = PushPreference.getGE_F();
			String pushAgreementYN = flag ? PushMessage.decode("") : SHPlugin.xorDecode("");					
			// Registration uses the id saved in PushPreference and reports through the shared
			// pushCallback.
			new PushRestAPIController(this).registerPushAgree(id, pushAgreementYN,pushCallback);
		}		
	}
	
	private void openWebPage(int nType)
	{
		// These defaults, an empty title and NetworkInfo.TERMS_URL, apply only to a type outside 1
		// to 4; every call here passes 1 to 4.
		String strTitle = "";
		String strUrl = NetworkInfo.TERMS_URL();
		
		switch(nType)
		{
		case 1:
			strTitle = PushMessage.decode("");
			strUrl = SHPlugin.xorDecode("") + NetworkInfo.ALLTHAT_BASE_HOST() +PushMessage.decode("");
			break;
			
		case 2:
			strTitle = SHPlugin.xorDecode("");
			strUrl = PushMessage.decode("") + NetworkInfo.ALLTHAT_BASE_HOST() + SHPlugin.xorDecode("");
			break;
			
		case 3:
			strTitle = PushMessage.decode("");
			strUrl = SHPlugin.xorDecode("") + NetworkInfo.ALLTHAT_BASE_HOST() + PushMessage.decode("");
			break;
			
		case 4:
			strTitle = SHPlugin.xorDecode("");
			strUrl = PushMessage.decode("") + NetworkInfo.ALLTHAT_BASE_HOST() + SHPlugin.xorDecode("");
			break;
			
		}
		
		// Request code 0 does not match 1000, so closing the opened page does not refresh
		// settings.
		startActivityNext(WebViewActivity.class, 0,
    			new KeyValue(PushMessage.decode(""), SHPlugin.xorDecode("")),
    			new KeyValue(PushMessage.decode(""), strTitle),
    			new KeyValue(SHPlugin.xorDecode(""), strUrl));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Any result code triggers the refresh, including cancellation.
		if (requestCode == 1000) 
		{
			onPageFinished(null);
		}
	}

	@Override
	public void onBackPressed()
	{
		boolean login = CoUtils.getMemberName() != null;
		// If login state changed since onCreate, a new login finishes with an action and a logout
		// finishes by loading a page on the base host.
		if(loggedIn != login)
		{
			if(login)
			{
				finishAndAction(PushMessage.decode(""));
			}
			else 
			{
				finishAndLoad(SHPlugin.xorDecode("") + NetworkInfo.ALLTHAT_BASE_HOST() + PushMessage.decode(""));
			}
		}
		else 
		{
			if(CoUtils.getMemberName() == null)
			{
				// Logged out with no change: a launch extra with the expected value means a plain
				// finish; anything else loads a page on the base host.
				if(getIntent().hasExtra(SHPlugin.xorDecode("")) && 
						PushMessage.decode("").equals(getIntent().getStringExtra(SHPlugin.xorDecode(""))))
				{
					finish();
				}
				else 
				{
					finishAndLoad(PushMessage.decode("") + NetworkInfo.ALLTHAT_BASE_HOST() + SHPlugin.xorDecode(""));		
				}
			}
			else 
			{
				// 로그인이면 중지
				finish();
			}
		}
	}
	
	@Override
	public boolean backPressedToFinish() 
	{
		return super.backPressedToFinish();
	}	
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Bridge calls are made only once the page has loaded; returning to the screen then
		// re-sends the current state.
		if(isPageFinished())
		{
			onPageFinished(null);
		}
	}	
	
	@Override
	public void onPageFinished(String view) 
	{
		super.onPageFinished(view);

		// app 정보 변경
		String memberName = CoUtils.getMemberName();
		boolean logined = memberName != null;
		if(logined)
		{
			// When logged in, the page gets the name with a decoded suffix and the badge flag, and
			// push agreement is fetched asynchronously through pushCallback.
			getWebBridge().call(SHPlugin.xorDecode(""), logined, memberName + PushMessage.decode(""));

			String bdg_f = PushPreference.getBDG_F();
			getWebBridge().call(SHPlugin.xorDecode(""), PushMessage.decode("").equals(bdg_f));
			
			// 동의여부 확인
			new PushRestAPIController(this).retrievePushAgree(pushCallback);
		}
		else 
		{
			getWebBridge().call(SHPlugin.xorDecode(""), logined);
		}		
		
		String currentVersionName = ShApplication.getVersionName();
		String serverVersionName = CoUtils.getServerAppVersion();
		getWebBridge().setText(PushMessage.decode(""), currentVersionName);
		getWebBridge().setText(SHPlugin.xorDecode(""), serverVersionName);
		// The update element is shown only when compareVersion returns a positive value for the
		// server version against the installed one.
		getWebBridge().visible(PushMessage.decode(""), TextValidate.compareVersion(serverVersionName, currentVersionName) > 0);

		// 자동로그인 상태
		animateBottomBar(CoUtils.canAutoLogin());
		
		getWebBridge().call(SHPlugin.xorDecode(""), PushMessage.decode("") + NetworkInfo.ALLTHAT_BASE_HOST() + SHPlugin.xorDecode(""));
	}	
	
	private void updatePushState(boolean flag)
	{
		getWebBridge().call(PushMessage.decode(""), flag);
	}
	
	private void animateBottomBar(boolean on)
	{
		getWebBridge().call(PushMessage.decode(""), on);
	}

	@Override
	public boolean onHandleResponseBody(ALLTData retData, String tr) 
	{
		// Responses are routed by transaction code; only ALHFM142 data is handled, and false is
		// always returned.
		if(retData instanceof ALHFM142)
		{
			ALHFM142 appSettingsData = (ALHFM142)retData;
			
			if(tr.equals(SHPlugin.xorDecode("")))
			{
				// 서버에서 내려받으면 서버push 설정값 변경함.
				serverPushOn = appSettingsData.push_agm_f();
				updatePushState(serverPushOn);
			}					
			else if(tr.equals(PushMessage.decode("")))
			{
				CoUtils.setIsPushOn(pushOn);
			}
			else if(tr.equals(SHPlugin.xorDecode("")))
			{
				// 회원 정보 초기화
				CoUtils.setMemberName(null);
				CoUtils.setMobCtsKey(null);
				// onPageFinished re-renders the page as logged out before the message appears.
				onPageFinished(null);
				
				showMessage(PushMessage.decode(""), SHPlugin.xorDecode(""));
			}
			else if(tr.equals(PushMessage.decode("")))
			{
				CoUtils.setMobCtsKey(appSettingsData.mob_au_gin_cts_key_vl());
			}
		}
		return false;
	}

	@Override
	public boolean onHandleError(ALLTData retData, String tr, Throwable e) 
	{
		super.onHandleError(retData, tr, e);
		
		// 통신 오류나면 이전 상태로 다시 바꿈.
		if(retData instanceof ALHFM142)
		{
			// A failed settings retrieval falls back to the locally stored push flag.
			if(tr.equals(PushMessage.decode("")))
			{
				serverPushOn = CoUtils.getIsPushOn();
				updatePushState(serverPushOn);
			}					
			else if(tr.equals(SHPlugin.xorDecode("")))
			{
				// A failed push request flips the toggle back to its value before the request.
				updatePushState(!pushOn);
			}
			else if(tr.equals(PushMessage.decode("")))
			{
				animateBottomBar(!autoLogin);
			}
		}
		return false;
	}
	
	/**
	 * Created with this activity when the object is built, and shared by retrievePushAgree and
	 * registerPushAgree.
	 */
	public PushRestAPIController.Callback pushCallback = new PushAgreeCallback(this);
}
