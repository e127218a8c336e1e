/*
 * Shows a secure character keypad screen, configures it from the launching intent and mirrors each
 * key event from the controller into a masked input field. Setup runs as a chain of handler
 * messages handled in onMessage. Code 2 reads the extras and queues 1. Code 1 sets the content
 * view and queues 4. Code 4 builds the config, screen settings and controller and, if the
 * controller reports visible, queues 3, which builds the SecureLayout. Later, onNFilterClick
 * redraws the field and schedules code 100 to mask the last shown character, while orientation
 * handlers resize the layout through settings and secureLayout.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * NFilter 키보드 화면을 표시하는 Activity 클래스
 * 인텐트를 통해 설정값을 수신하고 컨트롤러로 입력 이벤트를 전달
 */
public class NFilterChar extends Activity implements NFilterOnClickListener, KeyListener, MessageCallback {

	/**
	 * Field data copied from the latest NFilterTO in onNFilterClick and exposed through the static
	 * getters at the bottom.
	 */
	private byte[] fieldNameBytes;
	private String dummyData;
	/**
	 * Number of characters entered, used for the bullet count, the caret position and the byte
	 * offset of the last character.
	 */
	private int plainLength;
	private String plainData;
	private String encData = "";
	private String aesEncData;
	private ScreenLayoutHelper settings = null;
	private String plainNormalData;
	private String promptText = "";
	private String titleText = "";
	private byte[] keyBytes;
	private String decodedKey;
	private int textSize = 0;
	private int inputLimit = 0;
	private String hintText;
	private boolean showKeypad = true;
	private boolean closeOnDone = true;
	private boolean exitOnBack = false;
	private boolean customSettings = false;
	private int customWidth = 0;
	private int customHeight = 0;
	/**
	 * Launch intent kept by loadIntentExtras and returned by getLaunchIntent.
	 */
	private Intent intent;
	private boolean useCompactLayout = true;
	private boolean secureInput = false;
	private boolean debugMode = false;
	/**
	 * Replaced by the parsed intent value, or set back to 64 when that extra is empty.
	 */
	private int passLength = 64;
	private SecureLayout secureLayout;
	/**
	 * Built or refreshed in configureSettings and told the new screen settings after each layout
	 * change.
	 */
	public NFilterController controller = null;
	private boolean silentMode = false;
	private boolean maskInput = false;
	private boolean showSwitchButton = false;
	private boolean autoSwitch = false;
	private String packageName = "";
	private boolean deleting = false;
	private String keyboardTheme = null;
	private String colorSetting = null;
	private String layoutName = null;
	private String secretKey = "";
	private String fieldKey;
	private String iconName = null;
	private int themeId = 0;
	private String fontFamily = null;
	private boolean useLocale = false;
	private boolean showKeyboardHint = false;
	private boolean forceMode = false;
	private long timestamp = 4634733121445232331L;
	private int inputMode = 1;
	private int keyboardType = 0;
	private int keyboardLayout = 0;
	private int keyCount = 0;
	private int maxLength = 0;
	private int keypadStyle = 3;
	private boolean useFixedFont = false;
	private String textValue = "";
	private boolean useAltLayout = false;
	private boolean showPlainText = false;
	private String localeName = null;
	private String themeName = null;
	private String backgroundName = null;
	private int maxDigits = 0;
	private int minDigits = 0;
	private boolean showBorder = false;
	private Bitmap backgroundImage = null;
	private boolean isLocked = false;
	private boolean showDigits = false;
	private String fontAsset = "";
	private int themeResId = 0;
	private int widthDp = 0;
	private int heightDp = 0;
	private int paddingDp = 1;
	private boolean allowLandscape = true;
	private boolean allowRotation = true;
	private int sizeMode = 0;
	private boolean enableVibration = false;
	private HashMap<Integer, String> extraParams = null;
	private String callbackId = null;
	/**
	 * These two-element defaults are overwritten in loadIntentExtras by whatever string arrays the
	 * intent holds.
	 */
	private String[] allowedFields = new String[2];
	private String[] blockedFields = new String[2];
	private boolean showKeyboard = true;
	private boolean isReadOnly = false;
	private boolean isSecureField = false;
	private boolean isFirstLaunch = true;
	private String serverUrl = null;
	private String resultKey = null;
	/**
	 * Drives the setup chain and the delayed masking; nulled in onDestroy, so nothing may post to
	 * it after that.
	 */
	public Handler handler = null;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver statusReceiver = new FinishResultReceiver(this);

	/**
	 * The handler gets this activity, whose onMessage handles the codes it receives.
	 */
	public NFilterChar() {
		handler = new WeakTargetHandler(this);
	}

