/*
 * Configures an on-screen secure keypad and shows it in one of two ways: as a separate Activity
 * started for a result, or as a view inside the current screen. Setters only store options in
 * fields, and nothing reads them until a launch or view call. At that point, launchActivity and
 * handleWebUrl copy the options into Intent extras, while onViewNFilter and showViewFromUrl copy
 * them into a fresh KeypadConfig. That config is handed to a KeypadController, or to a
 * ScreenController once dynamic-view mode is on. The WebView entry points take the keypad type and
 * per-field values from the query of a URL's last path segment. encodeData separately encrypts
 * data locally through an NFilterDecoder.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Debug;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.util.HeadSetIntentReceiver;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Most options live in instance fields, but descSecond, descSecondValue, descSecondNumber and
 * idCardNumber are static, so a value set through one instance is seen by every instance until
 * resetStatics clears it.
 */
public class NFilter 
{	
	public static final int ALPHA_ALL = 0;
	public static final int ALPHA_LOWER = 1;
	public static final int ALPHA_UPPER = 2;

	/**
	 * Values for setMasking; the chosen value reaches the Activity as a decimal string, so
	 * MASKING_ALL travels as "2".
	 */
	public static final int MASKING_NON = 0;
	public static final int MASKING_DEFAULT = 1;
	public static final int MASKING_ALL = 2;
	
	/**
	 * Copied into every Intent as an extra; nothing in this class reads it otherwise.
	 */
	private boolean localeEnabled = false;

	/**
	 * Values for setPadOption; no range check is made, and the option reaches a KeypadConfig only
	 * for the character keypad.
	 */
	public static final int PAD_OPTION_1 = 1;
	public static final int PAD_OPTION_2 = 2;
	private int padOption = PAD_OPTION_1;
	
	private boolean anyDensity = true;
	
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	public static final int MODE_FOUR = 4;
	public static final int MODE_FIVE = 5;
	public static final int MODE_SIX = 6;
	public static final int MODE_SEVEN = 7;
	public static final int MODE_EIGHT = 8;
	/**
	 * MODE_SIX_ALT has the same value as MODE_SIX, so code receiving one of these ints cannot tell
	 * the two apart.
	 */
	public static final int MODE_SIX_ALT = 6;
	

	public static final int KEY_0 = 0;
	public static final int KEY_1 = 1;
	public static final int KEY_2 = 2;
	public static final int KEY_3 = 3;
	public static final int KEY_4 = 4;
	public static final int KEY_5 = 5;
	public static final int KEY_6 = 6;
	public static final int KEY_7 = 7;
	public static final int KEY_8 = 8;
	public static final int KEY_9 = 9;
	public static final int MASKING_ID = 4;
	public static final int MASKING_ONE_FIELD_ID = 5;

	/**
	 * Codes for the deprecated onNFilter(View, int, ...) overload: CLICK_CODE selects the numeric
	 * keypad, and every other code, CLICK_CODE_ALT included, selects the character keypad.
	 */
	public static final int CLICK_CODE = 100;
	public static final int CLICK_CODE_ALT = 200;

	/**
	 * Keypad type identifiers, compared with == in launchActivity and onViewNFilter; their values
	 * matter only in being distinct. KEYPADPINNUM is handled by onViewNFilter but not by
	 * launchActivity.
	 */
	public static final long KEYPADNUM = -2516352365369848050L;
	public static final long KEYPADCHAR = 6868156910171058480L;
	public static final long KEYPADPINNUM = -5966904678378991858L;
	public static final long KEYPADSERIALNUM = -2515736638855147762L;

	public static final long CLOSEFOCUS = 203009789166367937L;
	public static final long PREFOCUS = 7265331176354107495L;
	public static final long NEXTFOCUS = 660169175562888022L;
	public static final long DONEFOCUS = -5743565934200411539L;
	/**
	 * FUNCTIONBAR_TOGGLE is the default for the functionBar field; whichever value is set is
	 * forwarded unchanged to the keypad.
	 */
	public static final long FUNCTIONBAR_A = 2986451623921606016L;
	public static final long FUNCTIONBAR_TOGGLE = 4634733121445232331L;

	public static final int CANCELED = 110;
	public static final int REPLACE_CLICK = 1000;

	public static final int INTERNET_PERMISSION_DENIED = 985;
	public static final int VIEW_NOT_FOUND = 950;
	public static final int NOT_MATCHED_SIZE = 980;
	public static final int PUBLIC_KEY_IS_INVALID = 990;


	public static boolean debugFlag;

	/**
	 * These strings are resolved once, when the class loads, through the two decodeString helpers;
	 * the same pattern produces every extra key and log tag below.
	 */
	public static final String NFILTER_CONSTANT_1 = KeypadController.decodeString("");
	public static final String NFILTER_CONSTANT_2 = FlagStore.decodeString("");
	public static final String NFILTER_CONSTANT_3 = KeypadController.decodeString("");
	public static final String NFILTER_CONSTANT_4 = FlagStore.decodeString("");
	public static final String NFILTER_CONSTANT_5 = KeypadController.decodeString("");
	public static final String NFILTER_CONSTANT_6 = FlagStore.decodeString("");
	public static final String NFILTER_CONSTANT_7 = KeypadController.decodeString("");
	public static final String NFILTER_CONSTANT_8 = FlagStore.decodeString("");
	public static final String NFILTER_CONSTANT_9 = KeypadController.decodeString("");
	public static final String NFILTER_CONSTANT_10 = FlagStore.decodeString("");
	public static final String NFILTER_CONSTANT_11 = KeypadController.decodeString("");
	public static final String NFILTER_CONSTANT_12 = FlagStore.decodeString("");
	public static final String NFILTER_CONSTANT_13 = KeypadController.decodeString("");
	public static final String NFILTER_CONSTANT_14 = FlagStore.decodeString("");
	public static final String NFILTER_CONSTANT_15 = KeypadController.decodeString("");
	public static final String NFILTER_CONSTANT_16 = FlagStore.decodeString("");
	public static final String COWORKER_CODE = KeypadController.decodeString("");
	public static final String NFILTER_ACTIVITY_RUN_FAILED_INFO = FlagStore.decodeString("");
	public static final String NFILTER_CONSTANT_17 = KeypadController.decodeString("");

	/**
	 * Static state shared by all instances; the deprecated setDescSecond overloads and
	 * setIDCardNum write it, and resetStatics puts it back to its starting values.
	 */
	private static boolean idCardNumber;
	private static String descSecond = "";
	private static String descSecondValue;
	private static int descSecondNumber;
	private static String version = FlagStore.decodeString("");

	/**
	 * Holds the object returned by getInstance; the public constructor can still create further,
	 * separate instances.
	 */
	private static NFilter instance;
	/**
	 * Created with the constructing thread's Looper; the WebView paths post keyboard-hiding tasks
	 * on it, so the constructor must run on a thread that has a Looper, normally the main thread.
	 */
	private Handler handler = new Handler();

	private Context context = null;
	/**
	 * Kept as bytes in the platform default charset and turned back into a String with new String
	 * when placed in an Intent.
	 */
	private byte[] fieldNameBytes = null;

	/**
	 * Used only when xmlUrl is null or empty; setPublicKey and the key-taking getLocalEncdata
	 * write it.
	 */
	private byte[] publicKeyBytes = null;
	/**
	 * A non-empty value wins over publicKeyBytes in every launch, view and encode path.
	 */
	private String xmlUrl = null;

	private boolean plainNormalDataEnabled = false;
	private boolean plainDataEnabled = false;

	private View parentView = null;

	/**
	 * Set by onViewNFilter or showViewFromUrl; nFilterClose, nFilterClear, replacePincode and
	 * isNFilterViewVisibility act on it, and each of them checks for null first except
	 * replacePincode.
	 */
	private View nfilterView = null;

	/**
	 * Each view build creates one of these two controllers: ScreenController when dynamicView is
	 * true, KeypadController otherwise.
	 */
	private KeypadController keypadController = null;
	private ScreenController screenController = null;

	/**
	 * Upper bound on input length; every writer in this class caps it at 64.
	 */
	private int maxLength = 64;
	private String desc = "";
	private String descColor = null;
	private int descSize = 0;
	private int descStyle = 0;
	private String charEncoding = FlagStore.decodeString(""); 
	private boolean rightField = false; 
	private boolean leftField = false; 

	private boolean honeycombFullscreen = true;
	private boolean shiftDoubleTap = false;
	private boolean noPadding = false;

	private boolean wifi = false;
	private boolean wifiEnabled = false;
	private boolean supportsSmallScreens = true;
	private boolean supportsLargeScreens = true;
	private boolean supportsAnyDensity = true;
	private boolean customDisplay = false;
	private boolean customLogoLayout = false;
	public String customEditViewLayout = "";

	private int charKeyMode = 0;
	private int masking = MASKING_DEFAULT;

	private boolean droidx = false;
	private String customLogo = null;
	/**
	 * Starts as a raw 10; setButtonHeight replaces it with a pixel value converted from dp.
	 */
	private int buttonHeight = 10;

	private String fontName = "";

	/**
	 * Read and written only through the static isPendingFlag and setPendingFlag helpers.
	 */
	private boolean pendingFlag = true;

	private String backgroundColor = null;
	private String backgroundKeyPadColor = null;

	private int editViewSize = 0;
	private int editViewHeight = 0;
	private int gravity = Gravity.LEFT;

	private int maxKeyPadHeight = 0;
	private int marginHeight = 0;
	
	private boolean dynamicCustomLogoLayout = false;
	private Bitmap nfLogo = null;
	
	private long functionBar = FUNCTIONBAR_TOGGLE;
	
	private boolean focusable = false;
	private boolean shiftNumber = false;
	private boolean ascii = false;

	private String serialNumber8EditView = "";

	private boolean parentViewClickable = false;
	private boolean viewTopLayoutable = true;
	private boolean okCancelChange = false;

	private boolean bottomDoneButtonVisible = true;
	private boolean bottomReplaceButtonVisible = true;
	private boolean bottomDeleteButtonVisible = true;
	private boolean bottomDeleteButtonChange = false;
	private boolean backgroundClickClose = false;

	private String locale = null;

	private boolean customDisplaySize = false;
	private int customDisplayWidth = 0;
	private int customDisplayHeight = 0;

	private String rootLayoutName = "";

	private int toolTipYPos = 0;
	
	private boolean originalKeyPad = false;

	private String okButtonParam = null;
	private String cancelButtonParam = null;
	private String editTextParam = null;

	private String numPadBackground = null;
	private int numKeyPadButtonHeight = 0;
	private String numPadSrc = null;
	private boolean usingRootLinearLayout = false;

	private boolean customTopToolbar = false;
	private int topToolbarHeight = 0;
	private String preButtonLayout = null;
	private String nextButtonLayout = null;
	private String doneButtonLayout = null;

	/**
	 * Chooses ScreenController over KeypadController; the deprecated dynamic-view methods set it
	 * to true and nothing in this class sets it back to false.
	 */
	private boolean dynamicView = false;
	private int charKeyPadButtonHeight = 0;

	private int keypadWidth = 0;
	private int keypadWidthPercent = 0;
	private int keypadMargin = 0;
	private int keypadGap = 0;
	private int keypadOffset = 0;
	private int[] keypadOrder = null;
	private int keypadColumns = 1;

	private boolean showPopup = true;
	private boolean supportCertKeypad = false;

	private String emptyClipDataMessage = null;

	private boolean fakeButtonPress = false;
	/**
	 * Fraction used for the numeric pad height; setNumPadHeight accepts only 0.25 to 0.5
	 * inclusive.
	 */
	private float numPadHeight = 0.4f;
	private int bezelSize = 0;
	private int bezelColor = Color.parseColor(KeypadController.decodeString(""));
	private int numKeyPadBackgroundColor = Color.parseColor(FlagStore.decodeString(""));
	private String emptyButtonRes = null;

	private HashMap<Integer, String> foregroundDrawableNames = null;
	private String backgroundDrawableName = null;
	/**
	 * Two slots, native drawable name then bundle name, filled by setReplaceButtonDrawableSet; the
	 * delete-button array below uses the same layout.
	 */
	private String[] replaceButtonDrawables = new String[2];
	private String[] deleteButtonDrawables = new String[2];
	private boolean noSound = false;

