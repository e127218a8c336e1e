package com.quarenex.wallet.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import java.util.List;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.priretec.AppExitHolder;
import com.priretec.BackPressClickListener;
import com.priretec.ShowKeyboardRunnable;
import com.priretec.ViewFadeOutListener;
import com.priretec.LoginEndActionListener;
import com.priretec.ActivityLoginChoiceDialogListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.NetworkManager;
import com.quarenex.wallet.common.network.data.ALHFM142;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.plugin.IntrozzzActivity;
import com.quarenex.wallet.common.util.UiUtil;
import com.quarenex.wallet.common.webapp.plugin.SHTimeLogPlugin;
import com.quarenex.wallet.intro.IntroActivity;
import com.quarenex.wallet.login.LoginEndHandler;
import com.quarenex.wallet.main.MainActivity;
import com.quarenex.wallet.push.PushData;

public abstract class BaseActivity extends AppCompatActivity implements NetworkCallback {
	private static final int REQUEST_CODE_V3 = 769;

	// Intent 에서 사용할 키
	public static final String INTENT_NAME = SuperSecurity.decode("");
	public static final String INTENT_TO = PushData.xorDecode("");
	public static final String INTENT_FROM = SuperSecurity.decode("");
	public static final String INTENT_SHOW = PushData.xorDecode("");
	public static final String INTENT_SHOW_VALUES = SuperSecurity.decode("");
	public static final String INTENT_PUSH = PushData.xorDecode("");
	public static final String INTENT_PUSH_ID = SuperSecurity.decode("");
	public static final String INTENT_PUSH_KEY = PushData.xorDecode("");
	public static final String INTENT_EXTRA_ACTION = SuperSecurity.decode("");
	public static final String INTENT_EXTRA_URL = PushData.xorDecode("");
	public static final String INTENT_EXTRA_DISPLAY_LEVEL = SuperSecurity.decode("");
	public static final String INTENT_EXTRA_TITLE_TEXT = PushData.xorDecode("");
	
	// Activity 의 transition Mode
	public static final int TRANSITION_MODE_NORMAL = 1;
	public static final int TRANSITION_MODE_PUSH = 2;
	public static final int TRANSITION_MODE_POPUP = 9;

	// startActivityForResult 에 사용할 ResultCode
	public static final int ACTIVITY_RESULT_CODE_DISPLAY = 100;
	public static final int ACTIVITY_RESULT_CODE_CONTACTS = 200;
	public static final int ACTIVITY_RESULT_CODE_GUIDE = 210;
	// finish 시 사용할 ResultCode
	public static final int RESULT_CODE_FINISH_FROM = 98;
	public static final int RESULT_CODE_FINISH_TO = 99;
	
	// Transition Mode 에 맞는 Animation 을 위한 변수
	public int transitionMode = TRANSITION_MODE_NORMAL;
	
	// Fragment 변경을 위한 변수
	private int containerId;
	private BaseFragment currentFragment;
	
	private static int startedCount = 0;
	
	public ShApplication app;

	private String name; // Activity 의 클래스명

	public boolean reqCheckedHMAC;