	/**
	 * 보안 입력 레이아웃을 생성하고 설정값을 적용
	 */
	private void initController() {

		// Guard so a repeated code 3 never replaces a layout that already holds views and state.
		if (secureLayout != null) {
			return;
		}

		//키패드 생성 및 변수 세팅
		secureLayout = new SecureLayout(this, packageName);

		// Copies the intent-derived fields onto the layout before scheduleInit; optional values
		// below override the layout only when set (non-null or positive).
		secureLayout.title = promptText;

		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + keyboardType + NFilterTO.xorString("") + maxLength + KeypadConfig.decodeString("") + keypadStyle);
		secureLayout.textSize = keyboardType;
		secureLayout.textSizeUnit = keyboardLayout;
		secureLayout.editTextSize = keyCount;
		secureLayout.fixedHeight = maxLength;
		secureLayout.gravity = keypadStyle;
		secureLayout.reversed = useFixedFont;
		secureLayout.showBitmap = showBorder;
		secureLayout.bitmap = backgroundImage;
		secureLayout.editable = showDigits;
		secureLayout.hintText = secretKey;
		secureLayout.hintColor = iconName;

		if (themeId != 0) {
			secureLayout.hintTextSize = themeId;
		}

		secureLayout.locked = maskInput;
		secureLayout.useImage = showKeyboardHint;

		if (keyboardTheme != null) {
			secureLayout.backgroundColor = keyboardTheme;
		}

		if (layoutName != null) {
			secureLayout.rowBackgroundColor = layoutName;
		}

		if (colorSetting != null) {
			secureLayout.textColor = colorSetting;
		}

		if (!fontFamily.equals("")) {
			secureLayout.iconConfig = fontFamily;
		}

		if (localeName != null) {
			secureLayout.leftButtonConfig = localeName;
		}

		if (themeName != null) {
			secureLayout.rightButtonConfig = themeName;
		}

		if (backgroundName != null) {
			secureLayout.editConfig = backgroundName;
		}

		if (themeResId > 0) {
			secureLayout.width = themeResId;
		}

		if (widthDp > 0) {
			secureLayout.leftMargin = widthDp;
		}

		if (heightDp > 0) {
			secureLayout.rightMargin = heightDp;
		}

		if (paddingDp > 0) {
			secureLayout.layoutGravity = paddingDp;
		}