	private boolean toolTipVisible = true;
	private boolean useTalkbackViaSpeaker = false;
	/**
	 * When true, the keypad view is looked up in the current Activity's layout; when false, it is
	 * inflated (or, for the PIN pad, looked up in parentView).
	 */
	private boolean activityForXml = true;
	private boolean useSerialNumBottomSpecialKey = false;
	private boolean useLastSpaceMarking = false;
	
	private boolean useResetInit = true;
	private String doneButtonDescription = null;
	public boolean isActivityForXml(){return activityForXml;}
	private boolean extraFlag = false;
	private String noHeadsetDescription = null;
	
	public String getDoneButtonDescription() {
		return doneButtonDescription;
	}
	public boolean isUseResetInit() {
		return useResetInit;
	}
	public boolean isBottonDeleteButtonChange() {
		return bottomDeleteButtonChange;
	}
	private View parentViewPlaceholderUnused;
	private String hint = KeypadController.decodeString("");

	/**
	 * Handed to KeypadConfig.setListener when a view is built; it is not part of the Intent paths.
	 */
	public NFilterOnClickListener onClickListener = null;
	/**
	 * Replaced by a new NFilterDecoder on every encodeData call; encodeDigit reads it, so
	 * encodeDigit works only after encodeData has set it.
	 */
	public NFilterDecoder decoder = null;

	/**
	 * The static helpers in this group give code that holds an instance access to private state
	 * and to the private launchActivity.
	 */
	public static Context getContext(NFilter filter)
	{
		return filter.context;
	}

	public static void startKeypadActivity(NFilter filter, View parentView, long keypadType, String fieldName,
			String inputLength, String description, String publicKey, int charKeyMode, boolean plainData,
			boolean extraFlag, int masking, int requestCode)
	{
		filter.launchActivity(parentView, keypadType, fieldName, inputLength, description, publicKey, charKeyMode,
				plainData, extraFlag, masking, requestCode);
	}

	public static boolean isPendingFlag(NFilter filter)
	{
		return filter.pendingFlag;
	}

	/**
	 * Returns the value just stored, so a caller can set the flag and test it in one expression.
	 */
	public static boolean setPendingFlag(NFilter filter, boolean pendingFlag)
	{
		filter.pendingFlag = pendingFlag;
		return pendingFlag;
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; later calls ignore
	 * their context argument, and the instance keeps its first context until setCurrActivity
	 * replaces it.
	 */
	public static synchronized NFilter getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new NFilter(context);
		}