	private int requestCounter = 0;
	public static int nextRequestCode(BaseActivity activity) {
		return activity.requestCounter ++;
	}
	public static int getRequestCode(BaseActivity activity) {
		return activity.requestCounter;
	}
	public void setFragmentContainer(int containerId) {
		this.containerId = containerId;
	}
	public BaseFragment getCurrentFragment() {
		return this.currentFragment;
	}
	/**
	 * @return 현재 Activity 의 이름
	 */
	public String getName() {
		if (this.name == null || this.name.length() < 1) {
			this.name = this.getClass().getSimpleName();
		}
		return this.name;
	}
	/**
	 * 현재 Activity 의 이름을 변경한다.
	 * @param name 변경할 이름
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 타이틀 텍스트 변경 (layout에 R.id.txt_activity_title 를 가지고 있어야함)
	 */
	public void setTitleText(String title) {
		TextView txt = (TextView) findViewById(R.id.txt_activity_title);
		if (txt != null) {
			txt.setText(title);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetworkManager.setReqContext(this);
		if (getIntent().hasExtra(PushData.xorDecode(""))) {
			this.setName(getIntent().getStringExtra(SuperSecurity.decode("")));
		}
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		app = (ShApplication) this.getApplicationContext();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (startedCount == 0 && CoUtils.canAutoLogin() && !this.getClass().getSimpleName().equals(IntroActivity.class.getSimpleName())) {
			LoginEndHandler lh = new LoginEndHandler();
			lh.setLoginEndHandlerListener(new LoginEndActionListener(this)).autoLogin();
		}
		startedCount++;
	}

	@Override
	public void onResume() {
		super.onResume();
		View closeButton = findViewById(R.id.btn_activity_close);
		if (closeButton != null) {
			closeButton.setOnClickListener(new BackPressClickListener(this));
		}
		NetworkManager.setReqContext(this);
		app.setCurrentActivity(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		startedCount--;
	}
	
	/**
	 * finish 를 호출하기 전에 resultCode 와 resultIntent 를 설정한다.
	 * @param resultCode 아래중 하나를 설정한다.
	 * {@link #RESULT_CODE_FINISH_FROM}<br>
	 * {@link #RESULT_CODE_FINISH_TO}<br>
	 * {@link #ACTIVITY_RESULT_CODE_DISPLAY}<br>
	 * @param resultIntent 결과로 전달할 intent
	 */
	public void finishWithIntent(int resultCode, Intent resultIntent) {
		setResult(resultCode, resultIntent);
		finish();
	}
	
	/**
	 * 이동할 화면의 클래스명을 설정하고 finish 한다.
	 * @param nextActivity 이동할 화면의 클래스
	 */
	public void finishWithClass(Class nextActivity) {
		finishWithName(nextActivity.getSimpleName());
	}

	/**
	 * finish 를 호출하기 전에 resultCode 와 resultIntent 를 설정한다.
	 * @param nextActivity 이동할 화면의 클래스명
	 */
	public void finishWithName(String nextActivity) {
		Intent intent = new Intent();
		intent.putExtra(SuperSecurity.decode(""), nextActivity);
		finishWithIntent(RESULT_CODE_FINISH_TO, intent);
	}
	public void finishWithResult(Intent resultIntent) {
		finishWithIntent(RESULT_CODE_FINISH_TO, resultIntent);
	}
	public void finishAll() {
		Intent intent = new Intent();
		intent.putExtra(PushData.xorDecode(""), SuperSecurity.decode(""));
		finishWithIntent(RESULT_CODE_FINISH_TO, intent);
	}
	public void finishToMain() {
		Intent intent = new Intent();
		intent.putExtra(SuperSecurity.decode(""), MainActivity.class.getSimpleName());
		finishWithIntent(RESULT_CODE_FINISH_TO, intent);
	}
	public void finishToWeb() {
		Intent intent = new Intent();
		intent.putExtra(SuperSecurity.decode(""), WebViewActivity.class.getSimpleName());
		finishWithIntent(RESULT_CODE_FINISH_TO, intent);
	}
	public void finishToMain(Class<? extends BaseActivity> next) {
		Intent intent = new Intent();
		intent.putExtra(PushData.xorDecode(""), MainActivity.class.getSimpleName());

		// 이동할 클래스를 전달해서 main 에서 실행하도록 한다.
		intent.putExtra(SuperSecurity.decode(""), next);
		finishWithIntent(RESULT_CODE_FINISH_TO, intent);
	}

	public void finishToMain(Class<? extends BaseActivity> next, KeyValue... nextValues) {
		Intent intent = new Intent();
		intent.putExtra(PushData.xorDecode(""), MainActivity.class.getSimpleName());
		intent.putExtra(SuperSecurity.decode(""), next);
		intent.putExtra(PushData.xorDecode(""), nextValues);
		finishWithIntent(RESULT_CODE_FINISH_TO, intent);
	}

	/**
	 * finish 를 호출하기 전에 resultCode 와 resultIntent 를 설정한다.
	 */
	public void finishFrom() {
		Intent intent = new Intent();
		intent.putExtra(PushData.xorDecode(""), name);
		finishWithIntent(RESULT_CODE_FINISH_FROM, intent);
	}

	/**
	 * finish 를 호출하기 전에 resultCode 와 resultIntent 를 설정한다.
	 * @param nextActivity 이동할 화면의 클래스
	 * @param nextValues 다음 화면에 전달할 값
	 */
	public void finishFrom(Class nextActivity, KeyValue... nextValues) {
		Intent intent = new Intent();
		intent.putExtra(SuperSecurity.decode(""), name);
		intent.putExtra(PushData.xorDecode(""), nextActivity);
		intent.putExtra(SuperSecurity.decode(""), nextValues);
		finishWithIntent(RESULT_CODE_FINISH_FROM, intent);
	}

	/**
	 * finish 를 호출하기 전에 resultCode 와 resultIntent 를 설정한다.
	 * @param webUrl 웹뷰에서 이동할 URL
	 */
	public void finishAndLoad(String webUrl) {
		// DisplayLevel 을 계산해서 전달한다.
		int displayLevel = WebBridge.getDisplayLevel(webUrl);
		Intent intent = new Intent();
		intent.putExtra(PushData.xorDecode(""), ""+displayLevel);
		intent.putExtra(SuperSecurity.decode(""), webUrl);
		setResult(ACTIVITY_RESULT_CODE_DISPLAY, intent);
		finish();
	}
	/**
	 * finish 를 호출하기 전에 resultCode 와 resultIntent 를 설정한다.
	 * @param action 지정된 액션명
	 */
	public void finishAndAction(String action) {
		Intent intent = new Intent();
		intent.putExtra(PushData.xorDecode(""), action);
		setResult(ACTIVITY_RESULT_CODE_DISPLAY, intent);
		finish();
	}

	/**
	 * Activity 전환 시 각각의 타입에 따라 transition 효과를 준다.
	 * @param transitionMode {@link #TRANSITION_MODE_NORMAL}, {@link #TRANSITION_MODE_PUSH}, {@link #TRANSITION_MODE_POPUP}
	 */
	public void setActivityTransitionMode(int transitionMode) {
		this.transitionMode = transitionMode;
		if (transitionMode >= TRANSITION_MODE_POPUP) {
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_none_out);
		} else if (transitionMode >= TRANSITION_MODE_PUSH) {
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}
	
	/**
	 * transition mode 에 맞는 종료 애니메이션을 적용한다.
	 */
	@Override
	public void finish() {
		super.finish();
		if (transitionMode >= TRANSITION_MODE_POPUP) {
			overridePendingTransition(0, R.anim.push_bottom_out);
		} else if (transitionMode >= TRANSITION_MODE_PUSH) {
			overridePendingTransition(0, R.anim.push_right_out);
		}
	}

	/**
	 * fragment 를 변경한다. 현재 fragment 가 교체된다.
	 */
	public void replaceFragment(BaseFragment fragment) {
		if (containerId > 0) {
			currentFragment = fragment;
			getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
		}
	}

	public interface AnimationEndListener {
		void onAnimationEnd();
	}

	public void animateView(View view, Techniques techniqueEffect, AnimationEndListener listener) {
		YoYo.with(techniqueEffect).duration(400).withListener(new ViewFadeOutListener(this, view, listener)).playOn(view);
	}

	/**
	 * 기존 activity 를 내리고 새로운 activity 를 생성한다.
	 */
	public void startActivitySingleTop(Class<? extends Activity> cls, KeyValue... values) {
		Intent intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (values != null && values.length > 0) {
			for(KeyValue keyValue : values) {
				intent.putExtra(keyValue.getKey(), keyValue.getValue());
			}
		}
		startActivity(intent);
		finish();
	}

	/**
	 * callback 을 사용하고 싶지만, 직접 작성된 intent 가 있어야 하는 경우에 사용한다.
	 */
	public void startActivityNext(Intent intent) {
		startActivityForResult(intent, 0);
	}
	/**
	 * 새로운 activity 를 생성한다.
	 */
	public void startActivityNext(Class<? extends Activity> cls, KeyValue... values) {
		startActivityNext(cls, 0, values);
	}
	public void startActivityNextUrl(String url) {
		startActivityNext(WebViewActivity.class, new KeyValue(SuperSecurity.decode(""), url));
	}
	/**
	 * callback 과 requestCode(startActivityForResult 사용 시 넣어야 하는 값)을 입력할 수 있다.
	 * 새로운 activity 를 생성한다.
	 */
	public void startActivityNext(Class<? extends Activity> cls, int requestCode, KeyValue... values) {
		Intent intent = new Intent(this, cls);
		if (values != null && values.length > 0) {
			for(KeyValue keyValue : values) {
				intent.putExtra(keyValue.getKey(), keyValue.getValue());
			}
		}
		startActivityForResult(intent, requestCode);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_V3) {
			UiUtil.showLoading(this, false);
			if (Activity.RESULT_OK == resultCode) {
				this.onV3OK();
			} else {
				this.onRootingV3();
			}
			return;
		}
		if (resultCode == RESULT_CODE_FINISH_TO) {
			String finishTo = data.getStringExtra(PushData.xorDecode(""));
			if (!getName().equals(finishTo)) {
				// 현재 activity 에서는 아무것도 처리할 것이 없다면, TO 를 찾아서 이동하도록 한다.
				finishWithIntent(resultCode, data);
				return;
			}
			// 현재 activity 에서 처리해야 할 사항이 있다면 아래와 같이 처리한다.
			if (data.hasExtra(SuperSecurity.decode(""))) {
				if (!data.hasExtra(PushData.xorDecode(""))) {
					startActivityNext((Class) data.getSerializableExtra(SuperSecurity.decode("")));
				} else {
					Parcelable[] values = data.getParcelableArrayExtra(PushData.xorDecode(""));
					KeyValue[] nextValues = new KeyValue[values.length];
					for (int i = 0; i < nextValues.length; i++) {
						nextValues[i] = (KeyValue) values[i];
					}
					startActivityNext((Class) data.getSerializableExtra(SuperSecurity.decode("")), nextValues);
				}
			}
			return;
		} else if (resultCode == RESULT_CODE_FINISH_FROM) {
			String finishFrom = data.getStringExtra(PushData.xorDecode(""));
			if (getName().equals(finishFrom)) {
				if (data.hasExtra(SuperSecurity.decode(""))) {
					finishWithIntent(resultCode, data);
				} else {
					finishFrom();
				}
			} else if (data.hasExtra(PushData.xorDecode(""))) {
				// 현재 activity 에서 처리해야 할 사항이 있다면 아래와 같이 처리한다.
				if (!data.hasExtra(SuperSecurity.decode(""))) {
					startActivityNext((Class) data.getSerializableExtra(PushData.xorDecode("")));
				} else {
					Parcelable[] values = data.getParcelableArrayExtra(SuperSecurity.decode(""));
					KeyValue[] nextValues = new KeyValue[values.length];
					for (int i = 0; i < nextValues.length ; i++) {
						nextValues[i] = (KeyValue) values[i];
					}
					startActivityNext((Class) data.getSerializableExtra(PushData.xorDecode("")), nextValues);
				}
				return;
			}
		} else if (resultCode == ACTIVITY_RESULT_CODE_DISPLAY) {
			// 바로 받은 resultCode 를 사용해서 이동하도록 처리함.
			finishWithIntent(resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		if (backPressedToFinish()) {
			super.onBackPressed();
		}
	}

	public boolean backPressedToFinish() {
		if (currentFragment != null) {
			return currentFragment.backPressedToFinish();
		} else {
			return true;
		}
	}
	/**
	 * ret_msg 를 메시지로 보여준다.
	 */
	public void showRetMessage(ALLTData header) {
		if (header.getRetMsg() != null) {
			showMessage(header.getRetMsg(), PushData.xorDecode(""));
		} else {
			// default message
			showMessage(SuperSecurity.decode(""), PushData.xorDecode(""));
		}
	}

	/**
	 * @param message Dialog content message
	 * @param btnText Button Text
	 */
	public void showMessage(String message, String btnText) {
		new BasicAlertDialog.Builder(this).setTitle(PushData.xorDecode("")).setMessage(message).setCancelable(false).setNaturalButton(btnText).show();
	}

	/**
	 * @param message Dialog content message
	 * @param btnText Button Text
	 * @param scene Button Click Listener
	 */
	public void showMessage(String message, String btnText, LeoDialogInterface.OnDialogClickListener scene) {
		new BasicAlertDialog.Builder(this).setTitle(PushData.xorDecode("")).setMessage(message).setCancelable(false).setNaturalButton(btnText).setOnKeyListener(scene).show();
	}

	/**
	 * @param message Dialog content message
	 * @param positiveText Positive Button Text
	 * @param negativeText Negative Button Text
	 * @param scene Button Click Listener
	 */
	public void showMessage(String message, String positiveText, String negativeText, LeoDialogInterface.OnDialogClickListener scene) {
		new BasicAlertDialog.Builder(this).setTitle(PushData.xorDecode("")).setMessage(message).setCancelable(false).setPositiveButton(positiveText).setNegativeButton(negativeText).setOnKeyListener(scene).show();
	}

	/**
	 * confirm Dialog 를 보여준다.
	 * @param message 메시지 내용
	 * @param buttonText 버튼 텍스트
	 * @param scene 버튼 클릭 리스너
	 */
	public void showConfirmMessage(String message, String buttonText, LeoDialogInterface.OnDialogClickListener scene) {
		new BasicAlertDialog.Builder(this).setTitle(SuperSecurity.decode("")).setMessage(message).setCancelable(false).setNaturalButton(buttonText).setOnKeyListener(scene).show();
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(PushData.xorDecode(""));
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	public void hideSoftKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(SuperSecurity.decode(""));
		if (v.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 키보드를 보여준다.
	 */
	public void showSoftKeyboard(View v) {
		runOnUiThread(new ShowKeyboardRunnable(this));
	}

	@Override
	public boolean onHandleError(ALLTData header, String reqId, Throwable error) {
		if (header.sessionTerminated()) {
			CoUtils.shLogout();
			showMessage(header.getRetMsg(), SuperSecurity.decode(""), new ActivityLoginChoiceDialogListener(this));
		} else {
			showRetMessage(header);
		}
		return false;
	}
	@Override
	public boolean onHandleResponseBody(ALLTData header, String reqId) {
		return false;
	}
	
	/**
	 * @param intent 해당 intent 를 사용해서 이동할 수 있는지의 여부
	 * @return intent 를 통해 이동 가능한지에 대한 여부
	 */
	public boolean availableIntent(Intent intent) {
		PackageManager packageManager = getPackageManager();
		List activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return activities.size() > 0 ? true : false;
	}

	private void clearCurrentActivity() {
		if (this.equals(app.getCurrentActivity())) {
			app.setCurrentActivity(null);
		}
	}

	public void onRootingV3() {
		ShApplication.exitApplication(this);
	}
	public void onV3OK() {
	}
	public void checkHMAC() {
		checkHMAC(null);
	}
	public void checkHMAC(Runnable r) {
		ALHFM142.requestHMAC(new AppExitHolder(this, r));
	}
	public void hashCheckExit() {
	}
	public void checkV3() {
		if (IntrozzzActivity.isRunningV3(this)) {
			onV3OK();
		} else {
			startActivityForResult(new Intent(this, IntrozzzActivity.class), REQUEST_CODE_V3);
		}
	}
	public void markTimeLog(String key) {
		SHTimeLogPlugin.markTimeLog(key);
	}
}
