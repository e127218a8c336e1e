/*
 * Runs the app's launch screen: it picks the target server, shows a cached intro image, checks
 * permissions and then waits on an integrity check, a server version reply and a navigation-code
 * reply before opening MainActivity. Progress is kept in public boolean flags that this class's
 * callbacks and outside listener and handler classes set, and startMain returns early until
 * isAllReady sees all of them, so the last result to arrive is the one that moves on. The static
 * trigger methods let those outside classes reach private steps by passing the activity in. Server
 * replies come back through onHandleResponseBody and onHandleError, which can halt the flow with
 * update dialogs, and exitApplication stops the engine SDK and ends the process.
 */
package com.quarenex.wallet.intro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.priretec.IntroDialogListener;
import com.priretec.IntroStartTask;
import com.priretec.IntroLaunchParams;
import com.priretec.IntroExitReceiver;
import com.priretec.IntroEngineHandler;
import com.priretec.IntroExitDialogListener;
import com.priretec.AdvertisingIdTask;
import com.priretec.IntroUpdateDialogListener;
import com.priretec.IntroServerSelectListener;
import com.priretec.IntroLoginEndListener;
import com.priretec.IntroExitDialogListener2;
import com.priretec.IntroPermissionDialogListener;
import com.priretec.IntroPushInitListener;
import com.priretec.IntroDialogClickListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.AppInfo;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.dialog.CustomDialog;
import com.quarenex.wallet.common.dialog.SelectPopupDialog;
import com.quarenex.wallet.common.network.IntroImageDownloader;
import com.quarenex.wallet.common.network.NetworkImageDownloader;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.network.data.ALHFM142;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.permission.PermissionActivity;
import com.quarenex.wallet.common.plugin.CodeSnippet;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.util.UiUtil;
import com.quarenex.wallet.login.LoginEndHandler;
import com.quarenex.wallet.main.MainActivity;
import com.quarenex.wallet.push.PushDBManager;
import com.quarenex.wallet.push.PushPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import m.client.push.library.PushManager;
import m.client.push.library.utils.PushUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntroActivity extends BaseActivity {

	public static final String TAG = PushMessage.decode("");

	public static final int MSG_ENGINE_UNLOADED_START = 0;
	public static final int MSG_ENGINE_UNLOADED_END = 1;
	public static final int MSG_ENGINE_NOT_LOADED = 2;

	public static final int MSG_ROOT_CHECKER_UPDATE_FAIL = 8192; 	// 루팅체킹 SDK 업데이트 실패
	public static final int MSG_PHONE_STATE_ROOTING = 8193; 		// 루팅폰상태
	public static final int MSG_PHONE_STATE_NOT_ROOTING = 8195;		// 루팅안된폰상태

	public static final String APP_VERSION_PREF = SPref.decodeString("");
	public static final String WEB_VERSION_PREF = PushMessage.decode("");

	private static final int MSG_ROOT_CHECK_START   = 1301;

	private static final int MSG_SERVER_CHECK_START = 1001;
	private static final int MSG_SERVER_CHECK_DONE  = 1000;
	private static final int MSG_NAVIGATION_CODES   = 1302;
	/**
	 * Request code used by clearCurrentActivity when it starts PermissionActivity;
	 * onActivityResult continues on RESULT_OK and exits the app on any other result.
	 */
	private static final int REQUEST_PERMISSIONS 	= 1;
	/**
	 * Matched in onActivityResult: RESULT_OK calls onV3OK, and any other result calls onRootingV3.
	 */
	private static final int REQUEST_ROOTING_V3 = 769;				// 무결성체크v3
	/**
	 * Holds a single entry; onResume checks it for missing grants, and clearCurrentActivity passes
	 * it to PermissionActivity.
	 */
	public static final String[] permissions = { SPref.decodeString("") };



	private ShApplication application;

	/**
	 * These flags are public, so classes outside this one can read and write them; isAllReady
	 * combines most of them, and each starts false on a new instance.
	 */
	public  boolean rootingChecked;
	public  boolean responseReceived;	// 서버에서 버전응답 수신 완료 플래그
	public  boolean v3Passed;			// 무결성체크v3OK
	public  boolean appReady;
	public  boolean serverReady;
	public  boolean navigationCodeSet;	// 네비게이션코드 업데이트 완료
	/**
	 * Only counts when AppInfo.SHOULD_PRELOAD_STATIC_FILES is on; otherwise isAllReady ignores it.
	 */
	public boolean loadCacheFileDone;

	/**
	 * Cleared through unregisterRootCheckReceiver, which does nothing when this is null and logs,
	 * rather than rethrows, any unregister failure.
	 */
	private BroadcastReceiver rootCheckReceiver = null;

	/**
	 * Set in onCreate next to instance, so both statics point at the newest intro activity.
	 */
	public static IntroActivity mIntroActivity;
	public String[] splitParts;
	private static ProgressDialog progressDialog;
	/**
	 * Built during field initialisation with this activity; onResume uses it to list permissions
	 * that are not yet granted.
	 */
	public AuthDeviceHelper authDeviceHelper = new AuthDeviceHelper(this);
	/**
	 * 엔진 언로드 핸들러
	 */
	private final UnloadMsgHandler unloadMsgHandler = new UnloadMsgHandler(this);

	/**
	 * When true, onResume shows no permission dialog and proceedAfterPermissions does not start
	 * the HMAC check; it is changed through setSkipPermissionDialog.
	 */
	private boolean skipPermissionDialog  		= false;//권한 dialog 중지 변수
	/**
	 * Replaced by preloadStaticWebPage, and again in onHandleResponseBody when the server's web
	 * version differs from the stored one.
	 */
	public WebView preloadWebView;

	/**
	 * Static wrappers such as this one give outside listener and handler classes access to private
	 * steps of the given activity.
	 */
	public static void triggerServerVersionCheck(IntroActivity activity) {
		activity.requestServerVersion();
	}

	public static void checkAllReady(IntroActivity activity) {
		activity.isAllReady();
	}

	/**
	 * Returns the value just stored, so a caller can set the flag and use it in one expression.
	 */
	public static boolean setSkipPermissionDialog(IntroActivity activity, boolean SkipPermissionDialog) {
		activity.skipPermissionDialog = SkipPermissionDialog;
		return activity.skipPermissionDialog;
	}
	public static void triggerNavigationCodes(IntroActivity activity) {
		activity.requestNavigationCodes();
	}
	public static void triggerRootingDialog(IntroActivity activity) {
		activity.showRootingDialog();
	}
	public static void showRootingErrorDialogOf(IntroActivity activity) {
		activity.showRootingErrorDialog();
	}
	public static void triggerExitApplication(IntroActivity activity){activity.exitApplication();}
	public static void unregisterExitReceiverOf(IntroActivity a) { a.unregisterExitReceiver(); }
	/**
	 * Shows an alert that cannot be cancelled, with the rooting error text; its key handling goes
	 * to IntroExitDialogListener2, which is bound to this activity.
	 */
	private void showRootingErrorDialog() {
		BasicAlertDialog.Builder builder = new BasicAlertDialog.Builder(IntroActivity.this);
				builder.setCancelable(false)
				.setTitle(PushMessage.decode(""))
				.setMessage(R.string.error_rooting_phone)
				.setCancelable(false)
				.setPositiveButton(SPref.decodeString(""));
				builder.setOnKeyListener(new IntroExitDialogListener2(this));
				builder.show();
	}
	private ImageView introImageView = null;
	/**
	 * Guards onResume so the permission and server sequence starts once; routeToMainActivity sets
	 * it back to false.
	 */
	public boolean mainLaunching = false;
	/**
	 * Name of the cached intro image read from preferences; onHandleResponseBody compares it with
	 * the server's image name to decide whether to download, and it stays empty when nothing is
	 * cached.
	 */
	private String introImageName = "";
	/**
	 * Registered in onResume and removed in onDestroy; exitReceiverRegistered keeps
	 * unregisterExitReceiver from unregistering it twice.
	 */
	private final BroadcastReceiver exitReceiver = new IntroExitReceiver(this);
	private boolean exitReceiverRegistered;


	/**
	 * Returns the static set in onCreate, so it is null before the first creation and keeps
	 * pointing at the last created activity after that.
	 */
	public static IntroActivity getIntroActivity() {
		return instance;
	}
	public boolean isLoadCacheFileDone() {
		return loadCacheFileDone;
	}

	public void setLoadCacheFileDone(boolean loadCacheFileDone) {
		this.loadCacheFileDone = loadCacheFileDone;
	}

	/*************************************************************
	 * Activity Functions
	 *************************************************************/


	static public IntroActivity instance;

	@SuppressLint("HandlerLeak")
	public Handler rootHandler = new IntroLaunchParams(this);

	/**
	 * 엔진 언로드 결과를 로그로 남기는 핸들러
	 */
	public class UnloadMsgHandler extends Handler
	{
		/**
		 * Only logs msg.what; this handler is the one passed to CodeSnippet.stopEngineSDK by
		 * stopRootCheekerSdk and exitApplication.
		 */
		public Activity activity;
		public UnloadMsgHandler(Activity a){
			activity = a;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Loggers.e("", SPref.decodeString("") + msg.what);
		}
	}

	/**
	 * 엔진로드 핸들러
	 */
	private Handler engineHandler = new IntroEngineHandler(this);

	/**
	* 실행엔진 SDK 중지
	*/
	public void stopRootCheekerSdk() {
		CodeSnippet.stopEngineSDK(application, unloadMsgHandler);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		markTimeLog(PushMessage.decode(""));
		// Assigned before super.onCreate, so static lookups made during base-class setup already
		// see this activity.
		instance = this;

		// 인트로화면에서 로딩 비활성화 
		UiUtil.setLoadingDisabled(true);
		
		super.onCreate(savedInstanceState);
		
		// Casts the application context, which requires the app's Application class to be
		// ShApplication or a ClassCastException follows.
		application = (ShApplication) this.getApplicationContext();
		mIntroActivity = this;
		

		// Clears end-popup text and image so data from an earlier run is not used until a version
		// reply stores new data.
		CoUtils.setEndPopupData("");
		CoUtils.setEndPopupImage("");

		// The engine SDK reports its load result to engineHandler; with IS_ROOTING_SKIP set, no
		// engine is loaded here.
		if (!AppInfo.IS_ROOTING_SKIP) {// 실행엔진 SDK 로드
			Loggers.d(SPref.decodeString(""), PushMessage.decode(""));
			CodeSnippet.runEngineSDKWithoutUpdate(application, engineHandler);
		}

		Loggers.e("", SPref.decodeString(""));

		setContentView(R.layout.activity_intro);

		// 서버 선택이 없음 
		if (!AppInfo.USE_SERVER_SELECTION) {
			
			// 릴리즈 서버  적용
			if (AppInfo.USE_REAL_SERVER) {
				// This branch runs only without server selection; with selection on, the server is
				// picked later in the popup from proceedAfterPermissions.
				NetworkInfo.setCurrentServer(NetworkInfo.ServerType.REAL);
			} 
			// 개발서버 적용  
			else {
				NetworkInfo.setCurrentServer(NetworkInfo.ServerType.DEV);
			}
		}

		TextView versionTextView = (TextView) findViewById(R.id.txt_version_setting);
		versionTextView.setText(ShApplication.getVersionName());
		// Refreshes the launcher badge count as soon as the screen starts.
		updateIconBadge(getBaseContext());

		// 프로그레스 다이얼로그
		progressDialog = new ProgressDialog(IntroActivity.this);
		progressDialog.setTitle(PushMessage.decode(""));
		progressDialog.setMessage(SPref.decodeString(""));
		


		// The cached image is optional: BitmapFactory.decodeFile returns null for a missing or
		// undecodable file, the next call then throws, and the catch leaves the layout's default
		// image in place.
		try 
		{
			introImageName = CoUtils.getSPrefIntroImage(IntroActivity.this);
			Loggers.d(PushMessage.decode("") + this.introImageName);

			if (introImageName.length() > 0) {
				introImageView = (ImageView)findViewById(R.id.intro_image);

				ContextWrapper cw = new ContextWrapper(this);
				File directory = cw.getDir(SPref.decodeString(""), Context.MODE_PRIVATE);
				// Path built from the private app directory, a decoded piece and the stored image
				// name.
				String imagePathName = directory.getPath() + PushMessage.decode("") + introImageName;
				Loggers.d(SPref.decodeString("") + imagePathName);

				Bitmap bmp = BitmapFactory.decodeFile(imagePathName);
				bmp.getHeight();
				bmp.getWidth();

				// A decoded bitmap with zero bytes per row is not set, so the layout image stays.
				if (bmp.getRowBytes() > 0) {
					BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), bmp);
					introImageView.setImageDrawable(bmpDrawable);
				}
			}
		}
		catch(Exception e) {

		}

		// Writes a false push flag to storage before the push service is registered with the
		// application context.
		PushUtils.setBoolToStorage(PushMessage.decode(""), false
				,getApplicationContext());

		PushManager.getInstance().registerPushService(getApplicationContext());

		
	}
	
	@Override
	public void onResume() 
	{
		Loggers.e("", SPref.decodeString(""));

		// Registers on each resume and sets exitReceiverRegistered, which onDestroy uses to
		// unregister.
		registerExitReceiver();

		if ( !mainLaunching ) {
			//메인이 이미 기동중이면 메인 화면으로 이동함.
			if ( MainActivity.getActivity() != null) {
				routeToMainActivity();
			} else {
				// Set before any dialog or permission screen opens, so resuming after they close
				// does not restart the sequence.
				mainLaunching = true;

				PushManager.getInstance().initPushServer(this);
				//시작조건 체크 : 권한 체크
				String[] permissionsMissed = authDeviceHelper.checkMissingPermissions(permissions);
				// With no missing permissions the flow continues directly; with some missing and
				// skipPermissionDialog true, nothing further happens in this call.
				if (permissionsMissed.length == 0) {
					proceedAfterPermissions();
				} else if (!skipPermissionDialog) {
					//미승인 상태면 권한 안내 다이얼로그 표시
					IntroPermissionDialog nDialog = new IntroPermissionDialog(IntroActivity.this);
					nDialog.setOnClickListener(new IntroPermissionDialogListener(this));
					nDialog.show();
				}
			}
		}

		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the flag check inside makes a second call harmless.
        unregisterExitReceiver();
    }
	
	/**
	 * Creates a new offscreen WebView each call, clears its cache when caching is off, loads the
	 * header page when preloading is on, and removes session cookies in every case.
	 */
	public void preloadStaticWebPage(){
		preloadWebView = new WebView(IntroActivity.this);
		if(!AppInfo.ALLOW_CACHE) {
			preloadWebView.clearCache(true);
		}
		if(AppInfo.SHOULD_PRELOAD_STATIC_FILES) {
			preloadWebView.loadUrl(SPref.decodeString("") + NetworkInfo.ALLTHAT_BASE_HOST() + PushMessage.decode("") + AppInfo.Paths.HEADER_PAGE_PATH);
		}
		CookieManager.getInstance().removeSessionCookie();
	}

	/**
	 * With server selection on, a three-item popup is shown and IntroServerSelectListener handles
	 * the choice; otherwise the HMAC check starts unless skipPermissionDialog is set.
	 */
	public void proceedAfterPermissions(){
		if (AppInfo.USE_SERVER_SELECTION) {
			final List<String> items = new ArrayList<String>();
			items.add(SPref.decodeString(""));
			items.add(PushMessage.decode(""));
			items.add(SPref.decodeString(""));

			SelectPopupDialog selectPopupDialog = new SelectPopupDialog.Builder(IntroActivity.this)
					.setData(items)
					.setTitle(PushMessage.decode(""))
					.setOnSelectPopupListener(new IntroServerSelectListener(this))
					.setCancelable(false)
					.create();
			selectPopupDialog.show();
		}
		// 서버 선택이 없으면 바로 서버에 접속함
		else {

			Loggers.e("", SPref.decodeString(""));
			if(!skipPermissionDialog) {
				verifyHmacThenStart();
			}
		}
	}

	/**
	 * The device ID result is discarded; checkHMAC is given an IntroStartTask bound to this
	 * activity as its follow-up.
	 */
	public void verifyHmacThenStart(){
		CoUtils.getDeviceUniqueID();
		checkHMAC(new IntroStartTask(this));
	}

	/**
	 * Example: with v3Passed, appReady, responseReceived and navigationCodeSet all true,
	 * SHOULD_PRELOAD_STATIC_FILES on and loadCacheFileDone false, this returns false; with
	 * preloading off the same state returns true.
	 */
	public boolean isAllReady() {
		return v3Passed																	// 무결성체크v3OK
				&& appReady
				&& responseReceived														// 서버에서 버전응답 수신 완료 플래그
				&& (!AppInfo.SHOULD_PRELOAD_STATIC_FILES || loadCacheFileDone)
				&& navigationCodeSet;													// 네비게이션코드 업데이트 완료
	}


	@Override
	public void onV3OK() {
		// Only sets the flag; navigation waits for a later startMain call.
		super.onV3OK();
		v3Passed = true;
	}

	/** 무결성체크v3 응답 오류일경우 호출됨.  */
	@Override
	public void onRootingV3() {

		// With IGNORE_VALIDATION_CHECK the failure goes to startMain instead of ending the app;
		// otherwise the root-check receiver is released and the app exits.
		if (AppInfo.IGNORE_VALIDATION_CHECK) {
			startMain();
		} else {
			unregisterRootCheckReceiver();
			exitApplication();
		}
	}

	private void unregisterRootCheckReceiver() {
		if(rootCheckReceiver != null) {
			try {
				unregisterReceiver(rootCheckReceiver);
				Loggers.d(SPref.decodeString(""));
			} catch (Exception e) {
				Loggers.d(PushMessage.decode(""));
			}
			rootCheckReceiver = null;
		}
	}
	
	/**
	 * The reply comes back as an ALHFM142 in onHandleResponseBody or onHandleError; an
	 * AdvertisingIdTask for this activity is started at the same time.
	 */
	private void requestServerVersion() {
		
		Loggers.e("", PushMessage.decode(""));
		ALHFM142.appServerVersion(this);
		new AdvertisingIdTask(this,null).execute(this);
	}


	private void requestNavigationCodes(){
		ALHFM142.navigationCodes(this);
	}
	
	/**
	 * Called from several callbacks; it returns until isAllReady is true, then either auto-logs in
	 * through LoginEndHandler with IntroLoginEndListener or opens MainActivity directly.
	 */
	public void startMain() {
		Loggers.e("", SPref.decodeString("") + IntroActivity.this.isAllReady());
		if(!isAllReady()){
			return;
		}
		
		// 자동로그인 대상 고객인 경우 자동로그인 진행 후 시작화면으로 이동
		if (CoUtils.canAutoLogin()) {
			new LoginEndHandler().setLoginEndHandlerListener(
					new IntroLoginEndListener(this)).autoLogin();
		}
		// 그렇지 않은 경우 바로 시작화면으로 이동
		else {
			Loggers.e("", PushMessage.decode(""));
			routeToMainActivity();
		}
	}


	/**
	 * 시작화면(Main Activity) 실행
	 */
	public void routeToMainActivity() {
		// Picks one of four launches from the starting intent: five forwarded extras, one
		// forwarded extra, a data URI containing a marker passed after stripScheme, or a plain
		// start; each uses startActivitySingleTop.
		mainLaunching = false;
		Loggers.d(""
				+ getIntent().hasExtra(PushMessage.decode("")));
		if (getIntent().hasExtra(SPref.decodeString(""))) {
			Loggers.d(PushMessage.decode("")
					+ getIntent());
			startActivitySingleTop(
					MainActivity.class,
					new KeyValue(SPref.decodeString(""), getIntent().getStringExtra(PushMessage.decode(""))),
					new KeyValue(SPref.decodeString(""), getIntent().getStringExtra(PushMessage.decode(""))),
					new KeyValue(SPref.decodeString(""), getIntent().getStringExtra(PushMessage.decode(""))),
					new KeyValue(SPref.decodeString(""), getIntent().getStringExtra(PushMessage.decode(""))),
					new KeyValue(SPref.decodeString(""), getIntent().getStringExtra(PushMessage.decode(""))));

		} else if (getIntent().hasExtra(SPref.decodeString(""))) {
			Loggers.d(""
					+ getIntent().getStringExtra(PushMessage.decode("")));
			startActivitySingleTop(
					MainActivity.class,
					new KeyValue(SPref.decodeString(""), getIntent().getStringExtra(PushMessage.decode(""))));
		}
		else if (getIntent().getData() != null && getIntent().getData().toString().indexOf(SPref.decodeString("")) != -1) {
			String url = getIntent().getData().toString();
			// stripScheme removes a fixed number of leading characters; the indexOf check above
			// only confirms the marker appears somewhere in the URI.
			String linkFreeUrl = stripScheme(url);
			if(!linkFreeUrl.equals("") || linkFreeUrl != null){
				startActivitySingleTop(
						MainActivity.class,
						new KeyValue(PushMessage.decode(""), linkFreeUrl));
			}
		} else {
			Loggers.d(SPref.decodeString(""));
			startActivitySingleTop(MainActivity.class);
		}
	}

	/**
	 * 실서버면 푸시 서버를 초기화하고, 그 외에는 안내 다이얼로그를 표시
	 */
	private void showServerDialogOrInit() {
		//real
		if (NetworkInfo.ServerType.REAL == NetworkInfo.getCurrentServer()) {
			// On the real server the push server starts at once; on any other server a dialog
			// appears first and IntroPushInitListener handles its confirm button.
			PushManager.getInstance().initPushServer(IntroActivity.this);
		} else {
			CustomDialog dialog = new CustomDialog(
					IntroActivity.this,
					PushMessage.decode(""),
					SPref.decodeString(""),
					null,
					null,
					null,
					null,
					new IntroPushInitListener(this),
					ShApplication.getContext().getString(R.string.common_confirm),
					null,
					null,
					false,
					null,
					true
			);
			dialog.show();
		}
	}


	private void showRootingDialog() {
		// Reached through triggerRootingDialog; the confirm button is handled by
		// IntroDialogClickListener bound to this activity.
		CustomDialog dialog = new CustomDialog(this, SPref.decodeString(""), PushMessage.decode(""), null, null, null, null, new IntroDialogClickListener(this), ShApplication.getContext().getString(R.string.common_confirm), null ,null,false,null,true);
		dialog.show();
	}

	@Override
	public boolean backPressedToFinish() {
		Loggers.e("", SPref.decodeString(""));
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// Back ends the whole app through exitApplication, not just this screen.
		super.onBackPressed();
		Loggers.e("",  PushMessage.decode(""));
		exitApplication();
	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		// 무결성검증 V3 인 경우
		if(requestCode == REQUEST_ROOTING_V3) {
			if(resultCode == RESULT_OK) {
				onV3OK();
			} else {
				onRootingV3();
			}
		} else if(requestCode == REQUEST_PERMISSIONS) {
			if(resultCode == RESULT_OK) {
				proceedAfterPermissions();

			} else {
				exitApplication();
			}

		} else {
			// Request codes other than the two handled here go to the base class.
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public boolean onHandleError(ALLTData response, String header, Throwable e) {
		if (response instanceof ALHFM142) {
			final ALHFM142 res = (ALHFM142) response;
			// A failed version check is treated as success: the installed version is stored as the
			// allowed one, responseReceived is set and the navigation-code request still goes out,
			// so launch continues.
			if (header.equals(PushMessage.decode(""))) {
				// 현재 앱 버전을 허용 버전값으로 설정
				CoUtils.setServerAppVersion(ShApplication.getVersionName());
				responseReceived = true;
				requestNavigationCodes();
			} else if (header.equals(SPref.decodeString(""))) {
				// For this header the user gets an alert that cannot be cancelled, and its key
				// handling goes to IntroExitDialogListener.
				new BasicAlertDialog.Builder(IntroActivity.this)
						.setCancelable(false)
						.setTitle(PushMessage.decode(""))
						.setMessage(SPref.decodeString(""))
						.setNaturalButton(PushMessage.decode(""))
						.setOnKeyListener(new IntroExitDialogListener(this))
						.show();
			}
		}
		// The base class handles every error as well, after any handling here.
		return super.onHandleError(response, header, e);
	}

	@Override
	public boolean onHandleResponseBody(ALLTData response, String header) {
		if (response instanceof ALHFM142) {
			final ALHFM142 res = (ALHFM142) response;
			if (header.equals(PushMessage.decode(""))
					) {
				// Cleared first, so if an update dialog returns early below, the flag stays false
				// and startMain cannot go on.
				responseReceived = false;
				// Popup 정보 저장
				if(res.getResponseEndPopup() == null) {
					CoUtils.setEndPopupData("");
				}
				else {	
					CoUtils.setEndPopupData(res.getResponseEndPopup().toString());
				}


				try {
					// 팝업 이미지 다운로드
					JSONObject popupData = res.getResponseEndPopup();
					if(popupData != null) {

						// The popup image is fetched only when the key is present and the array's
						// first element equals a decoded value; the URL is that element with a
						// decoded substring removed.
						if (popupData.has(SPref.decodeString("")) && popupData .optJSONArray(PushMessage.decode("")).get(0).equals(SPref.decodeString(""))) {

							JSONArray endPopupArray = popupData .optJSONArray(PushMessage.decode(""));

							if (! endPopupArray.get(0).equals("")) {
								String urlName = endPopupArray.get(0).toString().replace(SPref.decodeString(""), "");
								Loggers.e("", PushMessage.decode("") + urlName);
								new NetworkImageDownloader(this, urlName).execute();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A null client version falls back to the installed version name, so the stored
				// server version then matches the installed app.
				String serverAppVersion = res.clt_ver();
				if(serverAppVersion == null) {
					serverAppVersion = ShApplication.getVersionName();
				}
				CoUtils.setAppUpdateUrl(res.dwl_url_2());
				CoUtils.setServerAppVersion(serverAppVersion);


				// 강제 업데이트 체크
				if (res.forceUpdate()) {
					new BasicAlertDialog.Builder(IntroActivity.this)
					.setCancelable(false)
					.setTitle(SPref.decodeString(""))
					.setMessage(PushMessage.decode(""))
					.setNaturalButton(SPref.decodeString(""))
					.setOnKeyListener(new IntroUpdateDialogListener(this))
					.show();
					// Returning here skips the base handler and leaves responseReceived false, so
					// launch stops at the dialog; the manual-update branch below does the same.
					return false;
				}
				else if ( res.manualUpdate() ){
					BasicAlertDialog.Builder builder = new BasicAlertDialog.Builder(IntroActivity.this);
					builder.setCancelable(false)
					.setTitle(PushMessage.decode(""))
					.setCancelable(false)
					.setMessage(SPref.decodeString(""))
					.setPositiveButton(PushMessage.decode(""))
					.setNegativeButton(SPref.decodeString(""));
					builder.setOnKeyListener(new IntroDialogListener(this));
					builder.show();

					return false;
				}

				String serverWebVersion = res.web_ver();
				// On a new web version the value is stored and a fresh WebView clears the cache,
				// and clearCache(true) removes disk files too; a null server value changes
				// nothing.
				String pref = AppData.getAppData().getString(PushMessage.decode(""), "");
				if(serverWebVersion != null) {
					if(!pref.equals(serverWebVersion)){
						AppData.getAppData().setString(SPref.decodeString(""), serverWebVersion);
						preloadWebView = new WebView(IntroActivity.this);
						preloadWebView.clearCache(true);
					}
				}

				responseReceived = true;
				// Called before the intro image check below, so any image download does not hold
				// up navigation.
				startMain();

				try {
					String newImageUrl = res.getIntroImageUrl();

					if (newImageUrl!= null && newImageUrl.length() > 0) {
						String newImageName = "";
						// String.split takes a regular expression; the last piece is the file
						// name, so for three pieces the third is used.
						String[] imageitemSet = newImageUrl.split(PushMessage.decode(""));

						if (imageitemSet.length > 0) {
							newImageName = imageitemSet[imageitemSet.length - 1];
						}

						Loggers.d(SPref.decodeString("") + newImageUrl);
						Loggers.d(PushMessage.decode("") + newImageName);

						// Downloads only when the server's image name differs from the cached one.
						if (!this.introImageName.equals(newImageName)) {
							new IntroImageDownloader(this, newImageUrl, newImageName).execute();
						}
					}
				}
				catch (Exception e) {
					Loggers.d(SPref.decodeString("") + e.getMessage());
				}
			} else if (header.equals(PushMessage.decode(""))) {
				//navigation_code 정보를 CoUtils에 저장함.
				CoUtils.setNavigationCode(res.althPgmId(), res.althPgmLevVl());
				// 업데이트 완료 플래그 값 설정
				navigationCodeSet = true;
				// 가능하면 시작페이지로 이동함.
				startMain();
			}
		}
		return super.onHandleResponseBody(response, header);
	}

	/** 
	 * Called when intent data is detected - deep linked (device level)
	 */
	private void handleDeepLinkIntent() {
		Intent intent = getIntent(); 
		if (intent != null) {
			Uri receivedUri = intent.getData();
			Loggers.e(PushMessage.decode(""), SPref.decodeString("") + receivedUri.toString());
			Loggers.e(PushMessage.decode(""), SPref.decodeString("") + intent.getScheme());
			
			if (receivedUri != null) {        			
				String url = extractPart(receivedUri.toString(), PushMessage.decode(""));

				Loggers.e(SPref.decodeString(""), PushMessage.decode("") + url);
				if( url.indexOf(SPref.decodeString("")) != -1 ) 
				{
					url = extractPart(url, PushMessage.decode(""));       			
					Loggers.e(SPref.decodeString(""), PushMessage.decode("") + url);
				} 
				
				if(!url.equals("") || url != null){
					Intent hybridIntent = new Intent(SPref.decodeString(""));
					hybridIntent.putExtra(PushMessage.decode(""), url);
					Log.e(SPref.decodeString(""), PushMessage.decode("") + url);
					getBaseContext().sendBroadcast(hybridIntent);
				}
			}   
		}
	}


	/**
	 * Called by handleDeepLinkIntent. Extracts target from URL
	 */
	private String extractPart(String incomingURL, String splitParam) {
		// String.split treats the separator as a regular expression; if it does not occur, index 1
		// throws ArrayIndexOutOfBoundsException. The pieces also stay in the public splitParts
		// field.
		splitParts = incomingURL.split (splitParam);
		return splitParts [1];
	}

	private String stripScheme(String url) {
		// Cuts as many characters as the decoded prefix is long, without checking that the URL
		// actually starts with it.
		return url.substring( PushMessage.decode("").length());
	}
	
	/**
	 * Returns the activity class name of the first matching launcher entry whose package equals
	 * this app's package, ignoring case, or null when none matches.
	 */
	public static String getLauncherClassName(Context context) {
		   PackageManager pm = context.getPackageManager();
		   Intent intent = new Intent(SPref.decodeString(""));
		   intent.addCategory(PushMessage.decode(""));
		   List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
		   String packageName;
		   for (ResolveInfo resolveInfo : resolveInfos) {
			   packageName = resolveInfo.activityInfo.applicationInfo.packageName;			   
			   if( packageName.equalsIgnoreCase(context.getPackageName()) ){
		    		return resolveInfo.activityInfo.name;
		       }       
		   }    
		   return null; 
	}

	public static void updateIconBadge(Context context) {
		Intent intent = new Intent(SPref.decodeString(""));
		// The badge count from PushDBManager is sent only when the BDG_F preference equals a
		// decoded flag; otherwise 0 is sent.
		if(PushPreference.getBDG_F().equals(PushMessage.decode("")) ){
			intent.putExtra(SPref.decodeString(""),
					PushDBManager.getInstance(context).getBadgeCount());
		}else{
			intent.putExtra(PushMessage.decode(""),
					0);
		}

		intent.putExtra(SPref.decodeString(""),
				PushMessage.decode(""));
		// Can be null when getLauncherClassName finds no matching activity.
		intent.putExtra(SPref.decodeString(""), getLauncherClassName(context));
		context.sendBroadcast(intent);
	}
	/**
	 * 권한 확인 화면을 실행한다.
	 *
	 */
	public void clearCurrentActivity() {
		// Starts PermissionActivity for REQUEST_PERMISSIONS with the permission list and two
		// messages; onActivityResult handles the answer.
		Intent intent = new Intent(IntroActivity.this, PermissionActivity.class);
		intent.putExtra(SPref.decodeString(""), permissions);
		intent.putExtra(PushMessage.decode(""), SPref.decodeString(""));
		String[] permissionMessages = {PushMessage.decode(""), SPref.decodeString("")};
		intent.putExtra(PushMessage.decode(""), permissionMessages);
		intent.putExtra(SPref.decodeString(""), PushMessage.decode(""));
		startActivityForResult(intent, REQUEST_PERMISSIONS);
	}

	private void registerExitReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(SPref.decodeString(""));
		registerReceiver(exitReceiver, filter);
		exitReceiverRegistered = true;
	}

	private void unregisterExitReceiver() {
		if(exitReceiver != null && exitReceiverRegistered){
			// Clears the flag before unregistering, so a repeated call does not unregister again.
			exitReceiverRegistered = false;
			unregisterReceiver(exitReceiver);
		}

	}

	private void exitApplication() {
		// The steps below stop the engine SDK and its service and send the task to the back;
		// System.exit(0) then ends the process, so no code runs after it.
		ShApplication.exitApplication(IntroActivity.this);

		CodeSnippet.stopEngineSDK(application, unloadMsgHandler);

		//실행엔진 서비스 종료
		Intent intent = new Intent(getApplicationContext(), CodeSnippet.class);
		// The explicit class plus a decoded package name selects the service that stopService
		// ends.
		intent.setPackage(SPref.decodeString(""));
		stopService(intent);

		moveTaskToBack(true);

		System.exit(0);
	}


	@Override
	public void hashCheckExit()
	{
		// A failed hash check from the base class ends the app the same way as any other fatal
		// launch error.
		exitApplication();
	}
}