		return instance;
	}
	
	/**
	 * Logs the version and native heap figures, then fills locale from the device.
	 */
	public NFilter(Context context)
	{
		this.context = context;
		
		NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString(""));
		
		NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString("")
						+ version);
		NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString("")
						+ Debug.getNativeHeapSize());
		NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString("")
						+ Debug.getNativeHeapFreeSize());
		NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString("")
						+ Debug.getNativeHeapAllocatedSize());
		

		// locale starts as null, so at construction this branch always runs and stores the
		// device's display language; setLocale can replace it later.
		if (locale == null || locale.trim().equals(""))
		{
			locale = context.getResources().getConfiguration().locale.getDisplayLanguage();
		}
	}
	
	/**
	 * Restores the four static fields to their initial values; call it between uses when a
	 * previous caller's second description or ID-card setting must not carry over.
	 */
	public static void resetStatics()
	{
		descSecond = "";
		descSecondValue = null;
		descSecondNumber = 0;
		idCardNumber = false;
	}
	
	public void setParentView(View parentView)
	{
		this.parentView = parentView;
	}

	public View getParentView()
	{
		return this.parentView;
	}
	
	/**
	 * 공개키(72 바이트)를 설정한다.
	 * @param publicKey
	 * @throws IllegalArgumentException
	 * @throws NullPointerException
	 * @throws StringIndexOutOfBoundsException
	 */
	public void setPublicKey(String publicKey) throws IllegalArgumentException, NullPointerException, StringIndexOutOfBoundsException
	{
		// The checks run in order: null throws NullPointerException, empty throws
		// IllegalArgumentException, and any length other than 72 chars throws
		// StringIndexOutOfBoundsException. A 71- or 73-char key therefore reaches the third check.
		if (publicKey == null) {
			throw new NullPointerException(KeypadController.decodeString(""));
		}

		if (publicKey.equals("")) {
			throw new IllegalArgumentException(FlagStore.decodeString(""));
		}
		
		if (publicKey.length() != 72) {
			throw new StringIndexOutOfBoundsException(KeypadController.decodeString(""));
		}

		// getBytes uses the platform default charset, so 72 chars give 72 bytes only when each
		// char encodes to one byte.
		this.publicKeyBytes = publicKey.getBytes();
	}
	
	/**
	 * URL 파라미터 디코딩에 사용하는 문자셋을 설정하는 메서드입니다.
	 * 
	 * @param charEncoding
	 */
	public void setEnc(String charEncoding)
	{
		// Used as the charset name for URLDecoder in the WebView paths; when the name is
		// unsupported, those paths keep the undecoded text.
		this.charEncoding = charEncoding;
	}

	public String getVersion()
	{
		return version;
	}
	
	/**
	 * 암호화할 데이터의 필드명을 설정하는 메서드입니다.
	 * @param fieldName
	 */
	public void setFieldName(String fieldName)
	{
		// Unlike launchActivity, which skips a null field name, a null argument here throws
		// NullPointerException from getBytes.
		this.fieldNameBytes = fieldName.getBytes();
	}
	
	public void setPlainDataEnable(boolean toggle)
	{
		this.plainDataEnabled = toggle;
	}
	
	@Deprecated
	public void setPlainNormalDataEnable(boolean toggle)
	{
		this.plainNormalDataEnabled = toggle;
	}


	/**
	 * NFilter의 XML 정보를 가져오는 URL 을 지정할 수 있습니다.
	 * @param xmlUrl
	 */
	public void setXmlURL(String xmlUrl)
	{
		// A null argument is ignored, so this cannot restore null; passing "" has the same effect,
		// because every reader treats an empty URL as absent.
		if(xmlUrl != null)
		{
			this.xmlUrl = xmlUrl;
		}
	}
	
	
	/**
	 * Returns true when no keypad view is showing, so there is nothing to close, and false after
	 * acting or when the argument is ignored.
	 */
	public boolean nFilterClose(int touchedView)
	{
		if(nfilterView == null || nfilterView.getVisibility() != View.VISIBLE)
		{
			return true;
		}

		// View.GONE is 8 and View.INVISIBLE is 4. With 8 the view is hidden, the keypad controller
		// is paused and stopped, and both controller references are dropped; with 4 the view is
		// only hidden and can be shown again. Any other value changes nothing but still returns
		// false.
		if (touchedView == View.GONE) // close
		{
			nfilterView.setVisibility(View.GONE);
			
			if (keypadController != null)
			{
				// Unlike nFilterClear, this stops rather than releases the controller and leaves
				// the view attached to its parent.
				keypadController.pause();
				keypadController.stop();
				keypadController = null;
			}
			if (screenController != null)
			{
				screenController = null;
			}
		}
		else if (touchedView == View.INVISIBLE)
		{
			nfilterView.setVisibility(touchedView);
		}

		return false;
	}

	public void setSupportsScreenSmallScreens(boolean supportScreens)
	{
		this.supportsSmallScreens = supportScreens;
	}

	/**
	 * 메시지 글자크기, 글자스타일을 설정한다.
	 * @param size : 글자 크기
	 * @param style : 글자 스타일 (0 ~ 4 범위 밖이면 0)
	 */
	public void setDescSize(int size, int style)
	{
		// The style range check below applies only to the style; any size is accepted.
		this.descSize = size;
		// Out-of-range styles fall back to 0, so setDescSize(14, 5) stores size 14 and style 0.
		if(style < 0 || style > 4)
		{
			this.descStyle = 0;
			return;
		}
		this.descStyle = style;
	}
	
	/**
	 * 키패드 버튼 높이 설정하는 메소드
	 * @param buttonHeight
	 */
	@Deprecated
	public void setButtonHeight(int buttonHeight)
	{
		// The dp-to-pixel conversion needs a non-null context, so this must run before
		// nFilterClear or after setCurrActivity.
		this.buttonHeight = (int)NFilterUtils.convertDpToPixel(buttonHeight, this.context);
	}

	/**
	 * 입력 필드에 Description 을 설정합니다.
	 * @param description
	 * @param descColor
	 * @param descSize
	 */
	public void setDesc(String description, String descColor, int descSize)
	{
		this.desc = description;
		this.descColor = descColor;
		this.descSize = descSize;
	}

	/**
	 * NFilter 의 자원을 해제하는 메소드입니다.
	 */
	public void nFilterClear() {
		if(this.nfilterView != null) {
			if (keypadController != null) {
				// Pause comes before release so the controller stops its work before freeing
				// resources; the reference is then dropped so a later configurationChanged or
				// resetData does nothing.
				keypadController.pause();
				keypadController.release();
				keypadController = null;
			}
			if (screenController != null) {
				screenController.dispose();
				screenController = null;
			}

			// Drops any cached drawing bitmap before ViewRecycler walks the view tree.
			if(this.nfilterView.getDrawingCache() != null) {
				this.nfilterView.destroyDrawingCache();
			}
			ViewRecycler.recycleView(this.nfilterView);
			
			// Detaching the view from its parent lets the recycled view tree be collected.
			ViewGroup parent = (ViewGroup)this.nfilterView.getParent();
			if (parent != null)
			{
				parent.removeView(nfilterView);
			}
			
			this.nfilterView = null;
			
			// After this, methods that use context (dp conversions, a blank setLocale, launches
			// and view builds) fail until setCurrActivity supplies a new context.
			this.context = null;
		}
	}

	@Deprecated
	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	@Deprecated
	public void setASCII(boolean ascii) {
		this.ascii = ascii;
	}
	
	public void setSupportsScreenLargeScreens(boolean supportScreens) {
		this.supportsLargeScreens = supportScreens;
	}

	@Deprecated
	public void nFilterVisibility(int visibility) {
		if(this.nfilterView != null) {
			// On GONE the screen controller is disposed but its reference is kept, unlike
			// nFilterClose, which drops it.
			if (visibility == View.GONE && this.screenController != null) {
				screenController.dispose();
			}

			this.nfilterView.setVisibility(visibility);
		}
	}

	public void setFocusable(boolean focusable)
	{
		this.focusable = focusable;
	}
	
	@Deprecated
	public void setUseVoiceOverInSpeaker(boolean toggle)
	{
		this.useTalkbackViaSpeaker = toggle;
	}

	// 구분자로 나눈 첫 항목 뒤의 세 값이 1 이상 8 이하에서 증가하는지 확인합니다.
	private boolean isValidSequence(String padArrangeSequence)
	{
		// e.g. parts [x, 2, 5, 7] pass, while [x, 3, 3, 7] fail on 3 < 3. Values after the fourth
		// part are parsed but not checked. Fewer than four parts makes inc shorter than three, so
		// the index checks throw ArrayIndexOutOfBoundsException, and a non-numeric part throws
		// NumberFormatException.
		String[] sub = padArrangeSequence.split(KeypadController.decodeString(""));
		int[] inc = new int[sub.length-1];
		for(int i = 0 ; i < inc.length ; i++)
		{
			inc[i] = Integer.parseInt(sub[i+1]);
		}

		if ((1 <= inc[0] && inc[0] < inc[1])
				&& (inc[1] < inc[2] && inc[2] <= 8))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 난수패드의 위치를 선택합니다.
	 * @param padOption(PAD_OPTION_1, PAD_OPTION_2)
	 */
	public void setPadOption(int padOption)
	{
		// Stored without validation; only onViewNFilter's character branch and both Intent paths
		// read it.
		this.padOption = padOption;
	}

	@Deprecated
	public void setBackgroundKeyPadColor(String backgroundKeyPadColor)
	{
		this.backgroundKeyPadColor = backgroundKeyPadColor;
	}
	
	/**
	 * 키패드 중 Edit View의 Layout을 지정할 수 있습니다.
	 * @param customEditViewLayout
	 */
	public void setCustomEditViewLayout(String customEditViewLayout)
	{
		this.customEditViewLayout = customEditViewLayout;
	}
	
	public void setEditViewSize(int fontSize)
	{
		this.editViewSize = fontSize;
	}
	
	@Deprecated
	public void setDescSecond(String descSecond, String descSecondValue, int descSecondNumber)
	{
		// These are static fields, so a value set through one instance is seen by every instance
		// until resetStatics or another call.
		NFilter.descSecond = descSecond;
		NFilter.descSecondValue = descSecondValue;
		NFilter.descSecondNumber = descSecondNumber;
	}
	
	public void setShiftDoubleTap(boolean toggle) {
		this.shiftDoubleTap = toggle;
	}

	/**
	 * Returns View.GONE when no view has been built, so callers can test the result against
	 * View.VISIBLE without a null check.
	 */
	public int isNFilterViewVisibility() {
		if (this.nfilterView == null) {
			return View.GONE;
		}
		return this.nfilterView.getVisibility();
	}
	
	public void setEditViewHeight(int editViewHeight)
	{
		// This converts pixels to dp, the opposite direction from the other size setters, and
		// needs a non-null context.
		this.editViewHeight = (int)NFilterUtils.convertPixelsToDp(editViewHeight, this.context);
	}

	/**
	 * getIdentifier returns 0 when no resource matches, so any positive id means the resource
	 * exists in this app's package.
	 */
	private boolean hasResource(String resourceName)
	{
		return context.getResources().getIdentifier(resourceName,
				FlagStore.decodeString(""), context.getPackageName()) > 0 ? true : false;
	}
	
	public void setWifiEnabled(boolean toggle)
	{
		this.wifiEnabled = toggle;
	}
	
	/**
	 * NFilter 의 입력 데이터에 대한 화면에 표현되는 방식을 설정합니다.
	 * @param masking (MASKING_NON, MASKING_DEFAULT, MASKING_ALL)
	 */
	public void setMasking(int masking)
	{
		this.masking = masking;
	}

	public void setOnClickListener(NFilterOnClickListener listener)
	{
		onClickListener = listener;
	}

	public void setIDCardNum(boolean toggle)
	{
		// Static, so it affects every instance and later launches until resetStatics clears it.
		idCardNumber = toggle;
	}
	
	/**
	 * 입력 필드의 Description 글자 크기를 설정합니다.
	 * @param descSize
	 */
	public void setDescSize(int descSize)
	{
		this.descSize = descSize;
	}

	public void setHoneycombFullscreen(boolean honeycombFullscreen)
	{
		this.honeycombFullscreen = honeycombFullscreen;
	}
	
	/**
	 * 입력 필드에 Max Length(최대 글자수)를 설정합니다. 64 글자보다 더 큰 값으로는 설정할 수 없습니다.
	 * @param maxLength
	 */
	public void setMaxLength(int maxLength)
	{
		// e.g. 100 is stored as 64 and 10 as 10; values below 64, zero and negatives included,
		// pass unchanged.
		this.maxLength = Math.min(maxLength, 64);
	}
	
	public void setParentViewClickable(boolean clickable)
	{
		this.parentViewClickable = clickable;
	}
	
	public void setCustomDisplay(boolean customDisplay)
	{
		this.customDisplay = customDisplay;
	}
	
	public void setDesc(String description)
	{
		this.desc = description;
	}
	
	@Deprecated
	public void setRightField(boolean rightField)
	{
		this.rightField = rightField;
	}
	
	public void setGravity(int gravity)
	{
		this.gravity = gravity;
	}
	
	public void setWifi(boolean useWifi)
	{
		this.wifi = useWifi;
	}
	
	public void setSupportsAnyDensity(boolean supportsAnyDensity)
	{
		this.supportsAnyDensity = supportsAnyDensity;
	}
	
	@Deprecated
	public void setDroidx(boolean droidx) {
		this.droidx = droidx;
	}
	
	@Deprecated
	public void setDescSecond(String descSecond)
	{
		NFilter.descSecond = descSecond;
	}
	
	public void setCustomOkCancel(String customOKImage, String customCancelImage) {
		// customLogo is shared by this method and both setCustomLogo overloads, so whichever ran
		// last decides the value sent to the keypad.
		this.customLogo = KeypadController.decodeString("") + customOKImage + FlagStore.decodeString("") + customCancelImage;
	}
	
	@Deprecated
	public void setCharEnc(String charEnc)
	{
		this.charEncoding = charEnc;
	}
	
	public void setCustomLogo(String customLogo)
	{
		this.customLogo = customLogo;
	}
	
	public void setCharKeyMode(int charKeyMode) {
		this.charKeyMode = charKeyMode;
	}

	public void setSerialNumber8EditView(int type, int foreground, int background) {
		// Packs type, foreground and background into one delimited string that is passed as a
		// single extra.
		this.serialNumber8EditView = KeypadController.decodeString("") + type + FlagStore.decodeString("") + foreground + KeypadController.decodeString("") + background;
	}

	public void setDescColor(String descColor)
	{
		this.descColor = descColor;
	}
	
	@Deprecated
	public void setCustomLogoLayout(boolean customLogoLayout)
	{
		this.customLogoLayout = customLogoLayout;
	}

	public void setBottomDoneButtonVisible(boolean bottomDoneButtonVisible)
	{
		this.bottomDoneButtonVisible = bottomDoneButtonVisible;
	}

	public void setFunctionBar(long functionBar) {
		this.functionBar = functionBar;
	}

	public void setCustomLogo(String customLogo, int customX, String customY, String customOKImage,
                              String customCancelImage)
	{
		// Joins all five arguments into one delimited string, overwriting any value from
		// setCustomOkCancel or the one-argument overload.
		this.customLogo = customLogo + FlagStore.decodeString("") + customX + KeypadController.decodeString("") + customY + FlagStore.decodeString("") + customOKImage + KeypadController.decodeString("") + customCancelImage;
	}
	
	@Deprecated
	public void setLeftField(boolean leftField)
	{
		this.leftField = leftField;
	}
	
	/**
	 * Non-null or non-sentinel arguments overwrite the matching fields before the Intent is built,
	 * so they also apply to later launches. Null keeps the stored field name, length and
	 * description, a charKeyMode of 0 or less keeps the stored mode, and masking -1 keeps the
	 * stored masking.
	 */
	private void launchActivity(View parentView, long keypadType, String fieldName, String inputLength, String description,
            String publicKey, int charKeyMode, boolean plainData, boolean extraFlag, int masking,
								int requestCode) {
		NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString(""));

		if (fieldName != null) {
			this.fieldNameBytes = fieldName.getBytes();
		}

		if (inputLength != null) {
			// e.g. "100" stores 64 and "12" stores 12; a non-numeric string throws
			// NumberFormatException before any Activity starts.
			this.maxLength = Math.min(Integer.parseInt(inputLength), 64);
		}

		if (description != null) {
			this.desc = description;
		}

		if (charKeyMode > 0) {
			this.charKeyMode = charKeyMode;
		}

		if (masking > -1) {
			this.masking = masking;
		}

		Intent intent = null;
		// KEYPADPINNUM and unknown ids match no branch, so intent stays null and the method logs
		// and returns without starting anything.
		if (keypadType == KEYPADCHAR) {
			intent = new Intent(this.context, NFilterChar.class);
			NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString(""));
			intent.putExtra(FlagStore.decodeString(""), KeypadController.decodeString(""));
			intent.putExtra(FlagStore.decodeString(""), this.shiftNumber);
			intent.putExtra(KeypadController.decodeString(""), this.ascii);
			intent.putExtra(FlagStore.decodeString(""), this.supportCertKeypad);
		} else if (keypadType == KEYPADNUM) {
			intent = new Intent(this.context, NFilterNum.class);
			intent.putExtra(KeypadController.decodeString(""), FlagStore.decodeString(""));
			intent.putExtra(KeypadController.decodeString(""), this.originalKeyPad);
		} else if (keypadType == KEYPADSERIALNUM) {
			intent = new Intent(this.context, NFilterSerialNum.class);
			intent.putExtra(FlagStore.decodeString(""), KeypadController.decodeString(""));
			intent.putExtra(FlagStore.decodeString(""), this.emptyButtonRes);
		}

		if(intent == null)
		{
			NFilterLOG.i(KeypadController.decodeString(""), FlagStore.decodeString(""));
			return;
		}

		// Only one of the two key sources goes into the Intent; a non-empty XML URL wins.
		if (this.xmlUrl != null && !this.xmlUrl.equals(""))
		{
			intent.putExtra(FlagStore.decodeString(""), this.xmlUrl);
		}
		else
		{
			intent.putExtra(KeypadController.decodeString(""), this.publicKeyBytes);
		}

		// The publicKey argument is sent as its own extra beside publicKeyBytes and may be null.
		intent.putExtra(KeypadController.decodeString(""), publicKey);
		intent.putExtra(FlagStore.decodeString(""), this.desc);

		if (this.fieldNameBytes != null)
		{
			intent.putExtra(KeypadController.decodeString(""), new String(this.fieldNameBytes));
		}

		intent.putExtra(FlagStore.decodeString(""), this.padOption);
		// maxLength and masking below are sent as decimal strings, so 64 travels as "64".
		intent.putExtra(KeypadController.decodeString(""), "" + this.maxLength);
		intent.putExtra(FlagStore.decodeString(""), "");

		intent.putExtra(KeypadController.decodeString(""), (this.leftField));
		intent.putExtra(FlagStore.decodeString(""), this.rightField);

		intent.putExtra(KeypadController.decodeString(""), this.honeycombFullscreen);
		intent.putExtra(FlagStore.decodeString(""), this.shiftDoubleTap);
		intent.putExtra(KeypadController.decodeString(""), idCardNumber);
		intent.putExtra(FlagStore.decodeString(""), this.charKeyMode);
		intent.putExtra(KeypadController.decodeString(""), this.plainNormalDataEnabled);
		intent.putExtra(FlagStore.decodeString(""), this.plainDataEnabled);
		intent.putExtra(KeypadController.decodeString(""), this.supportsAnyDensity);
		intent.putExtra(FlagStore.decodeString(""), this.supportsLargeScreens);
		intent.putExtra(KeypadController.decodeString(""), this.supportsSmallScreens);
		intent.putExtra(FlagStore.decodeString(""), this.customDisplay);
		intent.putExtra(KeypadController.decodeString(""), (this.wifi));
		intent.putExtra(FlagStore.decodeString(""), this.wifiEnabled);
		intent.putExtra(KeypadController.decodeString(""), this.droidx);
		intent.putExtra(FlagStore.decodeString(""), this.focusable);	
		NFilterLOG.i(KeypadController.decodeString(""), FlagStore.decodeString("") + this.focusable);
		intent.putExtra(KeypadController.decodeString(""), "" + this.masking);
		intent.putExtra(FlagStore.decodeString(""), this.backgroundColor);
		intent.putExtra(KeypadController.decodeString(""), this.descColor);
		intent.putExtra(FlagStore.decodeString(""), this.backgroundKeyPadColor);
		intent.putExtra(KeypadController.decodeString(""), this.customLogo);
		intent.putExtra(FlagStore.decodeString(""), this.customLogoLayout);
		intent.putExtra(KeypadController.decodeString(""), this.functionBar);

		intent.putExtra(FlagStore.decodeString(""), this.descSize);
		intent.putExtra(KeypadController.decodeString(""), this.descStyle);

		intent.putExtra(FlagStore.decodeString(""), this.editViewSize);
		intent.putExtra(KeypadController.decodeString(""), this.editViewHeight);
		intent.putExtra(FlagStore.decodeString(""), this.gravity);

		intent.putExtra(KeypadController.decodeString(""), NFilter.descSecond);
		intent.putExtra(FlagStore.decodeString(""), NFilter.descSecondValue);
		intent.putExtra(KeypadController.decodeString(""), NFilter.descSecondNumber);

		intent.putExtra(FlagStore.decodeString(""), this.customEditViewLayout);

		intent.putExtra(KeypadController.decodeString(""), this.serialNumber8EditView);

		intent.putExtra(FlagStore.decodeString(""), this.okCancelChange);
		intent.putExtra(KeypadController.decodeString(""), this.dynamicCustomLogoLayout);
		intent.putExtra(FlagStore.decodeString(""), nfLogo);

		intent.putExtra(KeypadController.decodeString(""), locale);
		intent.putExtra(FlagStore.decodeString(""), customDisplaySize);
		intent.putExtra(KeypadController.decodeString(""), customDisplayWidth);
		intent.putExtra(FlagStore.decodeString(""), customDisplayHeight);

		intent.putExtra(KeypadController.decodeString(""), localeEnabled);

		intent.putExtra(FlagStore.decodeString(""), noSound);
		intent.putExtra(KeypadController.decodeString(""), okButtonParam);
		intent.putExtra(FlagStore.decodeString(""), cancelButtonParam);
		intent.putExtra(KeypadController.decodeString(""), editTextParam);
		intent.putExtra(FlagStore.decodeString(""), maxKeyPadHeight);
		intent.putExtra(KeypadController.decodeString(""), marginHeight);

		intent.putExtra(FlagStore.decodeString(""), numPadBackground);
		intent.putExtra(KeypadController.decodeString(""), numKeyPadButtonHeight);
		intent.putExtra(FlagStore.decodeString(""), charKeyPadButtonHeight);
		intent.putExtra(KeypadController.decodeString(""), numPadSrc);
		intent.putExtra(FlagStore.decodeString(""), this.numPadHeight);

		intent.putExtra(KeypadController.decodeString(""), this.noPadding);

		intent.putExtra(FlagStore.decodeString(""), this.fontName);

		intent.putExtra(KeypadController.decodeString(""), this.keypadWidth);
		intent.putExtra(FlagStore.decodeString(""), this.keypadMargin);
		intent.putExtra(KeypadController.decodeString(""), this.keypadGap);
		intent.putExtra(FlagStore.decodeString(""), this.keypadColumns);

		intent.putExtra(KeypadController.decodeString(""), this.anyDensity);
		intent.putExtra(FlagStore.decodeString(""), this.showPopup);

		intent.putExtra(KeypadController.decodeString(""), foregroundDrawableNames);
		intent.putExtra(FlagStore.decodeString(""), backgroundDrawableName);
		intent.putExtra(KeypadController.decodeString(""), replaceButtonDrawables);
		intent.putExtra(FlagStore.decodeString(""), deleteButtonDrawables);

		intent.putExtra(KeypadController.decodeString(""), toolTipVisible);
		intent.putExtra(FlagStore.decodeString(""), useTalkbackViaSpeaker);

		intent.putExtra(KeypadController.decodeString(""), useSerialNumBottomSpecialKey);
		intent.putExtra(FlagStore.decodeString(""), useLastSpaceMarking);

		intent.putExtra(KeypadController.decodeString(""), useResetInit);
		intent.putExtra(FlagStore.decodeString(""), doneButtonDescription);

		intent.putExtra(KeypadController.decodeString(""), noHeadsetDescription);
		NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString(""));
		// context must be an Activity, or this cast throws ClassCastException; that Activity
		// receives the result with requestCode in onActivityResult.
		Activity a = (Activity)context;
		NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString(""));

		if (intent != null) {
			a.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 보안필드 종류에 맞는 NFilter View 를 구성합니다.
	 *
	 * @param nfilterId  : 보안필드 종류 값
	 * @return View
	 */
	public View onViewNFilter(long nfilterId, boolean originalKeyPad)
	{
		// A fresh config is built on each call, so options changed between calls always take
		// effect and nothing carries over from the previous view.
		KeypadConfig keypadConfig = new KeypadConfig();
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(FlagStore.decodeString(""));
		keypadConfig.setFieldName(fieldNameBytes);

		// As in launchActivity, a non-empty XML URL takes the place of the public key.
		if (xmlUrl != null && !xmlUrl.equals("") )
		{
			keypadConfig.setXmlUrl(xmlUrl);
		} else {
			keypadConfig.setPublicKey(publicKeyBytes);
		}
		keypadConfig.setMaxLength(maxLength);
		keypadConfig.setPlainNormalDataEnable(plainNormalDataEnabled);
		keypadConfig.setPlainDataEnable(plainDataEnabled);
		keypadConfig.setUseTalkbackViaSpeaker(useTalkbackViaSpeaker);

		if(nfilterId == KEYPADCHAR)
		{
			keypadConfig.setPadOption(padOption);
			keypadConfig.setShiftDoubleTap(shiftDoubleTap);
			keypadConfig.setCharKeyMode(charKeyMode);
			keypadConfig.setFunctionBar(functionBar);
			keypadConfig.setShiftNumber(shiftNumber);
			keypadConfig.setSupportCertKeypad(supportCertKeypad);
			keypadConfig.setToolTipYPos(toolTipYPos);

			keypadConfig.setCharKeyPadButtonHeight(charKeyPadButtonHeight);
	
			// Each keypad type picks its view the same way. In dynamic mode it is inflated with no
			// parent. With activityForXml false it is inflated and given a resource id so
			// findViewById can locate it later. Otherwise it is looked up in the current Activity,
			// which requires context to be an Activity.
			if (dynamicView) {
				this.nfilterView = layoutInflater.inflate(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()), null);
			}
			else {
				if (this.activityForXml == false) {
					this.nfilterView = layoutInflater.inflate(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()), null);
					this.nfilterView.setId(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()));
				} else {
					this.nfilterView = ((Activity)context).findViewById(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()));
				}
			}
		} else if (nfilterId == KEYPADNUM) {
			keypadConfig.setNumPadBackground(numPadBackground);
			keypadConfig.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
			keypadConfig.setNumPadSrc(numPadSrc);
			keypadConfig.setNumPadHeight(numPadHeight);
			keypadConfig.setBezelSizeWithColor(bezelSize, bezelColor);
			keypadConfig.setNumKeyPadBackgroundColor(this.numKeyPadBackgroundColor);

			if (dynamicView) {
				this.nfilterView = layoutInflater.inflate(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()), null);
			}
			else {
				if (this.activityForXml == false) {
					this.nfilterView = layoutInflater.inflate(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()), null);
					this.nfilterView.setId(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()));
				} else {
					this.nfilterView = ((Activity)context).findViewById(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()));
				}
			}
		} else if (nfilterId == KEYPADSERIALNUM) {
			keypadConfig.setNumPadBackground(numPadBackground);
			keypadConfig.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
			keypadConfig.setNumPadSrc(numPadSrc);
			keypadConfig.setNumPadHeight(numPadHeight);
			keypadConfig.setBezelSizeWithColor(bezelSize, bezelColor);
			keypadConfig.setNumKeyPadBackgroundColor(this.numKeyPadBackgroundColor);
			keypadConfig.setEmptyButtonRes(this.emptyButtonRes);

			if (dynamicView) {
				this.nfilterView = layoutInflater.inflate(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()), null);
			}
			else {
				if (this.activityForXml == false)
				{
					this.nfilterView = layoutInflater.inflate(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()), null);
					this.nfilterView.setId(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()));
				}
				else
				{
					this.nfilterView = ((Activity)context).findViewById(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()));
				}
			}
		} else if (nfilterId == KEYPADPINNUM) {
			keypadConfig.setNumPadBackground(numPadBackground);
			keypadConfig.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
			keypadConfig.setNumPadSrc(numPadSrc);
			keypadConfig.setNumPadHeight(numPadHeight);
			keypadConfig.setBezelSizeWithColor(bezelSize, bezelColor);
			keypadConfig.setNumKeyPadBackgroundColor(numKeyPadBackgroundColor);
			keypadConfig.setDesc(desc);
			keypadConfig.setDescSecond(descSecond);
			keypadConfig.setHint(hint);

			if (this.activityForXml == false) {
				this.nfilterView = this.parentView.findViewById(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()));
				keypadConfig.setParentView(this.parentView);
			} else {
				this.nfilterView = ((Activity)context).findViewById(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()));
			}
		}

		keypadConfig.setNoPadding(noPadding);
		keypadConfig.setButtonHeight(buttonHeight);
		keypadConfig.setParentViewClickable(parentViewClickable);
		keypadConfig.setViewTopLayoutable(this.viewTopLayoutable);
		keypadConfig.setBottomDoneButtonVisible(bottomDoneButtonVisible);
		keypadConfig.setBottomDeleteButtonVisible(bottomDeleteButtonVisible);
		keypadConfig.setBottomReplaceButtonVisible(bottomReplaceButtonVisible);
		keypadConfig.setBottomDeleteButtonChange(bottomDeleteButtonChange);
		keypadConfig.setOkCancelChange(okCancelChange);
		keypadConfig.setBackgroundClickClose(backgroundClickClose);
		keypadConfig.setLocale(locale);
		keypadConfig.setCustomDisplaySize(customDisplaySize);
		keypadConfig.setCustomDisplayWidth(customDisplayWidth);
		keypadConfig.setCustomDisplayHeight(customDisplayHeight);
		// An unmatched nfilterId still reaches here, with nfilterView unchanged from any earlier
		// build and only the common options set.
		keypadConfig.setKeypadType(nfilterId);

		keypadConfig.setCustomDisplaySize(customDisplaySize);
		keypadConfig.setCustomDisplayWidth(customDisplayWidth);
		keypadConfig.setCustomDisplayHeight(customDisplayHeight);

		keypadConfig.setRootLayoutName(rootLayoutName);

		keypadConfig.setOriginalKeyPad(this.originalKeyPad);

		keypadConfig.setNFilterView(nfilterView);
		keypadConfig.setActivityForXml(activityForXml);
		keypadConfig.setUseSerialNumBottomSpecialKey(useSerialNumBottomSpecialKey);
		keypadConfig.setCustomTopToolbar(this.customTopToolbar);
		keypadConfig.setDoneButtonLayout(this.doneButtonLayout);
		keypadConfig.setPreButtonLayout(this.preButtonLayout);
		keypadConfig.setNextButtonLayout(this.nextButtonLayout);
		keypadConfig.setTopToolbarHeight(this.topToolbarHeight);
		keypadConfig.setAnyDensity(this.anyDensity);
		keypadConfig.setShowPopup(this.showPopup);
		keypadConfig.setKeypadWidthPercent(this.keypadWidthPercent);
		keypadConfig.setKeypadMargin(this.keypadMargin);
		keypadConfig.setKeypadGap(this.keypadGap);
		keypadConfig.setKeypadOffset(this.keypadOffset);
		keypadConfig.setKeypadOrder(this.keypadOrder);

		keypadConfig.setUsingRootLinearLayout(usingRootLinearLayout);
		keypadConfig.setEmptyClipDataMessage(this.emptyClipDataMessage);
		keypadConfig.setFakeButtonPress(fakeButtonPress);

		keypadConfig.setNFilterView(nfilterView);
		keypadConfig.setListener(onClickListener);

		// Zero means the caller never set the value, so the config keeps its own default.
		if (this.maxKeyPadHeight != 0) {
			keypadConfig.setMaxKeyPadHeight(maxKeyPadHeight);
		}

		if (this.marginHeight != 0) {
			keypadConfig.setMarginHeight(marginHeight);
		}

		keypadConfig.setForegroundDrawableNames(foregroundDrawableNames);
		keypadConfig.setBackgroundDrawableName(backgroundDrawableName);
		keypadConfig.setReplaceButtonDrawables(replaceButtonDrawables);
		keypadConfig.setDeleteButtonDrawables(deleteButtonDrawables);

		keypadConfig.setNoSound(noSound);

		keypadConfig.setToolTipVisible(toolTipVisible);
		keypadConfig.setUseResetInit(useResetInit);

		keypadConfig.setDoneButtonDescription(doneButtonDescription);

		keypadConfig.setNoHeadsetDescription(noHeadsetDescription);

		// The controller is created last, after every option has been placed in the config it
		// receives.
		if (dynamicView) {
			screenController = new ScreenController(this.context, keypadConfig);
		} else {
			keypadController = new KeypadController(this.context, keypadConfig);
		}

		// May be null when the resource lookup finds nothing in the current layout.
		return nfilterView;
	}

	// URL 의 쿼리 파라미터를 읽어 해당 키패드 Activity 를 실행합니다.
	private boolean handleWebUrl(WebView webView, String url, int requestCode) {
		// Only the text after the last '/' is examined, so the host and earlier path segments play
		// no part in matching.
		String sub = url.substring(url.lastIndexOf('/') + 1);
		NFilterLOG.i(KeypadController.decodeString(""), FlagStore.decodeString("") + sub);
		if (sub.startsWith(KeypadController.decodeString(""))) {
			// Pairs are split from the text after the last '?'. Each value is what follows the
			// last '=' in its pair, so "k=a=b" yields "b". The first prefix branch that matches a
			// pair wins, pairs matching no prefix are ignored, and absent pairs leave their
			// variables as "".
			String[] subBuf = sub.substring(sub.lastIndexOf('?') + 1).split(FlagStore.decodeString(""));
			String pubKey = "";
			String description = "";
			String extraDescription = "";
			String inputLength = "";
			String fieldName = "";
			String keypadType = "";
			String functionBar = "";
			
			for(int i = 0; i < subBuf.length; i++) {
				if(subBuf[i].startsWith(KeypadController.decodeString(""))) {
					functionBar = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
				} else if (subBuf[i].startsWith(FlagStore.decodeString(""))) {
					keypadType = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
				} else if (subBuf[i].startsWith(KeypadController.decodeString(""))) {
					fieldName = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
					try
					{
						fieldName = URLDecoder.decode(fieldName, charEncoding);
					}
					catch (UnsupportedEncodingException e)
					{
						// 디코딩에 실패하면 원래 값을 사용합니다.
					}
				} else if (subBuf[i].startsWith(FlagStore.decodeString(""))) {
					inputLength = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
				} else if (subBuf[i].startsWith(KeypadController.decodeString(""))) {
					pubKey = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
					try
					{
						pubKey = URLDecoder.decode(pubKey, charEncoding);
					}
					catch (UnsupportedEncodingException e)
					{
						// 디코딩에 실패하면 원래 값을 사용합니다.
					}
				} else if (subBuf[i].startsWith(FlagStore.decodeString(""))) {
					String value = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
					try
					{
						// The parsed value is written to the masking field, so it persists for
						// later launches. A non-numeric value throws NumberFormatException, which
						// this catch does not cover.
						this.masking = Integer.parseInt(URLDecoder.decode(value, charEncoding));
					}
					catch (UnsupportedEncodingException e)
					{
						// 디코딩에 실패하면 기존 값을 유지합니다.
					}
				} else if (subBuf[i].startsWith(KeypadController.decodeString(""))) {
					description = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
					try
					{
						description = URLDecoder.decode(description, charEncoding);
					}
					catch (UnsupportedEncodingException e)
					{
						// 디코딩에 실패하면 원래 값을 사용합니다.
					}
				} else if (subBuf[i].startsWith(FlagStore.decodeString(""))) {
					extraDescription = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
					try
					{
						extraDescription = URLDecoder.decode(extraDescription, charEncoding);
					}
					catch (UnsupportedEncodingException e)
					{
						// 디코딩에 실패하면 원래 값을 사용합니다.
					}
				}
			}

			if (functionBar.equals(KeypadController.decodeString(""))) {
				// Posting at the front of the queue makes the keyboard-hiding task run before
				// other messages already waiting on this handler.
				this.handler.postAtFrontOfQueue(new HideWebKeyboardRunnable(this, webView));
			}

			Intent intent = null;
			// An unrecognised type returns false, but the hide task may already be posted and
			// masking already changed.
			if (keypadType.equals(FlagStore.decodeString(""))) {
				intent = new Intent(this.context, NFilterNum.class);
				intent.putExtra(KeypadController.decodeString(""), this.originalKeyPad);
			} else if (keypadType.equals(FlagStore.decodeString(""))) {
				intent = new Intent(this.context, NFilterSerialNum.class);
				intent.putExtra(KeypadController.decodeString(""), this.emptyButtonRes);
			} else if (keypadType.equals(FlagStore.decodeString(""))) {
				intent = new Intent(this.context, NFilterChar.class);
				intent.putExtra(KeypadController.decodeString(""), this.shiftNumber);
				intent.putExtra(FlagStore.decodeString(""), this.ascii);
				intent.putExtra(KeypadController.decodeString(""), this.supportCertKeypad);
			} else {
				return false;
			}
			if (xmlUrl != null && !xmlUrl.equals("")) {
				intent.putExtra(KeypadController.decodeString(""), xmlUrl);
			} else {
				intent.putExtra(FlagStore.decodeString(""), publicKeyBytes);
			}
			NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString("") + description);
			intent.putExtra(FlagStore.decodeString(""), description);
			NFilterLOG.i(KeypadController.decodeString(""), FlagStore.decodeString("") + pubKey);
			intent.putExtra(KeypadController.decodeString(""), pubKey);
			intent.putExtra(FlagStore.decodeString(""), descColor);
			intent.putExtra(KeypadController.decodeString(""), descSize);
			intent.putExtra(FlagStore.decodeString(""), descStyle);
			intent.putExtra(KeypadController.decodeString(""), descSecond);
			intent.putExtra(FlagStore.decodeString(""), descSecondValue);
			intent.putExtra(KeypadController.decodeString(""), descSecondNumber);

			if (fieldName != null)
			{
				intent.putExtra(FlagStore.decodeString(""), new String(fieldName));
			}

			intent.putExtra(KeypadController.decodeString(""), focusable);	
			NFilterLOG.i(FlagStore.decodeString(""), KeypadController.decodeString("") + focusable);
			intent.putExtra(FlagStore.decodeString(""), keypadType);
			intent.putExtra(KeypadController.decodeString(""), padOption);
			// inputLength is forwarded as received from the URL, without the 64 cap that
			// launchActivity applies.
			intent.putExtra(FlagStore.decodeString(""), inputLength + "");
			intent.putExtra(KeypadController.decodeString(""), "");
			intent.putExtra(FlagStore.decodeString(""), this.leftField);
			intent.putExtra(KeypadController.decodeString(""), this.rightField);
			intent.putExtra(FlagStore.decodeString(""), this.honeycombFullscreen);
			intent.putExtra(KeypadController.decodeString(""), this.shiftDoubleTap);
			intent.putExtra(FlagStore.decodeString(""), idCardNumber);
			intent.putExtra(KeypadController.decodeString(""), this.charKeyMode);
			intent.putExtra(FlagStore.decodeString(""), this.plainNormalDataEnabled);
			intent.putExtra(KeypadController.decodeString(""), this.plainDataEnabled);
			intent.putExtra(FlagStore.decodeString(""), this.supportsAnyDensity);
			intent.putExtra(KeypadController.decodeString(""), this.supportsLargeScreens);
			intent.putExtra(FlagStore.decodeString(""), this.supportsSmallScreens);
			intent.putExtra(KeypadController.decodeString(""), this.customDisplay);
			intent.putExtra(FlagStore.decodeString(""), this.wifi);
			intent.putExtra(KeypadController.decodeString(""), this.wifiEnabled);
			intent.putExtra(FlagStore.decodeString(""), this.droidx);
			intent.putExtra(KeypadController.decodeString(""), "" + this.masking);
			intent.putExtra(FlagStore.decodeString(""), this.backgroundColor);
			intent.putExtra(KeypadController.decodeString(""), this.backgroundKeyPadColor);
			intent.putExtra(FlagStore.decodeString(""), this.customLogo);
			intent.putExtra(KeypadController.decodeString(""), this.customLogoLayout);
			intent.putExtra(FlagStore.decodeString(""), this.functionBar);
			intent.putExtra(KeypadController.decodeString(""), this.editViewSize);
			intent.putExtra(FlagStore.decodeString(""), this.editViewHeight);
			intent.putExtra(KeypadController.decodeString(""), this.gravity);
			intent.putExtra(FlagStore.decodeString(""), extraDescription);
			intent.putExtra(KeypadController.decodeString(""), this.customEditViewLayout);
			intent.putExtra(FlagStore.decodeString(""), this.serialNumber8EditView);

			intent.putExtra(KeypadController.decodeString(""), this.okCancelChange);
			intent.putExtra(FlagStore.decodeString(""), this.dynamicCustomLogoLayout);
			intent.putExtra(KeypadController.decodeString(""), nfLogo);

			intent.putExtra(FlagStore.decodeString(""), locale);
			intent.putExtra(KeypadController.decodeString(""), customDisplaySize);
			intent.putExtra(FlagStore.decodeString(""), customDisplayWidth);
			intent.putExtra(KeypadController.decodeString(""), customDisplayHeight);
			intent.putExtra(FlagStore.decodeString(""), localeEnabled);
			intent.putExtra(KeypadController.decodeString(""), this.noSound);
			intent.putExtra(FlagStore.decodeString(""), okButtonParam);
			intent.putExtra(KeypadController.decodeString(""), cancelButtonParam);
			intent.putExtra(FlagStore.decodeString(""), editTextParam);
			intent.putExtra(KeypadController.decodeString(""), maxKeyPadHeight);
			intent.putExtra(FlagStore.decodeString(""), marginHeight);

			intent.putExtra(KeypadController.decodeString(""), numPadBackground);
			intent.putExtra(FlagStore.decodeString(""), numKeyPadButtonHeight);
			intent.putExtra(KeypadController.decodeString(""), charKeyPadButtonHeight);
			intent.putExtra(FlagStore.decodeString(""), numPadSrc);
			intent.putExtra(KeypadController.decodeString(""), numPadHeight);

			intent.putExtra(FlagStore.decodeString(""), this.noPadding);

			intent.putExtra(KeypadController.decodeString(""), this.fontName);

			intent.putExtra(FlagStore.decodeString(""), this.keypadWidth);
			intent.putExtra(KeypadController.decodeString(""), this.keypadMargin);
			intent.putExtra(FlagStore.decodeString(""), this.keypadGap);
			intent.putExtra(KeypadController.decodeString(""), this.keypadColumns);
			intent.putExtra(FlagStore.decodeString(""), this.anyDensity);
			intent.putExtra(KeypadController.decodeString(""), this.showPopup);

			intent.putExtra(FlagStore.decodeString(""), foregroundDrawableNames);
			intent.putExtra(KeypadController.decodeString(""), backgroundDrawableName);
			intent.putExtra(FlagStore.decodeString(""), replaceButtonDrawables);
			intent.putExtra(KeypadController.decodeString(""), deleteButtonDrawables);

			intent.putExtra(FlagStore.decodeString(""), toolTipVisible);
    		intent.putExtra(KeypadController.decodeString(""), useTalkbackViaSpeaker);

    		intent.putExtra(FlagStore.decodeString(""), useResetInit);
    		intent.putExtra(KeypadController.decodeString(""), doneButtonDescription);

    		intent.putExtra(FlagStore.decodeString(""), noHeadsetDescription);
    		// As in launchActivity, context must be an Activity to receive the result.
    		Activity a = (Activity)context;
    		if (intent != null)
    		{
    			a.startActivityForResult(intent, requestCode);
    		}

			// true tells the caller the URL was handled here; false means its last segment did not
			// carry the expected prefix.
			return true;
		}

		return false;
	}

	// 입력 숫자 하나를 난수 배열의 임의 위치에 넣어 문자열로 만듭니다.
	private String encodeDigit(int data)
	{
		// The first two bytes, read unsigned through & 0xFF so each is 0 to 255, give the length
		// requested from getDigits and the slot that receives the digit.
		byte[] cipher = decoder.padString(1, 10);
		int ivLen = (cipher[0] & 0xFF);
		int decodeLen = (cipher[1] & 0xFF);

		int[] key = decoder.getDigits(ivLen);

		String result = "";

		// e.g. a key of {4, 7, 1} with data 9 and decodeLen 1 becomes {4, 9, 1}, which is joined
		// with no separator into "491".
		key[decodeLen] = data;
		for (int i = 0; i < key.length; i++)
		{
			result += key[i] + "";
		}

		return result;
	}

	// URL 의 쿼리 파라미터로 키패드 View 를 구성합니다.
	private boolean showViewFromUrl(WebView webView, String url, int requestCode) {
		// Any visible view is closed first with View.GONE (8), which pauses and stops its
		// controller, even if this URL is later rejected.
		if (nfilterView != null) {
			nFilterClose(8);
		}

		// Casting to Activity here means a non-Activity context throws ClassCastException before
		// the URL is even checked.
		LayoutInflater layoutInflater = (LayoutInflater)((Activity)context).getSystemService(FlagStore.decodeString(""));
		String sub = url.substring(url.lastIndexOf('/') + 1);
		if (sub.startsWith(KeypadController.decodeString(""))) {
			String[] subBuf = sub.substring(sub.lastIndexOf('?') + 1).split(FlagStore.decodeString(""));
			String functionBar = "";
			String keypadType = "";
			String fieldName = "";
			String inputLength = "";

			for(int i = 0; i < subBuf.length; i++) {
				if(subBuf[i].startsWith(KeypadController.decodeString(""))) {
					functionBar = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
				} else if (subBuf[i].startsWith(FlagStore.decodeString(""))) {
					keypadType = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
				} else if (subBuf[i].startsWith(KeypadController.decodeString(""))) {
					fieldName = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
					try {
						fieldName = URLDecoder.decode(fieldName, charEncoding);
					} catch (UnsupportedEncodingException e) {
						// 디코딩에 실패하면 원래 값을 사용합니다.
					}
				} else if (subBuf[i].startsWith(FlagStore.decodeString(""))) {
					inputLength = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
				} else if (subBuf[i].startsWith(KeypadController.decodeString(""))) {
					String value = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
					try {
						// These four values are decoded and then discarded, so their only effect
						// is that a pair matching one of these prefixes cannot fall through to a
						// later branch.
						URLDecoder.decode(value, charEncoding);
					} catch (UnsupportedEncodingException e) {
						// 값은 사용하지 않습니다.
					}
				} else if (subBuf[i].startsWith(FlagStore.decodeString(""))) {
					String value = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
					try {
						URLDecoder.decode(value, charEncoding);
					} catch (UnsupportedEncodingException e) {
						// 값은 사용하지 않습니다.
					}
				} else if (subBuf[i].startsWith(KeypadController.decodeString(""))) {
					String value = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
					try {
						URLDecoder.decode(value, charEncoding);
					} catch (UnsupportedEncodingException e) {
						// 값은 사용하지 않습니다.
					}
				} else if (subBuf[i].startsWith(FlagStore.decodeString(""))) {
					String value = subBuf[i].substring(subBuf[i].lastIndexOf('=')+1);
					try {
						URLDecoder.decode(value, charEncoding);
					} catch (UnsupportedEncodingException e) {
						// 값은 사용하지 않습니다.
					}
				}
			}

			KeypadConfig keypadConfig = new KeypadConfig();
			// fieldName is "" when absent, so the config receives an empty array rather than null.
			keypadConfig.setFieldName(fieldName.getBytes());
			keypadConfig.setPlainNormalDataEnable(plainNormalDataEnabled);
			keypadConfig.setPlainDataEnable(plainDataEnabled);
			if (xmlUrl != null && !xmlUrl.equals("") )
			{
				keypadConfig.setXmlUrl(this.xmlUrl);
			} else {
				keypadConfig.setPublicKey(this.publicKeyBytes);
			}
			keypadConfig.setButtonHeight(buttonHeight);
			// When the URL has no length, the config keeps its own default rather than the
			// maxLength field.
			if (!inputLength.equals("")) {
				keypadConfig.setMaxLength(Math.min(Integer.parseInt(inputLength), 64));
			}

			// The view is built only when functionBar matches; otherwise the method returns false
			// with nothing shown and the previous view already closed.
			if (functionBar.equals(KeypadController.decodeString(""))) {
				this.handler.postAtFrontOfQueue(new WebViewKeyboardHider(this, webView));

				if (keypadType.equals(FlagStore.decodeString(""))) {
					keypadConfig.setKeypadType(KEYPADNUM);

					keypadConfig.setNumPadBackground(numPadBackground);
					keypadConfig.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
					keypadConfig.setNumPadSrc(numPadSrc);
					keypadConfig.setNumPadHeight(numPadHeight);
					keypadConfig.setBezelSizeWithColor(bezelSize, bezelColor);

					if (dynamicView) {
						nfilterView = layoutInflater.inflate(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()), null);
					}
					else {
						this.nfilterView = ((Activity)context).findViewById(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()));
					}
				} else if (keypadType.equals(KeypadController.decodeString(""))) {
					keypadConfig.setKeypadType(KEYPADSERIALNUM);

					keypadConfig.setNumPadBackground(numPadBackground);
					keypadConfig.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
					keypadConfig.setNumPadSrc(numPadSrc);
					keypadConfig.setNumPadHeight(numPadHeight);
					keypadConfig.setBezelSizeWithColor(bezelSize, bezelColor);
					keypadConfig.setNumKeyPadBackgroundColor(this.numKeyPadBackgroundColor);
					keypadConfig.setEmptyButtonRes(this.emptyButtonRes);

					if (dynamicView) {
						nfilterView = layoutInflater.inflate(context.getResources().getIdentifier(FlagStore.decodeString(""), KeypadController.decodeString(""), context.getPackageName()), null);
					}
					else {
						this.nfilterView = ((Activity)context).findViewById(context.getResources().getIdentifier(FlagStore.decodeString(""), KeypadController.decodeString(""), context.getPackageName()));
					}
				} else if (keypadType.equals(FlagStore.decodeString(""))) {
					keypadConfig.setCharKeyMode(charKeyMode);
					keypadConfig.setKeypadType(KEYPADCHAR);
					keypadConfig.setPadOption(padOption);
					keypadConfig.setShiftDoubleTap(shiftDoubleTap);
					keypadConfig.setFunctionBar(this.functionBar);
					keypadConfig.setShiftNumber(shiftNumber);
					keypadConfig.setSupportCertKeypad(supportCertKeypad);
					keypadConfig.setAscii(ascii);
					keypadConfig.setToolTipYPos(toolTipYPos);

					keypadConfig.setCharKeyPadButtonHeight(charKeyPadButtonHeight);
					keypadConfig.setNumKeyPadBackgroundColor(this.numKeyPadBackgroundColor);

					if (dynamicView) {
						nfilterView = layoutInflater.inflate(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()), null);
					}
					else {
						this.nfilterView = ((Activity)context).findViewById(context.getResources().getIdentifier(KeypadController.decodeString(""), FlagStore.decodeString(""), context.getPackageName()));
					}
				} else {
					return false;
				}
			} else {
				return false;
			}

			keypadConfig.setUseTalkbackViaSpeaker(this.useTalkbackViaSpeaker);
			keypadConfig.setNoHeadsetDescription(noHeadsetDescription);
			keypadConfig.setNoPadding(noPadding);
			keypadConfig.setParentViewClickable(this.parentViewClickable);
			keypadConfig.setViewTopLayoutable(this.viewTopLayoutable);
			keypadConfig.setBottomDoneButtonVisible(bottomDoneButtonVisible);
			keypadConfig.setBottomDeleteButtonVisible(bottomDeleteButtonVisible);
			keypadConfig.setBottomDeleteButtonChange(bottomDeleteButtonChange);
			keypadConfig.setBottomReplaceButtonVisible(bottomReplaceButtonVisible);
			keypadConfig.setOkCancelChange(okCancelChange);
			keypadConfig.setBackgroundClickClose(backgroundClickClose);
			keypadConfig.setLocale(locale);
			keypadConfig.setCustomDisplaySize(customDisplaySize);
			keypadConfig.setCustomDisplayWidth(customDisplayWidth);
			keypadConfig.setCustomDisplayHeight(customDisplayHeight);

			keypadConfig.setRootLayoutName(rootLayoutName);

			keypadConfig.setOriginalKeyPad(this.originalKeyPad);

			keypadConfig.setUsingRootLinearLayout(usingRootLinearLayout);

			keypadConfig.setCustomTopToolbar(this.customTopToolbar);
			keypadConfig.setDoneButtonLayout(this.doneButtonLayout);
			keypadConfig.setPreButtonLayout(this.preButtonLayout);
			keypadConfig.setNextButtonLayout(this.nextButtonLayout);
			keypadConfig.setTopToolbarHeight(this.topToolbarHeight);
			keypadConfig.setAnyDensity(this.anyDensity);
			keypadConfig.setShowPopup(this.showPopup);
			keypadConfig.setKeypadWidthPercent(this.keypadWidthPercent);
			keypadConfig.setKeypadMargin(this.keypadMargin);
			keypadConfig.setKeypadGap(this.keypadGap);
			keypadConfig.setKeypadOffset(this.keypadOffset);
			keypadConfig.setKeypadOrder(this.keypadOrder);

			keypadConfig.setEmptyClipDataMessage(this.emptyClipDataMessage);
			keypadConfig.setFakeButtonPress(fakeButtonPress);

			keypadConfig.setNFilterView(nfilterView);
			keypadConfig.setListener(onClickListener);

			if (this.maxKeyPadHeight != 0) {
				keypadConfig.setMaxKeyPadHeight(maxKeyPadHeight);
			} 

			if (this.marginHeight != 0) {
				keypadConfig.setMarginHeight(marginHeight);
			} 

			keypadConfig.setForegroundDrawableNames(this.foregroundDrawableNames);
			keypadConfig.setBackgroundDrawableName(this.backgroundDrawableName);
			keypadConfig.setReplaceButtonDrawables(this.replaceButtonDrawables);
			keypadConfig.setDeleteButtonDrawables(this.deleteButtonDrawables);

			keypadConfig.setNoSound(noSound);

			keypadConfig.setToolTipVisible(toolTipVisible);
			keypadConfig.setUseResetInit(useResetInit);

			keypadConfig.setDoneButtonDescription(doneButtonDescription);

			// As in onViewNFilter, dynamicView decides which controller wraps the freshly
			// configured view.
			if (dynamicView) {
				screenController = new ScreenController(this.context, keypadConfig);
			} else {
				this.keypadController = new KeypadController(this.context, keypadConfig);
			}

			return true;
		}

		return false;
	}

	// 숫자 패드는 자리마다 난수 배열로 바꾼 뒤, 문자 패드는 그대로 암호화합니다.
	private String encodeData(String keypadType, byte[] rawData) {
		// A new decoder is made on every call, and it stays in the decoder field so encodeDigit
		// can use it.
		decoder = new NFilterDecoder(null);
		
		String xmlUrl = this.xmlUrl;
		// A failed fetch from the XML URL returns "" and skips encryption.
		if (this.xmlUrl != null && !xmlUrl.equals("") )
		{
			if (decoder.fetchAndDecode(xmlUrl) == false) {
				return "";
			}
			decoder.prepareKeys();
		} else {
			// With no XML URL this needs a public key from setPublicKey or getLocalEncdata; if
			// publicKeyBytes is null, new String throws NullPointerException.
			decoder.setData(new String(this.publicKeyBytes));
			decoder.prepareKeys();
		}
				
		byte[] key = decoder.getRawKey(10);

		int[] intKey = new int[10];
		for (int i = 0; i < key.length; i++) {
			// & 0xFF turns each signed byte into 0 to 255, so a byte of -1 becomes 255 and can
			// still match a digit position.
			intKey[i] = (key[i] & 0xFF);
		}
		
		String lSrc = "";
		
		if (keypadType.equals(FlagStore.decodeString(""))) {
			// Each byte is read as one digit char and replaced by its position in intKey, then
			// encoded by encodeDigit. With input "42" and intKey[2] == 4, the first digit becomes
			// encodeDigit(2). A non-digit byte throws NumberFormatException, and a digit absent
			// from intKey passes -1 on.
			for (int i = 0; i < rawData.length; i++) {
				lSrc += encodeDigit(indexOf(intKey, Integer.parseInt(new String(rawData, i, 1))));
			}

			// Output is the decoder's key hex followed by the encrypted digit string; the
			// character path below encrypts the raw bytes instead, and any other pad type gives
			// "".
			return decoder.getKeyHex() + decoder.encodeEncrypted(lSrc.getBytes());
		}
		else if (keypadType.equals(KeypadController.decodeString(""))) {
			return decoder.getKeyHex() + decoder.encodeEncrypted(rawData);
		}

		return "";
	}

	// 배열에서 값의 위치를 찾고, 없으면 -1 을 반환합니다.
	private int indexOf(int[] values, int value)
	{
		for (int i = 0; i < values.length; i++)
		{
			if (values[i] == value)
			{
				return i;
			}
		}
		return -1;
	}
	
	@Deprecated
	public void onNFilter(View parentView, long nfilterId, String fieldName, int inputLength, String description,
	                      String publicKey, int charKeyMode, boolean plainData, int masking, int requestCode)
	{
		// inputLength is always turned into a string here, so even 0 overwrites the stored
		// maxLength (capped at 64).
		launchActivity(parentView, nfilterId, fieldName, "" + inputLength, description, publicKey, charKeyMode,
				plainData, false, masking, requestCode);
	}
	
	public void onNFilter(View parentView, long nfilterId, int requestCode)
	{
		// Every override is a sentinel (null, -1), so the launch uses only values already stored
		// by the setters.
		launchActivity(parentView, nfilterId, null, null, null, null, -1, false, false, -1, requestCode);
	}

	public boolean setOnNFilter(WebView webView, String url, int requestCode)
	{
		return handleWebUrl(webView, url, requestCode);
	}

	@Deprecated
	public View onDynamicViewNFilter(long nfilterId)
	{
		// dynamicView stays true after this call, so later view builds also use ScreenController.
		this.dynamicView = true;
		onViewNFilter(nfilterId);

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		this.screenController.getView().setLayoutParams(layoutParams);
		
		// Gives the keypad view MATCH_PARENT layout params so the caller can add it directly to a
		// container.
		return this.screenController.getView();
	}

	@Deprecated
	public void setOnClick(View parentView, long nfilterId, String fieldName,
                           int inputLength, String description, String publicKey, int charKeyMode, int requestCode)
	{
		// Attaching the listener replaces any click listener already on parentView.
		parentView.setOnClickListener(new NFilterClickListener(this, parentView, nfilterId, fieldName, inputLength, description, publicKey, charKeyMode, requestCode));
	}
	
	/**
	 * Discards the built view; use the two-argument form to receive it.
	 */
	public void onViewNFilter(long nfilterId)
	{
		onViewNFilter(nfilterId, false);
	}
	
	public boolean setOnViewNFilter(WebView webView, String url, int requestCode)
	{
		return showViewFromUrl(webView, url, requestCode);
	}

	public void setUseTalkbackViaSpeaker(boolean use)
	{
		this.useTalkbackViaSpeaker = use;
	}

	@Deprecated
	public View setOnDynamicViewNFilter(WebView webView, String url, int requestCode)
	{
		dynamicView = true;
		// Returns null when the URL was not handled, and it switches dynamicView on permanently
		// even in that case.
		return showViewFromUrl(webView, url, requestCode) ? screenController.getView() : null;
	}

	public String getLocalEncdata(String publicKey, String padType, byte[] inputData)
	{
		if(padType != null && inputData != null)
		{
			// Overwrites the stored public key, which affects later launches and encodes; a
			// non-empty XML URL still takes precedence inside encodeData.
			this.publicKeyBytes = publicKey.getBytes();
			return this.encodeData(padType, inputData);
		}
		else
		{
			return "";
		}
	}
	
	public String getLocalEncdata(String padType, byte[] inputData)
	{
		if(padType != null && inputData != null)
		{
			return this.encodeData(padType, inputData);
		}
		else
		{
			return "";
		}
	}
	
	@Deprecated
	public void setOnClick(View parentView, long nfilterId, int inputLength, String description, String publicKey, int requestCode)
	{
		setOnClick(parentView, nfilterId, null, inputLength, description, publicKey, 0, requestCode);
	}

	@Deprecated
	public void onNFilter(View parentView, long nfilterId, int inputLength,
	                      String description, String publicKey, int requestCode)
	{
		onNFilter(parentView, nfilterId, null, inputLength, description, publicKey, 0, requestCode);
	}

	@Deprecated
	public void onNFilter(View parentView, int keypadCode, int inputLength, String description, String publicKey, int requestCode)
	{
		// The condition reduces to keypadCode == CLICK_CODE: 100 selects KEYPADNUM, while 200 or
		// any other code selects KEYPADCHAR.
		long id = (keypadCode != CLICK_CODE_ALT && keypadCode == CLICK_CODE) ? KEYPADNUM : KEYPADCHAR;
		
		NFilterLOG.i(KeypadController.decodeString(""), FlagStore.decodeString("")+id+KeypadController.decodeString("")+keypadCode);
		onNFilter(parentView, id, inputLength, description, publicKey, requestCode);
	}

	@Deprecated
	public void onNFilter(View parentView, long nfilterId, int inputLength, String description, String publicKey, int masking, int requestCode)
	{
		// Passing charKeyMode 0 makes launchActivity keep the stored character mode.
		onNFilter(parentView, nfilterId, null, inputLength, description, publicKey, 0, masking, requestCode);
	}
	
	@Deprecated
	public void onNFilter(View parentView, long nfilterId, String fieldName, int inputLength, String description, String publicKey, int charKeyMode, int masking, int requestCode)
	{
		launchActivity(parentView, nfilterId, fieldName, "" + inputLength, description, publicKey, charKeyMode,
				true, false, masking, requestCode);
	}
	
	@Deprecated
	public void onNFilter(View parentView, long nfilterId, String fieldName, int inputLength, String description, String publicKey, int charKeyMode, int requestCode)
	{
		launchActivity(parentView, nfilterId, fieldName, "" + inputLength, description, publicKey, charKeyMode,
				true, false, -1, requestCode);
	}

	@Deprecated
	public void setOnNFilter(View parentView, int nfilterId, int inputLength, String description, String publicKey, int requestCode)
	{
		// The stored charKeyMode is passed back in, so this overload leaves it unchanged.
		setOnNFilter(parentView, nfilterId, null, inputLength, description, publicKey, charKeyMode, true, false, requestCode);
	}
	
	@Deprecated
	public void setOnNFilter(View parentView, int nfilterId, int inputLength, String description, String publicKey, int charKeyMode, int requestCode)
	{
		setOnNFilter(parentView, nfilterId, null, inputLength, description, publicKey, charKeyMode, true, false, requestCode);
	}

	/**
	 * onClick, onFocusChange 핸들러를 추가로 구현하기 위한 메서드입니다.
	 * @param parentView : 추가 핸들러 구현부
	 * @param nfilterId : 보안필드 종류 값
	 * @param fieldName : 필드 이름
	 * @param inputLength : 입력 제한 글자수
	 * @param description : 입력필드 Description
	 * @param publicKey : nfilter 전용 Public key
	 * @param charKeyMode : Alphabet Keypad 종류값
 	 */
	@Deprecated
	public void setOnNFilter(View parentView, int nfilterId, String fieldName, int inputLength, String description, String publicKey, int charKeyMode, boolean plainData, boolean extraFlag, int requestCode)
	{
		// Both listeners replace any already set on parentView, so the keypad opens on a click or
		// a focus change of that view.
		parentView.setOnClickListener(new FilterClickListener(this, nfilterId, fieldName, inputLength, description, publicKey, charKeyMode, requestCode));

		parentView.setOnFocusChangeListener(new NFilterFocusListener(this, nfilterId, fieldName, inputLength, description, publicKey, charKeyMode, requestCode));
	}
	
	/**
	 * 가로모드와 세로모드 전환 시 키패드 레이아웃을 다시 구성합니다.
	 */
	public void configurationChanged()
	{
		// Only the controller for the current mode is restarted, and nothing happens after
		// nFilterClose or nFilterClear have dropped it.
		if (dynamicView) {
			if (screenController != null) {
				screenController.resume();
			}
		} else {
			if (keypadController != null) {
				keypadController.start();
			}
		}
	}

	@Deprecated
	public void onNFilter(View parentView, long nfilterId, String fieldName, int inputLength,
	                      String description, String publicKey, int charKeyMode, boolean plainData, boolean extraFlag, int requestCode)
	{
		launchActivity(parentView, nfilterId, fieldName, "" + inputLength, description, publicKey, charKeyMode,
				plainData, extraFlag, -1, requestCode);
	}
	
	@Deprecated
	public void onNFilter(View parentView, long nfilterId, String fieldName, int inputLength,
	                      String description, String publicKey, int charKeyMode, boolean plainData, int requestCode)
	{
		launchActivity(parentView, nfilterId, fieldName, "" + inputLength, description, publicKey, charKeyMode,
				plainData, false, -1, requestCode);
	}

	@Deprecated
	public void registerReceiver() {
		// The keep-alive flag guards against registering twice or unregistering when nothing is
		// registered; each step asks getInstance with the current context.
		if (HeadSetIntentReceiver.getInstance(context).getKeepAlive() == false) {
			HeadSetIntentReceiver.getInstance(context).setKeepAlive(true);
			HeadSetIntentReceiver.getInstance(context).register();
		}
	}

	@Deprecated
	public void unregisterReceiver() {
		if (HeadSetIntentReceiver.getInstance(context).getKeepAlive())
		{
			HeadSetIntentReceiver.getInstance(context).setKeepAlive(false);
			HeadSetIntentReceiver.getInstance(context).unregister();
		}
	}
	
	@Deprecated
	public void setRootLayoutName(String rootLayoutName)
	{
		this.rootLayoutName = rootLayoutName;
	}
	@Deprecated
	public void setCustomDisplaySize(boolean displaySize, int width, int height) {
		this.customDisplaySize = displaySize;
		this.customDisplayWidth = width;
		this.customDisplayHeight = height;
	}
	
	public void deleteOption() {
		// Acts only on the non-dynamic KeypadController and is a no-op when none exists.
		if (keypadController != null) {
			keypadController.finishLayout();
		}
	}

	public void replacePincode() {
		try {
			// Finds a button by resource name inside the keypad view and simulates a tap on it;
			// failures such as a null nfilterView or context are caught and only printed.
			View view = nfilterView.findViewById(nfilterView.getResources().getIdentifier(FlagStore.decodeString(""), KeypadController.decodeString(""), context.getPackageName()));

			if (view != null) {
				view.performClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void finish() {
		// Sends a broadcast with a fixed action; it does not touch this object's views or
		// controllers itself.
		Intent intent = new Intent(FlagStore.decodeString(""));
		context.sendBroadcast(intent);
	}

	public void setToolTipVisible(boolean visibility) {
		this.toolTipVisible = visibility;
	}

	public void setFakeButtonPress(boolean fake) {
		this.fakeButtonPress = fake;
	}

	public void resetData() {
		// Only the non-dynamic KeypadController is refreshed.
		if (keypadController != null) {
			keypadController.refresh();
		}
	}

	public void setNumPadHeight(float ratio) {
		// Out-of-range ratios are ignored silently: 0.6 keeps the previous value, while 0.3 is
		// stored.
		if (ratio > (float)0.5 || ratio < (float)0.25) {
			return;
		}

		this.numPadHeight = ratio;
	}

	@Deprecated
	public void setAddToolTipYPos(int yPos) {
		this.toolTipYPos = yPos;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setSupportCertKeypad(boolean support) {
		this.supportCertKeypad = support;
	}

	public void setEmptyButtonRes(String res) {
		this.emptyButtonRes = res;
	}

	@Deprecated
	public void setNumPadSrc(String src) {
		this.numPadSrc = src;
	}

	@Deprecated
	public void setNfLogo(Bitmap logo)
	{
		// The logo is scaled for the current display when set, so a later rotation or display
		// change does not rescale it.
		this.nfLogo = scaleForDisplay(logo);
	}

	@Deprecated
	public void setOriginalKeyPad(boolean originalKeyPad)
	{
		this.originalKeyPad = originalKeyPad;
	}

	public void setActivityForXml(boolean activity) {
		this.activityForXml = activity;
	}

	public void setShowPopup(boolean show)
	{
		this.showPopup = show;
	}

	public void setUseSerialNumBottomSepcialKey(boolean use) {
		this.useSerialNumBottomSpecialKey = use;
	}

	// 화면 크기 분류에 맞는 높이로 로고를 축소합니다.
	private Bitmap scaleForDisplay(Bitmap logo) 
	{
		Bitmap scaledBitmap = null;
		// getDisplayCategory returns only 1 to 15, so one case always runs and each category maps
		// to a target height in pixels; category 15 keeps the logo unscaled.
		switch (getDisplayCategory()) 
		{
			case 1:
				scaledBitmap = scaleBitmap(logo, 30);
				break;
			case 2:
				scaledBitmap = scaleBitmap(logo, 25);
				break;
			case 3:
				scaledBitmap = scaleBitmap(logo, 44);
				break;
			case 4:
				scaledBitmap = scaleBitmap(logo, 36);
				break;
			case 5:
				scaledBitmap = scaleBitmap(logo, 60);
				break;
			case 6:
				scaledBitmap = scaleBitmap(logo, 48);
				break;
			case 7:
				scaledBitmap = scaleBitmap(logo, 60);
				break;
			case 8:
				scaledBitmap = scaleBitmap(logo, 54);
				break;
			case 9:
				scaledBitmap = scaleBitmap(logo, 66);
				break;
			case 10:
				scaledBitmap = scaleBitmap(logo, 55);
				break;
			case 11:
				scaledBitmap = scaleBitmap(logo, 66);
				break;
			case 12:
				scaledBitmap = scaleBitmap(logo, 66);
				break;
			case 13:
				scaledBitmap = scaleBitmap(logo, 98);
				break;
			case 14:
				scaledBitmap = scaleBitmap(logo, 72);
				break;
			case 15:
				scaledBitmap = logo;
				break;
		}
		
		return scaledBitmap;
	}
	
	private Bitmap scaleBitmap(Bitmap logo, int requiredheight) {
		try {
		int width = logo.getWidth();
		int height = logo.getHeight();
		// Both lines reduce to scaleRatio = requiredheight / height, so aspect ratio is kept: a
		// 240x120 logo with a required height of 30 gives 25, then 0.25, then 60x30.
		float actualHeightRatio = (float) requiredheight / (float) (height / 100f);
		float scaleRatio = (float)(actualHeightRatio / 100f);
		return Bitmap.createScaledBitmap(logo, (int)(width * scaleRatio), (int)(height * scaleRatio), true);
		}
		catch (NullPointerException e)	{
			return Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
		}
	}
	
	// 가로, 세로 해상도의 합으로 화면 크기를 분류합니다.
	private int getDisplayCategory()
	{
		int[] widthAndHeight = NFilterUtils.getRealDisplaySize(context);
		int width = widthAndHeight[0];
		int height = widthAndHeight[1];
		// The height check splits orientations that share a sum: 320x480 gives 800 with height
		// 480, so 1, while 480x320 gives 2. A display of 1080x1920 sums to 3000 with height 1920,
		// so 13. Sums not listed give 15.
		int sum = width + height;
		switch (sum)
		{
		case 800:
			if (height == 480)
			{
				return 1;
			} else {
				return 2;
			}
			
		case 1280:
			if (height == 800)
			{
				return 3;
			} else {
				return 4;
			}
		
		case 1624:
			if (height == 1024)
			{
				return 5;
			} else {
				return 6;
			}
			
		case 1792:
			if (height == 1024)
			{
				return 7;
			} else {
				return 8;
			}
			
		case 2000:
			if (height == 1280)
			{
				return 9;
			} else {
				return 10;
			}
			
		case 2080:
			if (height == 1280)
			{
				return 11;
			} else {
				return 12;
			}
			
		case 3000:
			if (height == 1920)
			{
				return 13;
			} else {
				return 14;
			}
		}
		
		return 15;
	}

	@Deprecated
	public void setDynamicCustomLogoLayout(boolean dynamicCustomLogoLayout)
	{
		// customLogoLayout is switched on regardless of the argument, which only controls the
		// dynamic flag.
		setCustomLogoLayout(true);
		this.dynamicCustomLogoLayout = dynamicCustomLogoLayout;
	}

	public void setShiftNumber(boolean shiftNumber)
	{
		this.shiftNumber = shiftNumber;
	}

	public boolean isUseLastSpaceMarking() {
		return useLastSpaceMarking;
	}
	
	public void setUseLastSpaceMarking(boolean useLastSpaceMarking)
	{
	    this.useLastSpaceMarking = useLastSpaceMarking;	
	}

	public boolean isUseSerialNumBottomSepcialKey() {
		return useSerialNumBottomSpecialKey;
	}

	public void setBottomReplaceButtonVisible(boolean bottomReplaceButtonVisible)
	{
		this.bottomReplaceButtonVisible = bottomReplaceButtonVisible;
	}

	public void setOkCancelChange(boolean okCancelChange)
	{
		this.okCancelChange = okCancelChange;
	}
	
	@Deprecated
	public void setNumPadBackground(String numPadBackground)
	{
		this.numPadBackground = numPadBackground;
	}
	
	public void setNumKeyPadButtonHeight(int numKeyPadButtonHeight)
	{
		// The dp value is converted to whole pixels with the current context, which must not be
		// null.
		this.numKeyPadButtonHeight = (int)NFilterUtils.convertDpToPixel(numKeyPadButtonHeight, context);
	}

	public void setOkButtnParam(int param1, int param2)
	{
		// The OK, cancel and edit-text parameters are packed as delimited strings and forwarded as
		// single extras.
		this.okButtonParam = param1+FlagStore.decodeString("")+param2;
	}

	public void setCancelButtnParam(int param1, int param2)
	{
		this.cancelButtonParam = param1+KeypadController.decodeString("")+param2;
	}

	public void setEditTextParam(int param1, int param2, int param3)
	{
		this.editTextParam = param1+KeypadController.decodeString("")+param2+FlagStore.decodeString("")+param3;
	}

	public void setUsingRootLinearLayout(boolean usingRootLinearLayout)
	{
		this.usingRootLinearLayout = usingRootLinearLayout;
	}

	@Deprecated
	public void setMaxKeyPadHeight(int maxKeyPadHeight)
	{
		this.maxKeyPadHeight = (int)NFilterUtils.convertDpToPixel(maxKeyPadHeight, context);
	}

	@Deprecated
	public void setMarginHeight(int marginHeight)
	{
		this.marginHeight = (int)NFilterUtils.convertDpToPixel(marginHeight, context);
	}

	public void setCustomTopToolbar(boolean customTopToolbar)
	{
		this.customTopToolbar = customTopToolbar;
	}
	public void setTopToolbarHeight(int topToolbarHeight)
	{
		this.topToolbarHeight = (int)NFilterUtils.convertDpToPixel(topToolbarHeight, context);
	}

	public void setPreButtonLayout(int paramX, int paramY)
	{
		// Each coordinate is converted from dp to whole pixels before the two are joined; the done
		// and next button setters below do the same.
		this.preButtonLayout = (int)NFilterUtils.convertDpToPixel(paramX, context)+FlagStore.decodeString("")+(int)NFilterUtils.convertDpToPixel(paramY, context);
	}

	public void setDoneButtonLayout(int paramX, int paramY)
	{
		this.doneButtonLayout = (int)NFilterUtils.convertDpToPixel(paramX, context)+KeypadController.decodeString("")+(int)NFilterUtils.convertDpToPixel(paramY, context);
	}

	public void setNextButtonLayout(int paramX, int paramY)
	{
		this.nextButtonLayout = (int)NFilterUtils.convertDpToPixel(paramX, context)+KeypadController.decodeString("")+(int)NFilterUtils.convertDpToPixel(paramY, context);
	}

	public void setBottomDeleteButtonVisible(boolean bottomDeleteButtonVisible)
	{
		this.bottomDeleteButtonVisible = bottomDeleteButtonVisible;
	}
	
	public void setViewTopLayoutable(boolean viewTopLayoutable)
	{
		this.viewTopLayoutable = viewTopLayoutable;
	}
	
	public void setBottonDeleteButtonChange(boolean bottomDeleteButtonChange)
	{
		this.bottomDeleteButtonChange = bottomDeleteButtonChange;
	}

	public void setBackgroundClickClose(boolean backgroundClickClose)
	{
		this.backgroundClickClose = backgroundClickClose;
	}

	/**
	 * 값이 비어 있으면 기기의 표시 언어를 사용합니다.
	 * @param locale
	 */
	public void setLocale(String locale)
	{
		// Blank input, whitespace-only included, falls back to the device's display language,
		// which needs a non-null context.
		if (locale == null || locale.trim().equals(""))
		{
			this.locale = context.getResources().getConfiguration().locale.getDisplayLanguage();
		} else {
			this.locale = locale;
		}
	}

	public void setLocaleEnable(boolean localeEnabled)
	{
		this.localeEnabled = localeEnabled;
	}

	public void setNoPadding(boolean noPadding) {
		this.noPadding = noPadding;
	}
	
	public void setNoSound(boolean noSound)
	{
		this.noSound = noSound;
	}

	public void setAnyDensity(boolean anyDensity) {
		this.anyDensity = anyDensity;
	}

	public void setEmptyClipDataMessage(String msg) {
		this.emptyClipDataMessage = msg;
	}

	public void setBezelSizeWithColor(float bezelSize, String bezelColor) {
		// The size is truncated to whole pixels, and Color.parseColor throws
		// IllegalArgumentException for a colour string it cannot parse.
		this.bezelSize = (int)NFilterUtils.convertDpToPixel(bezelSize, context);
		this.bezelColor = Color.parseColor(bezelColor);
	}

	public void setNumKeyPadBackGroundColor(String numKeyPadbackgroundColor)
	{
		this.numKeyPadBackgroundColor = Color.parseColor(numKeyPadbackgroundColor);
	}

	public void setCurrActivity(Context context)
	{
		// Needed after nFilterClear, which nulls the context, or when the getInstance object is
		// reused from another Activity.
		this.context = context;
	}

	public void setCharKeyPadButtonHeight(int charKeyPadButtonHeight)
	{
		this.charKeyPadButtonHeight = (int)NFilterUtils.convertDpToPixel(charKeyPadButtonHeight, context);
	}

	/**
	 * 키패드 가로 길이를 화면 가로 길이의 백분율(1 ~ 100)로 설정합니다.
	 */
	public void setCustomKeypadWidth(int customKeypadWidth, int customKeypadMargin, int customKeypadGap, int customKeypadColumns) throws IllegalArgumentException
	{
		// An out-of-range width throws before any field changes. The width is stored in pixels
		// from the display width at call time, so 90 on a 1080-pixel-wide display stores 972 and
		// does not follow later rotation.
		if (customKeypadWidth > 0 && customKeypadWidth < 101)
		{
			int[] widthAndHeight = NFilterUtils.getRealDisplaySize(context);
			int width = widthAndHeight[0];
			this.keypadWidth = (int) ((float) width * customKeypadWidth / 100.0F);
		} else {
			throw new IllegalArgumentException(FlagStore.decodeString(""));
		}

		// Zero margin, gap or columns leave the previous values in place; this pixel width feeds
		// the Intent paths, not KeypadConfig.
		if (customKeypadMargin != 0)
		{
			this.keypadMargin = customKeypadMargin;
		}

		if (customKeypadGap != 0)
		{
			this.keypadGap = customKeypadGap;
		}

		if (customKeypadColumns != 0)
		{
			this.keypadColumns = customKeypadColumns;
		}
	}

	/**
	 * 키패드 가로 길이 백분율(1 ~ 100)과 위치 값을 설정합니다.
	 */
	public void setCustomKeypadWidthWithPosition(int customKeypadWidth, int customKeypadMargin, int customKeypadGap, int customKeypadOffset, int[] customKeypadOrder) throws IllegalArgumentException
	{
		if (customKeypadWidth <= 0 || customKeypadWidth >= 101)
		{
			throw new IllegalArgumentException(FlagStore.decodeString(""));
		}

		// Stores the percentage itself, which onViewNFilter and showViewFromUrl hand to
		// KeypadConfig; setCustomKeypadWidth instead stores a pixel width for the Intent paths.
		this.keypadWidthPercent = customKeypadWidth;

		if (customKeypadMargin != 0)
		{
			this.keypadMargin = customKeypadMargin;
		}

		if (customKeypadGap != 0)
		{
			this.keypadGap = customKeypadGap;
		}

		if (customKeypadOffset != 0)
		{
			this.keypadOffset = customKeypadOffset;
		}

		if (customKeypadOrder != null)
		{
			// The array reference is stored, not a copy, so later changes by the caller appear in
			// the next view build; zero or null arguments keep earlier values.
			this.keypadOrder = customKeypadOrder;
		}
	}

	public void setForegroundDrawableNameSet(HashMap<Integer, String> drawableNameSet)
	{
		// The map reference is stored and later passed both to KeypadConfig and as a Serializable
		// Intent extra.
		this.foregroundDrawableNames = drawableNameSet;
	}

	public void setBackGroundDrawableName(String backgroundDrawableName)
	{
	    this.backgroundDrawableName = backgroundDrawableName;	
	}

	public void setReplaceButtonDrawableSet(String nativeDrawableName, String drawableBundleName)
	{
		// Slot 0 holds the native drawable name and slot 1 the bundle name, the same layout the
		// delete-button set uses.
		this.replaceButtonDrawables = new String[]{nativeDrawableName, drawableBundleName};
	}

	public void setDeleteButtonDrawableSet(String nativeDrawableName, String drawableBundleName)
	{
		this.deleteButtonDrawables = new String[]{nativeDrawableName, drawableBundleName};
	}

	public void setUseResetInit(boolean useResetInit)
	{
		this.useResetInit = useResetInit;
	}

	public void setDoneButtonDescription(String doneButtonDescription)
	{
		this.doneButtonDescription = doneButtonDescription;
	}

	public void setNoHeadsetDescription(String noHeadsetDescription)
	{
		this.noHeadsetDescription = noHeadsetDescription;
	}

	public String getNoHeadsetDescription()
	{
		return this.noHeadsetDescription;
	}

}