		// Runs last so the layout starts with every field above already assigned.
		secureLayout.scheduleInit();
	}

	/**
	 * Starts setup by queuing code 2 instead of doing the work inline.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//키보드 캡쳐 방지
		if (Build.VERSION.SDK_INT > 10) {
			// FLAG_SECURE blocks screenshots and screen recording of the keypad window on API
			// levels above 10.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		// The queued message runs only after onCreate returns, so requestWindowFeature below still
		// comes before setContentView in code 1 as Android requires.
		handler.sendEmptyMessage(2);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Registered here and unregistered in onDestroy.
		registerStatusReceiver();
	}

	/**
	 * 컨트롤러의 입력 이벤트를 받아 입력창 표시를 갱신
	 */
	@Override
	public void onNFilterClick(NFilterTO result) {

		// Display rule, traced for plainLength 3 and decoded bytes of three characters: inputMode
		// 2 or a delete shows three bullets; inputMode 0 shows all three characters; other modes
		// show two bullets and the third character. With one character, that character is shown
		// unless isSecureField is set and it matches the constant string, which gives a bullet.
		plainLength = result.getPlainLength();
		plainData = result.getPlainData();
		plainNormalData = result.getPlainNormalData();
		deleting = result.isDeleting();
		fieldNameBytes = result.getFieldName();

		String paddedData = "";
		byte[] decodedData;

		// Null plain data means only a length was sent, so the field gets bullets only.
		if (plainData != null) {
			// Cancels a pending mask from an earlier key so the newest character stays visible for
			// its full two seconds.
			handler.removeMessages(100);

			//전달 받은 데이터를 디코드
			decodedData = NFilterUtils.getInstance().nSaferDecryptWithBase64(plainData);

			if (inputMode == 2 || deleting) {
				for (int i = 0; i < plainLength; i++) {
					paddedData = paddedData + Character.toString('\u2022');
				}
			}
			else {
				if (inputMode == 0) {
					paddedData = new String(decodedData);
				}
				else {
					// A single character is shown as is (or as a bullet for the secure-field
					// match), with no leading bullets.
					if (plainLength == 1) {
						if (isSecureField) {
							paddedData = new String(decodedData).contentEquals(KeypadConfig.decodeString("")) ? paddedData + Character.toString('\u2022')
									: paddedData + new String(decodedData);
						}
						else {
							paddedData = paddedData + new String(decodedData);
						}
					}
					else {
						if (inputMode == 0) {
							paddedData += new String(decodedData, plainLength - 1, 1);
						}
						else {
							// 마지막 글자만 보이고 나머지는 마스킹
							for (int i = 0; i < plainLength; i++) {
								// The last character is cut by byte offset plainLength - 1, so
								// each character is taken to be one byte in the decoded data.
								if (isSecureField) {
									paddedData = new String(decodedData, plainLength - 1, 1).contentEquals(NFilterTO.xorString(""))
											? paddedData + Character.toString('\u2022')
											: paddedData + ((i == (plainLength - 1)) ? new String(decodedData, (plainLength - 1), 1)
											: Character.toString('\u2022'));

								}
								else {
									paddedData += (i == (plainLength - 1)) ? new String(decodedData, (plainLength - 1), 1) :
											Character.toString('\u2022');
								}
							}
						}
					}
				}
			}
		}
		else {
			// Without decoded data the field still shows one bullet per entered character.
			for (int i = 0; i < plainLength; i++) {
				paddedData = paddedData + Character.toString('\u2022');
			}
			decodedData = null;
		}

		// Result data is saved on every event, whatever was displayed.
		dummyData = result.getDummyData();
		encData = result.getEncData();
		aesEncData = result.getAESEncData();


		//처리된 데이터를 입력창에 표시
		String displayData = showPlainText ? paddedData.replace(KeypadConfig.decodeString(""), NFilterTO.xorString("")) : paddedData;
		// Caret goes to plainLength, which is the length of the shown text because each character
		// maps to one bullet or one character.
		secureLayout.editText.setText(displayData);
		secureLayout.editText.setSelection(plainLength);

		// After two seconds code 100 swaps the last visible character for a bullet; modes 0 and
		// empty input skip this.
		if (plainLength != 0 && inputMode != 0) {
			handler.sendEmptyMessageDelayed(100, 2000);
		}

		//전달받은 데이터를 메모리에서 바로 초기화
		if (decodedData != null) {
			// Zeroes the decoded bytes once the text is built, so the plain bytes do not stay in
			// this array.
			Arrays.fill(decodedData, (byte) 0);
		}
	}

	/**
	 * 화면 방향에 맞게 NFilter 바 포지션 및 크기를 조정
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Needs settings from configureSettings; code 6 also calls this with the current
		// configuration to apply the first layout.
		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString(""));
		// Custom-size settings get the new orientation with the label; otherwise only the label is
		// set.
		if (customSettings) {
			settings.setLabelAndOrientation("", newConfig.orientation);
		}
		else {
			settings.setLabel(NFilterTO.xorString(""));
		}

		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE://가로보기
				applyLandscapeLayout();
				break;

			case Configuration.ORIENTATION_PORTRAIT://세로보기
				applyPortraitLayout();
				break;

			default:
				break;
		}
		// The framework call comes after the custom layout so the layout work uses the sizes just
		// set.
		super.onConfigurationChanged(newConfig);

		NFilterLOG.i(KeypadConfig.decodeString(""), NFilterTO.xorString(""));
		// Code 8 is sent to the layout's own handler once the resize is done.
		secureLayout.handler.sendEmptyMessage(8);
	}

	/**
	 * Invalidates the decor view so the window redraws each time the screen returns.
	 */
	@Override
	public void onResume() {
		getWindow().getDecorView().invalidate();
		super.onResume();
	}

	/**
	 * Sets the label font and text, wires the submit and cancel buttons and optionally the switch
	 * icon, then queues code 6 for the first layout pass.
	 */
	private void setupViews() {

		if (fontAsset != null && !fontAsset.equals("")) {
			// A font value matching the constant keeps the default typeface; any other value is
			// loaded as an asset path.
			if (KeypadConfig.decodeString("").equalsIgnoreCase(fontAsset)) {
				secureLayout.labelView.setTypeface(Typeface.DEFAULT);
			}
			else {
				Typeface typeface = Typeface.createFromAsset(getAssets(), fontAsset);
				secureLayout.labelView.setTypeface(typeface);
			}
		}

		secureLayout.labelView.setText(titleText);

		// Submit and cancel listeners get this activity and read its state through the static
		// getters.
		secureLayout.leftButton.setOnClickListener(new NFilterCharSubmitClickListener(this));

		secureLayout.rightButton.setOnClickListener(new NFilterCharCancelClickListener(this));

		// The switch icon is shown and given a dialog listener only when its extra is set; both
		// drawable ids are resolved from the app's package.
		if (showSwitchButton) {
			int drawableId = getResources().getIdentifier(NFilterTO.xorString(""), KeypadConfig.decodeString(""),
					packageName);
			int alertIconId = getResources().getIdentifier(NFilterTO.xorString(""), KeypadConfig.decodeString(""),
					packageName);

			ImageView imageView = (ImageView) findViewById(
					getResources().getIdentifier(NFilterTO.xorString(""), KeypadConfig.decodeString(""),
							packageName));
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new DialogClickListener(this, drawableId, alertIconId));

		}
		// Code 6 runs the orientation layout, then continues straight into code 100.
		handler.sendEmptyMessage(6);
	}

	@Override
	public void onDestroy() {
		// Recycles the view tree before the references below are dropped.
		ViewRecycler.recycleView(getWindow().getDecorView());

		//param/view 객체 null
		settings = null;
		secureLayout = null;
		controller = null;
		// Clearing the handler means any later finish or message post on this instance will fail.
		handler = null;

		//리시버 해제
		unregisterStatusReceiver();
		super.onDestroy();
	}

	// 각 글자에서 위치별 오프셋을 빼서 원래 글자로 되돌림
	public String decodeReverse(byte[] bytes) {
		// Reverses the shift of decodeForward: each code point at index i loses i + 134. For index
		// 0 holding 200 the result is 66; for index 1 holding 236, 99.
		String str = "";
		int j;
		// Walks from the last index down to 0, so the string is built backwards and reversed at
		// the end to restore index order.
		for (int i = plainLength - 1; i >= 0; i--) {
			j = new String(bytes).codePointAt(i);
			// The offset is i + 5 + 129, which is 134 plus the index.
			int k = i + 5 + 129;
			j -= k;
			str = str + Character.toChars(j)[0];
		}
		StringBuffer buffer = new StringBuffer(str);
		return new String(buffer.reverse());
	}

	/**
	 * 저장된 플래그를 확인하고 필요하면 대화상자를 표시
	 */
	public void checkIntegrity(boolean silentUpdate) {
		// Reads a stored flag; if reading fails, silentUpdate decides the outcome.
		FlagStore storage = null;
		boolean checkResult = true;

		try {
			storage = new FlagStore(this);
			checkResult = storage.readFlag();

			NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + checkResult);
		}
		catch (Exception e) {

			NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString(""));

			// In silent mode a failed read writes true and keeps checkResult true; otherwise the
			// check counts as false.
			if (silentUpdate) {

				storage.writeFlag(true);
				NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + true);

			}
			else {

				NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + false);
				checkResult = false;
			}
		}
		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + checkResult);
		// A true result builds network parameters and shows a dialog only if the builder returned
		// a map.
		if (checkResult) {
			NetworkParamsBuilder paramsHelper = new NetworkParamsBuilder();

			Map<String, String> paramMap = paramsHelper.buildNetworkParams(this);

			if (paramMap != null) {
				DialogHelper dialogHelper = new DialogHelper(this, "");

				dialogHelper.showDialog(paramMap);
			}
		}
	}

	/**
	 * Chooses the landscape grid and layout; the special path is only for release series 3 to 5
	 * with one of two layout names.
	 */
	private void applyLandscapeLayout() {

		// Series value derived from the SDK level; only 3, 4 and 5 take the special grid here and
		// in the portrait and setup code.
		int deviceSpecialSeries = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int widthHeightSum = settings.getHeight() + settings.getWidth();

		NFilterLOG.i(KeypadConfig.decodeString(""), NFilterTO.xorString("") + deviceSpecialSeries);

		if ((deviceSpecialSeries == 3 || deviceSpecialSeries == 4 || deviceSpecialSeries == 5)
				&& (settings.getLayoutName().equals(KeypadConfig.decodeString("")) ||
				settings.getLayoutName().equals(NFilterTO.xorString("")))) {
			// Compact layout uses an 11 by 5 grid, doubled to 22 by 16 when landscape is not
			// allowed and width plus height passes 2080; 1080 plus 1920 gives 3000, so that screen
			// gets the larger grid.
			if (useCompactLayout) {
				settings.setGrid(11, 5);

				if (allowLandscape == false && widthHeightSum > 2080) {
					settings.setGrid(22, 16);
				}

				secureLayout.layoutWide(settings.getItemSize());
			}
			else {
				// Non-compact layout uses 11 by 11, or 22 by 22 under the same size rule, hides
				// two views and positions them later.
				settings.setGrid(11, 11);

				if (allowLandscape == false && widthHeightSum > 2080) {
					settings.setGrid(22, 22);
				}

				findViewById(
						getResources().getIdentifier(KeypadConfig.decodeString(""), NFilterTO.xorString(""),
								packageName)).setVisibility(View.INVISIBLE);

				currentView = findViewById(
						getResources().getIdentifier(KeypadConfig.decodeString(""), NFilterTO.xorString(""),
								packageName));

				currentView.setVisibility(View.INVISIBLE);

				// Posting waits until the view is laid out, so the task sees final sizes.
				currentView.post(new CharLocationTask(this));
			}
		}
		else {
			// Other devices reset the layout; one layout name also hides the hint.
			if (settings.getLayoutName().equals(KeypadConfig.decodeString(""))) {
				secureLayout.resetLayout();
				secureLayout.hideHint();

			}
			else {
				secureLayout.resetLayout();
			}
		}

		// Tells the controller about the new settings; the return value is not used here.
		controller.isItemVisible(settings);
	}

	/**
	 * Sets the process default locale and updates the base context resources so later resource
	 * lookups use this language.
	 */
	public void setLocale(String sysLanguage) {
		String lang = sysLanguage;
		Locale myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration configuration = new Configuration();
		configuration.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(configuration,
				getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Chooses the portrait layout with the same special-device test as landscape, but without
	 * changing the grid.
	 */
	private void applyPortraitLayout() {

		//특수 단말인지 체크
		int deviceSpecialSeries = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + deviceSpecialSeries);
		if ((deviceSpecialSeries == 3 || deviceSpecialSeries == 4 || deviceSpecialSeries == 5) &&
				(settings.getLayoutName().equals(NFilterTO.xorString("")) ||
						settings.getLayoutName().equals(KeypadConfig.decodeString("")))) {
			// Compact mode adjusts the layout directly; otherwise two views are hidden and a
			// posted runnable places them after layout.
			if (useCompactLayout) {
				secureLayout.adjustLayout(settings.getItemSize());
			} else {
				findViewById(
						getResources().getIdentifier(NFilterTO.xorString(""), KeypadConfig.decodeString(""),
								packageName)).setVisibility(View.INVISIBLE);

				currentView = findViewById(
						getResources().getIdentifier(NFilterTO.xorString(""), KeypadConfig.decodeString(""),
								packageName));

				currentView.setVisibility(View.INVISIBLE);
				currentView.post(new PortraitLayoutRunnable(this));
			}
		} else {

			// For other devices one layout name at density 160 opens the layout; every other case
			// shows it.
			if (settings.getLayoutName().equals(NFilterTO.xorString("")) &&
					settings.getDensityDpi() == 160) {
				secureLayout.layoutOpen(settings.getItemSize());
			} else {
				secureLayout.showLayout(settings.getItemSize());
			}
		}

		// This layout name is opened again after either branch, whatever path ran above.
		if (settings.getLayoutName().equals(KeypadConfig.decodeString(""))) {
			secureLayout.layoutOpen(settings.getItemSize());
		}

		controller.isItemVisible(settings);
	}

	@Override
	public void finish() {

		// Drops the pending mask message so it cannot run after the screen closes.
		handler.removeMessages(100);
		// Resets the static state in NFilter before the activity finishes.
		NFilter.resetStatics();
		super.finish();
	}

	/**
	 * Back returns RESULT_CANCELED with the value 110 added under a fixed extra key.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = getIntent();

		//백 키 정지값
		intent.putExtra(NFilterTO.xorString(""), 110);

		setResult(RESULT_CANCELED, intent);
		super.onBackPressed();
	}

	// 각 글자에 위치별 오프셋을 더해 변환
	public String decodeForward(int length, byte[] bytes) {
		// Shifts each of the first length code points up by i + 134; index 0 holding 66 becomes
		// 200. decodeReverse undoes this when plainLength equals length.
		String str = "";
		int j;
		for (int i = 0; i < length; i++) {
			j = new String(bytes, 0, length).codePointAt(i);
			int k = i + 5 + 129;
			j += k;
			str = str + Character.toChars(j)[0];
		}
		return str;
	}

	private void loadPackageName() {
		try {
			// Stores this app's own package name, which every resource lookup in this class uses.
			packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;

			if (packageName.equals("") && packageName.equals(null)) {
				NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString(""));
			}
		} catch (PackageManager.NameNotFoundException e) {
			NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + e);
		}
	}

	/**
	 * Intent에서 보안 키패드 설정값을 읽어옴
	 */
	private void loadIntentExtras() {
		// Order matters: each extra is read before the step that uses it, and silentMode is read
		// before checkIntegrity uses it.
		intent = getIntent();
		fieldKey = intent.getStringExtra(KeypadConfig.decodeString(""));
		useLocale = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		keyBytes = intent.getByteArrayExtra(KeypadConfig.decodeString(""));
		// Several string extras go through StringUtils.nonNullOrEmpty before use, so the later
		// equals calls on them run on what it returns.
		decodedKey = StringUtils.nonNullOrEmpty(intent.getStringExtra(NFilterTO.xorString("")));

		if (intent.getByteArrayExtra(KeypadConfig.decodeString("")) == null) {
			NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + intent.getByteArrayExtra(NFilterTO.xorString("")));
		}

		if (intent.getStringExtra(KeypadConfig.decodeString("")) == null) {
			NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + intent.getStringExtra(NFilterTO.xorString("")));
		}

		textSize = intent.getIntExtra(KeypadConfig.decodeString(""), 0);//인풋 글자 크기
		inputLimit = intent.getIntExtra(NFilterTO.xorString(""), 0);//인풋 글자수
		hintText = intent.getStringExtra(KeypadConfig.decodeString(""));//기본 텍스트
		showKeypad = intent.getBooleanExtra(NFilterTO.xorString(""), true);
		closeOnDone = intent.getBooleanExtra(KeypadConfig.decodeString(""), true);
		exitOnBack = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		customSettings = intent.getBooleanExtra(KeypadConfig.decodeString(""), false);
		customWidth = intent.getIntExtra(NFilterTO.xorString(""), 0);
		customHeight = intent.getIntExtra(KeypadConfig.decodeString(""), 0);
		maskInput = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		showKeyboardHint = intent.getBooleanExtra(KeypadConfig.decodeString(""), false);
		secureInput = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		promptText = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(KeypadConfig.decodeString("")));
		titleText = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(NFilterTO.xorString("")));
		autoSwitch = intent.getBooleanExtra(KeypadConfig.decodeString(""), false);
		// When set, AppRestarter runs in the middle of reading, before the remaining extras are
		// loaded.
		if (autoSwitch) {
			AppRestarter restarter = new AppRestarter(this);
			restarter.checkAndLaunch(true);
		}
		showDigits = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		secretKey = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(KeypadConfig.decodeString("")));
		iconName = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(NFilterTO.xorString("")));
		themeId = intent.getIntExtra(KeypadConfig.decodeString(""), 0);

		// The password length extra is trimmed and parsed; non-numeric text throws, code 2 catches
		// it, and code 1 is never queued.
		String passwordLengthStr = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(NFilterTO.xorString(""))).trim();

		// An empty value falls back to 64.
		if (!passwordLengthStr.equals("")) {
			passLength = Integer.parseInt(passwordLengthStr);
		}

		else {
			passLength = 64;    // 기본값 64
		}

		useCompactLayout = intent.getBooleanExtra(KeypadConfig.decodeString(""), true);
		debugMode = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		silentMode = intent.getBooleanExtra(KeypadConfig.decodeString(""), false);
		showSwitchButton = intent.getBooleanExtra(NFilterTO.xorString(""), false);

		if (showSwitchButton) {
			checkIntegrity(silentMode);
		}

		// Input mode stays at its default of 1 unless a numeric string is given; this value drives
		// the masking in onNFilterClick.
		String int_inputMode  = StringUtils.nonNullOrEmpty(intent.getStringExtra(KeypadConfig.decodeString("")));

		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + int_inputMode);
		if (!int_inputMode.equals("")) {
			inputMode = Integer.parseInt(int_inputMode);
		}

		keyboardTheme = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(NFilterTO.xorString("")));
		NFilterLOG.i(KeypadConfig.decodeString(""), NFilterTO.xorString("") + keyboardTheme);
		layoutName = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(KeypadConfig.decodeString("")));
		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + layoutName);
		colorSetting = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(NFilterTO.xorString("")));
		NFilterLOG.i(KeypadConfig.decodeString(""), NFilterTO.xorString("") + colorSetting);
		fontFamily = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(KeypadConfig.decodeString("")));
		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + fontFamily);
		keyboardType = intent.getIntExtra(NFilterTO.xorString(""), 0);
		keyboardLayout = intent.getIntExtra(KeypadConfig.decodeString(""), 0);
		keyCount = intent.getIntExtra(NFilterTO.xorString(""), 0);
		maxLength = intent.getIntExtra(KeypadConfig.decodeString(""), 0);
		keypadStyle = intent.getIntExtra(NFilterTO.xorString(""), 3);
		useFixedFont = intent.getBooleanExtra(KeypadConfig.decodeString(""), false);
		showBorder = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		// The intent may carry a bitmap, which becomes the layout's bitmap.
		backgroundImage = (Bitmap) intent.getParcelableExtra(KeypadConfig.decodeString(""));

		textValue = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(NFilterTO.xorString("")));
		NFilterLOG.i(KeypadConfig.decodeString(""), NFilterTO.xorString("") + textValue);
		timestamp = intent.getLongExtra(KeypadConfig.decodeString(""), 2986451623921606016L);
		forceMode = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		showPlainText = intent.getBooleanExtra(KeypadConfig.decodeString(""), false);
		useAltLayout = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		localeName = intent.getStringExtra(KeypadConfig.decodeString(""));
		themeName = intent.getStringExtra(NFilterTO.xorString(""));
		backgroundName = intent.getStringExtra(KeypadConfig.decodeString(""));
		maxDigits = intent.getIntExtra(NFilterTO.xorString(""), 0);
		minDigits = intent.getIntExtra(KeypadConfig.decodeString(""), 0);

		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + localeName);
		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + themeName);
		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + backgroundName);

		isLocked = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		fontAsset = intent.getStringExtra(KeypadConfig.decodeString(""));
		themeResId = intent.getIntExtra(NFilterTO.xorString(""), 0);
		widthDp = intent.getIntExtra(KeypadConfig.decodeString(""), 0);
		heightDp = intent.getIntExtra(NFilterTO.xorString(""), 0);
		// Default 16 here replaces the field's initial 1 whenever the extra is missing.
		paddingDp = intent.getIntExtra(KeypadConfig.decodeString(""), 16);
		sizeMode = intent.getIntExtra(NFilterTO.xorString(""), 0);
		allowLandscape = intent.getBooleanExtra(KeypadConfig.decodeString(""), true);
		allowRotation = intent.getBooleanExtra(NFilterTO.xorString(""), true);
		enableVibration = intent.getBooleanExtra(KeypadConfig.decodeString(""), false);
		// Unchecked cast; a serializable extra of another type would throw here.
		extraParams = (HashMap<Integer, String>) intent.getSerializableExtra(NFilterTO.xorString(""));
		callbackId = intent.getStringExtra(KeypadConfig.decodeString(""));
		allowedFields = intent.getStringArrayExtra(NFilterTO.xorString(""));
		blockedFields = intent.getStringArrayExtra(KeypadConfig.decodeString(""));
		showKeyboard = intent.getBooleanExtra(NFilterTO.xorString(""), true);
		isReadOnly = intent.getBooleanExtra(KeypadConfig.decodeString(""), false);
		isSecureField = intent.getBooleanExtra(NFilterTO.xorString(""), false);
		isFirstLaunch = intent.getBooleanExtra(KeypadConfig.decodeString(""), true);
		serverUrl = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(NFilterTO.xorString("")));
		resultKey = StringUtils.nonNullOrEmpty(
				intent.getStringExtra(KeypadConfig.decodeString("")));

		// Queued only when every read above succeeded, so a failure stops the setup chain.
		handler.sendEmptyMessage(1);
	}

	/**
	 * XML 레이아웃을 설정하고 리소스를 바인딩
	 */
	private void setupContentView() {

		//로케일 설정
		if (useLocale) {
			// The locale is applied before setContentView so the layout inflates with localized
			// resources.
			setLocale(fieldKey);
		}

		// Must come before getResourceId, which resolves names inside packageName.
		loadPackageName();

		//XML 레이아웃 설정
		int rootLayoutId = getResourceId(NFilterTO.xorString(""), ResourceType.G);

		// A zero id is only logged; setContentView still runs with it.
		if (rootLayoutId == 0) {
			NFilterLOG.i(KeypadConfig.decodeString(""), NFilterTO.xorString(""));
		}
		NFilterLOG.i(KeypadConfig.decodeString(""),NFilterTO.xorString("") + rootLayoutId);

		setContentView(rootLayoutId);

		NFilterLOG.i(KeypadConfig.decodeString(""),NFilterTO.xorString("") + rootLayoutId+ KeypadConfig.decodeString(""));

		// The overlay view is shown transparent and non-clickable, and a child view inside it is
		// hidden.
		View overlayView = findViewById(getResources().getIdentifier(NFilterTO.xorString(""), KeypadConfig.decodeString(""),packageName));
		overlayView.setVisibility(View.VISIBLE);
		overlayView.setBackgroundColor(Color.TRANSPARENT);
		overlayView.setClickable(false);
		overlayView.findViewById(getResources().getIdentifier(NFilterTO.xorString(""), KeypadConfig.decodeString(""),packageName)).setVisibility(View.GONE);

		// Settings and the controller are built only after the views exist.
		handler.sendEmptyMessage(4);
	}

	/**
	 * 보안 설정을 적용하고 컨트롤러를 구성
	 */
	private void configureSettings() {
		//인스턴스 만들고
		KeypadConfig config = new KeypadConfig();
		//데이터 바인딩
		try {
			// Key data and decoded key are passed in try blocks that swallow any exception, so a
			// missing key leaves the config without it.
			if (keyBytes.length != 0 || keyBytes != null) {
				config.setKeyData(keyBytes);
			}
		}
		catch (Exception e) {
		}

		try {
			if (!decodedKey.equals("") || decodedKey != null) {
				config.setDecodedKey(decodedKey);
			}
		}
		catch (Exception e) {
		}

		// Hint bytes are never null: a missing hint becomes an empty array.
		if (hintText != null) {
			config.setHintBytes(hintText.getBytes());
		}
		else {
			config.setHintBytes("".getBytes());
		}

		// Plain copies of the intent values; the size and digit limits below are set only when
		// non-zero, so zero keeps the config's own defaults.
		config.setExitOnBack(exitOnBack);
		config.setSecureInput(secureInput);
		config.setPassLength(passLength);
		config.setTextSize(textSize);
		config.setDebugMode(debugMode);
		config.setInputLimit(inputLimit);
		config.setForceMode(forceMode);
		config.setKeypadName(KeypadConfig.decodeString(""));
		config.setTimestamp(timestamp);

		NFilterLOG.i(NFilterTO.xorString(""), KeypadConfig.decodeString("") + inputMode);
		config.setInputMode(inputMode);
		config.setLocaleName(localeName);
		config.setStyleName(themeName);
		config.setStyleName(backgroundName);
		config.setLocked(isLocked);
		config.setAllowRotation(allowRotation);
		config.setVibration(enableVibration);

		if (sizeMode != 0) {
			config.setSizeMode(sizeMode);
		}

		if (maxDigits != 0) {
			config.setMaxDigits(maxDigits);
		}

		if (minDigits != 0) {
			config.setMinDigits(minDigits);
		}

		config.setExtraParams(extraParams);
		config.setCallbackId(callbackId);
		config.setAllowedFields(allowedFields);
		config.setBlockedFields(blockedFields);
		config.setAltLayout(useAltLayout);
		config.setShowKeyboard(showKeyboard);
		config.setReadOnly(isReadOnly);
		config.setResultKey(resultKey);
		config.setFirstLaunch(isFirstLaunch);
		config.setServerUrl(serverUrl);

		//화면 크기 및 배치 설정
		if (customSettings) {
			// Custom sizes win, then a theme id, then the default screen measurement.
			settings = new ScreenLayoutHelper(this, customSettings, customWidth, customHeight);
		}
		else {
			if (themeResId != 0) {
				settings = new ScreenLayoutHelper(this, themeResId);
			}
			else {
				settings = new ScreenLayoutHelper(this);
			}
		}

		// Grid rules: special series 3 to 5 with one of two layout names hide the keyboard and use
		// 11 by 8, or 22 by 16 on large screens without landscape; one layout name uses 11 by 4;
		// otherwise hiding the keypad sets mode 15 with 11 by 4, else 11 by 5.
		int deviceSpecialSeries = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

		//특수 단말 그리드 판단용
		int widthHeightSum = settings.getHeight() + settings.getWidth();

		if ((deviceSpecialSeries == 3 || deviceSpecialSeries == 4 || deviceSpecialSeries == 5)
				&& (settings.getLayoutName().equals(NFilterTO.xorString("")) ||
				settings.getLayoutName().equals(KeypadConfig.decodeString("")))) {
			config.setShowKeyboard(false);
			settings.setGrid(11, 8);

			if (allowLandscape == false && widthHeightSum > 2080) {
				settings.setGrid(22, 16);
			}

		}
		else if (settings.getLayoutName().equals(NFilterTO.xorString(""))) {
			settings.setGrid(11, 4);
		}
		else {
			if (showKeypad == false) {
				config.setKeypadMode(15);
				settings.setGrid(11, 4);
			}
			else {
				settings.setGrid(11, 5);
			}
		}
		// An existing controller is reused and given the new settings unless this is a first
		// launch; otherwise a CharKeypadView is created.
		if (!isFirstLaunch && controller != null) {
			controller.onItemChanged(settings);
		}
		else {
			//최초 실행 또는 조건에 따라 컨트롤러 신규 생성
			controller = new CharKeypadView(this, packageName, config);
		}
		// If the controller reports not visible, listeners are not registered and code 3 is never
		// sent, so the layout is not built.
		if (!controller.isItemVisible(settings)) {
			return;
		}
		controller.registerListener();
		handler.sendEmptyMessage(3);
	}

	// 리시버 해제
	private void unregisterStatusReceiver() {
		unregisterReceiver(statusReceiver);
	}

	/**
	 * Each setup step runs in its own try block; an exception is printed and the step's next
	 * message is never sent.
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {

			case 1:
				try {
					setupContentView();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:

				try {
					loadIntentExtras();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					initControllerDeferred();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 4:
				try {
					configureSettings();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 5:
				try {
					setupViews();
				}
				catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
			// Code 6 has no break, so after the layout pass it also runs the code 100 masking.
			case 6:
				try {
					onConfigurationChanged(getResources().getConfiguration());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 이어서 마지막 글자 마스킹도 수행

			case 100:
				// Masks the last shown character. "ab" with caret at 2 becomes "a•" with caret at
				// 2.
				try {
					// Empty text is left as is, so a mask after all input is deleted does nothing.
					if(secureLayout.editText.getText().length() != 0) {

						String inputStr = secureLayout.editText.getText().toString();
						String retStr = inputStr.substring(0, (inputStr.length() - 1));
						retStr = retStr + Character.toString('\u2022');
						secureLayout.editText.setText(retStr);
						secureLayout.editText.setSelection(retStr.length());
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	private void registerStatusReceiver() {
		// Listens for one broadcast action; the receiver is given this activity.
		IntentFilter filter = new IntentFilter(NFilterTO.xorString(""));
		registerReceiver(statusReceiver, filter);
	}

	/**
	 * On API 21 and above, outside dex mode, system services are returned wrapped by
	 * SecurityHelper; older levels and dex mode get the plain service.
	 */
	@Override
	public Object getSystemService(String name) {
		if ((Build.VERSION.SDK_INT < 21) || NFilterUtils.getInstance().isDexMode(this)) {
			return super.getSystemService(name);
		}
		return SecurityHelper.getWrappedSystemService(super.getSystemService(name), name);
	}

	/**
	 * Code 3 goes through here to initController.
	 */
	private void initControllerDeferred() {
		initController();
	}

	/**
	 * Resolves a resource id by name, using the enum constant's name as the resource type and this
	 * app's package.
	 */
	private int getResourceId(String name, ResourceType type) {
		return getResources().getIdentifier(name, type.name(), packageName);
	}

	private View findViewByName(String name) {
		return findViewById(getResourceId(name, ResourceType.E));
	}

	/**
	 * The key listener methods consume every key event and do nothing with it.
	 */
	@Override
	public boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyOther(View view, Editable editable, KeyEvent event) {
		return true;
	}

	@Override
	public void clearMetaKeyState(View view, Editable editable, int states) {

	}

	/**
	 * Input type 0 is InputType.TYPE_NULL, so the field declares no text input type.
	 */
	@Override
	public int getInputType() {
		return 0;
	}

	/**
	 * Static getters give other classes, such as the click listeners, read access to this
	 * instance's private state.
	 */
	public static String getDummyData(NFilterChar instance) {
		return instance.dummyData;
	}

	public static String getPlainNormalData(NFilterChar instance) {
		return instance.plainNormalData;
	}

	public static String getPlainData(NFilterChar instance) {
		return instance.plainData;
	}

	public static boolean isSecureMode(NFilterChar instance) {
		return instance.autoSwitch;
	}

	public static String getPackageName2(NFilterChar instance) {
		return instance.packageName;
	}

	public static int getPlainLength(NFilterChar instance) {
		return instance.plainLength;
	}

	public static Intent getLaunchIntent(NFilterChar instance) {
		return instance.intent;
	}

	public static View getCurrentView(NFilterChar instance) {
		return instance.currentView;
	}

	/**
	 * Set by the layout handlers to the view that their posted task works on.
	 */
	private View currentView = null;

	public static ScreenLayoutHelper getSettingsHelper(NFilterChar instance) {
		return instance.settings;
	}

	public static SecureLayout getUiHolder(NFilterChar instance) {
		return instance.secureLayout;
	}

	public static String getTextValue(NFilterChar instance) {
		return instance.textValue;
	}

	public static boolean isSecureInput(NFilterChar instance) {
		return instance.secureInput;
	}

	public static byte[] getFieldNameBytes(NFilterChar instance) {
		return instance.fieldNameBytes;
	}

	public static String getEncData(NFilterChar instance) {
		return instance.encData;
	}

	public static String getAesEncData(NFilterChar instance) {
		return instance.aesEncData;
	}
}
