/*
 * Hosts a full-screen keypad for entering a serial number and shows the entry back to the user
 * masked. onCreate reads a long list of intent extras, packs the input options into a
 * KeypadConfig, and picks a ScreenLayoutHelper grid. It then creates an OverlayController and ends
 * by calling onConfigurationChanged, so first display and later rotations share one path: build
 * the NFilterInputLayout once, then size it for the current orientation. Each key press arrives in
 * onNFilterClick as an NFilterTO; its Base64 plaintext is decrypted, masked according to
 * maskStyle, written into the input fields, and the decrypted bytes are then zeroed. The static
 * accessors give the click listeners and posted runnables access to this activity's private state,
 * and finish and onDestroy cancel handler messages 100 and 200 before the activity goes away.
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
import android.text.Editable;
import android.text.method.KeyListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The NFilterOnClickListener side receives keypad results in onNFilterClick. Every KeyListener
 * method here reports the event as handled and does nothing else.
 */
public class NFilterSerialNum extends Activity implements NFilterOnClickListener, KeyListener {
	
	/**
	 * When true, initKeypad selects layoutModeA, and this takes priority over keepKeypadVisible.
	 */
	private boolean secureKeypad ;

	/**
	 * Holds the grid, padding and label for the keypad. It is chosen once in onCreate and adjusted
	 * again on every configuration change.
	 */
	private ScreenLayoutHelper 	engine 					= null;

	private String 	initialText						= "";
	private String 	title							= "";
	private String 	hint 							= null;
	/**
	 * Despite its name, this value is handed to keypadView.titleTextSize in initKeypad, and
	 * inputMode is handed to titleTextSizeUnit.
	 */
	private int 	maxLength 						= 0;
	private int 	inputMode 						= 0;
	private String 	label 							= "";
	
	private String 	caption 						= null;

	private int 	fontSize 	= 0;

	private Intent 	intent 	= null;
	private String 	packageName 					= "";

	private boolean	keepKeypadVisible 				= false;
	private boolean	useAnimation 		= true;

	private boolean numericMode = false;

	public NFilterController 			mainController 	= null;
	private boolean maskInput = false;
	private boolean keepFocus = false;

	private boolean showHelpIcon = false;

	private boolean defaultKeypad = true;

	private boolean isDeleting = false;
	
	private boolean needsDeviceCheck = false;

	private String description = null;
	
	private String placeholder = null;

	private boolean readOnly = false;

	/**
	 * Selects how onNFilterClick masks the entry. It stays 1 when the intent leaves its extra
	 * empty; only 0, 1, 2, 4 and 5 are handled by name.
	 */
	private int maskStyle = 1;

	private int inputTextSize = 0;

	private int maxInput = 0;
	
	/**
	 * Keeps this default of 3 only if the intent has no value; it ends up in
	 * keypadView.inputGravity.
	 */
	private int columns = 3;

	private String keyboardLayout = "";
	
	private String layoutKey = "";
	
	/**
	 * When non-empty, this takes priority over layoutKey, both in initKeypad and in the way
	 * onNFilterClick routes text into the per-digit fields.
	 */
	private String keyOrder = "";

	/**
	 * Number of characters the keypad accepts. It is 13 in numericMode, otherwise it comes from
	 * the intent, with 64 when that extra is empty.
	 */
	private int digitCount = 0;

	private boolean autoSubmit = false;

	private boolean shuffleKeys = false;

	private boolean showBorder = false;

	private Bitmap backgroundImage = null;

	private String languageCode = null;

	private boolean useCustomSize = false;	
	private int screenWidth = 0;
	private int screenHeight = 0;

	private boolean applyLocale = false;

	private boolean strictMode = false;
	private String inputTag = null;
	private String actionLabel = null;
	private String subtitle = null;

	private int retryLimit = 0;
	private int paddingSize = 0;
	private float scale = 0;

	private int scrambleSeed = 0;

	private boolean skipVerify = false;

	private String fontPath = "";

	private int keypadStyle = 0;
	private int buttonStyle = 0;
	private int cornerRadius = 0;
	/**
	 * This initial 1 is always overwritten in onCreate, where the intent default is 16.
	 */
	private int keyHeight 	= 1;

	private boolean allowSmallScreen = true;
	
	private boolean enableFeedback = true;
	
	private HashMap<Integer, String> keyLabels = null;
	
	private String theme = null;
	private String[] keyValues = new String[2];
	
	private String[] keyIcons 	= new String[2];
	
	private boolean vibrate = false;
	private boolean forceRefresh = false;
	
	/**
	 * When false, onCreate reuses an existing mainController by calling onItemChanged instead of
	 * building a new OverlayController.
	 */
	private boolean reuseController = true;
	
	private String cipherName = null;

	private String signature = null;
	
	private String nonce = null;
	
	/**
	 * Messages 100 and 200 are queued with a 2 second delay after each key press. They are removed
	 * before any new ones are queued, on every configuration change, and on finish and destroy.
	 */
	public Handler handler = new MaskBackspaceHandler(this);

	/**
	 * Registered at the very start of onCreate and unregistered in onDestroy, so the registration
	 * and removal pair up even when onCreate returns early.
	 */
	private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	private NFilterInputLayout keypadView = null;

	/**
	 * Base64 text taken from the last NFilterTO and decrypted in onNFilterClick; it is null when
	 * the transport carried none.
	 */
	public String plainData = null;

	public String encData = "";

	public String dummyData = null;

	/**
	 * Length of the entry as reported by the last NFilterTO. It drives the mask loops and the loop
	 * bound of decodeReversed.
	 */
	public int plainLength = 0;

	private byte[] fieldNameBytes 					= null;
	
	private String aesEncData 						= null;

	private String normalData 						= null;

	/**
	 * Set only in the orientation branches that post a runnable, and exposed through getRootView.
	 */
	private View rootView 	= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT > 10) {
			// 8192 is WindowManager.LayoutParams.FLAG_SECURE. It keeps the window out of
			// screenshots and the recent-apps preview, and is applied only on API level 11 and
			// above.
			getWindow().addFlags(8192);
		}

		registerScreenReceiver();

		intent = getIntent();

		// The locale is applied before requestWindowFeature and setContentView so that the layout
		// inflates with the chosen language's resources. Android also requires
		// requestWindowFeature to be called before any content is set.
		languageCode	= intent.getStringExtra(Decoder.decode(""));
		applyLocale  	= intent.getBooleanExtra(NFilterInputLayout.decode(""), false);

		if(applyLocale) setLocale(languageCode);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode(""));

		try{
			packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;  

			if (packageName.equals("") && packageName.equals(null)) {
				NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode(""));
			}

		} catch (PackageManager.NameNotFoundException e) {
			NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + e);
		}

		// The layout is looked up by name inside this package. A result of 0 means it was not
		// found, and onCreate returns with no content and no controller.
		int resourceId = getResources().getIdentifier(Decoder.decode(""), NFilterInputLayout.decode(""), packageName);

		if (resourceId == 0) {
			NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode(""));            
			return;
		} else {
			NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + resourceId);
		}

		setContentView(resourceId);

		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode(""));
		
		// Byte key data from the intent. It is passed to config.setKeyData further down only when
		// non-empty, inside a try block that ignores any failure.
		byte[] commandId = intent.getByteArrayExtra(Decoder.decode(""));
		
		String macData = StringUtils.nonNullOrEmpty(intent.getStringExtra(NFilterInputLayout.decode("")));
		
		String keyId = StringUtils.nonNullOrEmpty(intent.getStringExtra(Decoder.decode("")));
		
		boolean checkEnabled = intent.getBooleanExtra(NFilterInputLayout.decode(""), true);
		
		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + checkEnabled);
		
		boolean isKeypadDisabled = intent.getBooleanExtra(Decoder.decode(""), true);
		
		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + isKeypadDisabled);
		
		defaultKeypad = intent.getBooleanExtra(NFilterInputLayout.decode(""), true);
		
		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + defaultKeypad);
		
		boolean plainTextMode = intent.getBooleanExtra(Decoder.decode(""), false); 
		
		maskInput = intent.getBooleanExtra(NFilterInputLayout.decode(""), false);
		
		useCustomSize = intent.getBooleanExtra(Decoder.decode(""), false);
		
		screenWidth = intent.getIntExtra(NFilterInputLayout.decode(""), 0);
		
		screenHeight = intent.getIntExtra(Decoder.decode(""), 0);
		
		numericMode = intent.getBooleanExtra(NFilterInputLayout.decode(""), false);

		String preFilledData = intent.getStringExtra(Decoder.decode(""));

		keepFocus = intent.getBooleanExtra(NFilterInputLayout.decode(""), false);

		readOnly = intent.getBooleanExtra(Decoder.decode(""), false);
		
		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + readOnly);

		initialText = StringUtils.nonNullOrEmpty(intent.getStringExtra(NFilterInputLayout.decode("")));

		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + initialText);

		title = StringUtils.nonNullOrEmpty(intent.getStringExtra(Decoder.decode("")));

		hint = StringUtils.nonNullOrEmpty(intent.getStringExtra(NFilterInputLayout.decode("")));

		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + hint);

		maxLength = intent.getIntExtra(Decoder.decode(""), 0);

		inputMode = intent.getIntExtra(NFilterInputLayout.decode(""), 0);

		label = StringUtils.nonNullOrEmpty(intent.getStringExtra(Decoder.decode("")));

		caption = StringUtils.nonNullOrEmpty(intent.getStringExtra(NFilterInputLayout.decode("")));

		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + caption);

		fontSize = intent.getIntExtra(Decoder.decode(""), 0);
		
		needsDeviceCheck = intent.getBooleanExtra(NFilterInputLayout.decode(""), false);

		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + needsDeviceCheck);

		// The device check runs right here, before the remaining extras are read.
		if(needsDeviceCheck) {
			AppRestarter appRestarter =  new AppRestarter(this);
			appRestarter.checkAndLaunch(true);
		}

		autoSubmit = intent.getBooleanExtra(Decoder.decode(""), false);

		// Example: numericMode gives 13; otherwise an extra of "8" gives 8 and an empty extra
		// gives 64. A non-numeric extra makes Integer.parseInt throw out of onCreate.
		digitCount = 0;
		if (numericMode) {
			digitCount = 13;
		} else {
			String digitCountStr = StringUtils.nonNullOrEmpty(intent.getStringExtra(NFilterInputLayout.decode("")));
			if (!digitCountStr.equals("")) {
				digitCount = Integer.parseInt(digitCountStr);

				NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + digitCount);

			} else {
				digitCount = 64;

				NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + digitCount);
			}
		}

		secureKeypad = intent.getBooleanExtra(Decoder.decode(""), false);

		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + secureKeypad);

		keepKeypadVisible = intent.getBooleanExtra(NFilterInputLayout.decode(""), false);

		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + keepKeypadVisible);

		useAnimation = intent.getBooleanExtra(Decoder.decode(""), true);

		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + useAnimation);

		boolean isDebugged = intent.getBooleanExtra(NFilterInputLayout.decode(""), false);

		showHelpIcon = intent.getBooleanExtra(Decoder.decode(""), false);

		// runTampering runs only when the help icon is enabled, and it receives the isDebugged
		// extra.
		if(showHelpIcon) {
			runTampering(isDebugged);
		}

		String maskStyleStr = StringUtils.nonNullOrEmpty(intent.getStringExtra(NFilterInputLayout.decode("")));

		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + maskStyleStr);

		// An empty extra leaves maskStyle at its default of 1. A non-numeric value throws
		// NumberFormatException.
		if (!maskStyleStr.equals("")) {
			maskStyle =  Integer.parseInt(maskStyleStr);
		}

		description = StringUtils.nonNullOrEmpty(intent.getStringExtra(Decoder.decode("")));

		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + description);

		placeholder = StringUtils.nonNullOrEmpty(intent.getStringExtra(NFilterInputLayout.decode("")));

		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + placeholder);

		inputTextSize = intent.getIntExtra(Decoder.decode(""), 0);

		maxInput = intent.getIntExtra(NFilterInputLayout.decode(""), 0);

		columns = intent.getIntExtra(Decoder.decode(""), 3);

		shuffleKeys = intent.getBooleanExtra(NFilterInputLayout.decode(""), false);

		showBorder = intent.getBooleanExtra(Decoder.decode(""), false);

		// This and the following extras are optional. Missing ones come back as null or the
		// default given, and initKeypad and the config setters receive them as they are.
		backgroundImage = (Bitmap) intent.getParcelableExtra(NFilterInputLayout.decode(""));

		keyboardLayout = StringUtils.nonNullOrEmpty(intent.getStringExtra(Decoder.decode("")));

		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + keyboardLayout);

		layoutKey = StringUtils.nonNullOrEmpty(intent.getStringExtra(NFilterInputLayout.decode("")));

		keyOrder = StringUtils.nonNullOrEmpty(intent.getStringExtra(Decoder.decode("")));

		strictMode = intent.getBooleanExtra(NFilterInputLayout.decode(""), false);
		inputTag = intent.getStringExtra(Decoder.decode(""));
		actionLabel = intent.getStringExtra(NFilterInputLayout.decode(""));
		subtitle = intent.getStringExtra(Decoder.decode(""));

		retryLimit = intent.getIntExtra(NFilterInputLayout.decode(""), 0);
		paddingSize = intent.getIntExtra(Decoder.decode(""), 0);

		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + inputTag);
		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + actionLabel);
		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + subtitle);

		scrambleSeed = intent.getIntExtra(NFilterInputLayout.decode(""), 0);

		skipVerify = intent.getBooleanExtra(Decoder.decode(""), false);

		fontPath = intent.getStringExtra(NFilterInputLayout.decode(""));

		keypadStyle = intent.getIntExtra(Decoder.decode(""), 0);
		buttonStyle = intent.getIntExtra(NFilterInputLayout.decode(""), 0);
		cornerRadius = intent.getIntExtra(Decoder.decode(""), 0);
		keyHeight = intent.getIntExtra(NFilterInputLayout.decode(""), 16);

		allowSmallScreen = intent.getBooleanExtra(Decoder.decode(""), true);
	
		enableFeedback = intent.getBooleanExtra(NFilterInputLayout.decode(""), true);
		
		// Only the HashMap type itself is checked by this cast; the Integer and String entry types
		// are not checked.
		keyLabels = (HashMap<Integer, String>) intent.getSerializableExtra(Decoder.decode(""));
		
		theme = intent.getStringExtra(NFilterInputLayout.decode(""));	
		
		keyValues = intent.getStringArrayExtra(Decoder.decode(""));
		
		keyIcons = intent.getStringArrayExtra(NFilterInputLayout.decode(""));
		
		scale = intent.getFloatExtra(Decoder.decode(""), 0);
		
		vibrate = intent.getBooleanExtra(NFilterInputLayout.decode(""), false);
		
		forceRefresh = intent.getBooleanExtra(Decoder.decode(""), false);
		
		reuseController = intent.getBooleanExtra(NFilterInputLayout.decode(""), true);
		
		cipherName = intent.getStringExtra(Decoder.decode(""));
		signature = intent.getStringExtra(NFilterInputLayout.decode(""));
		
		nonce = StringUtils.nonNullOrEmpty(intent.getStringExtra(Decoder.decode("")));
		
		// Key material is loaded in the order keyId, then commandId, then macData. Each step is
		// wrapped in its own try block, so a failure in one is swallowed and the rest still run.
		KeypadConfig config = new KeypadConfig();
		
		try{
			if(!keyId.equals("")) config.loadKey(keyId);
		} catch(Exception e){
		}
		try {
			if (commandId.length != 0 && commandId != null) config.setKeyData(commandId);
		} catch (Exception e) {
		}
		try{
			if(!macData.equals("")) config.loadKey(macData);
		} catch (Exception e){
		}
		
		if (preFilledData != null) config.setPreFilledData(preFilledData.getBytes());
		config.setPlainTextMode(plainTextMode);

		// This repeats the digitCount rule from above, so the config always gets 13 in
		// numericMode.
		if(numericMode) config.setDigitCount(13);
		else config.setDigitCount(digitCount);
		config.setNumericMode(numericMode);
		config.setKeypadType(NFilterInputLayout.decode(""));
		config.setMaskStyle(maskStyle);

		config.setStrictMode(strictMode);
		config.setInputTag(inputTag);
		config.setSizeSpec(actionLabel);
		config.setSizeSpec(subtitle);

		config.setSkipVerify(skipVerify);
		config.setMaskInput(maskInput);

		config.setEnableFeedback(enableFeedback);

		if (retryLimit != 0) config.setRetryLimit(retryLimit);
		if (paddingSize != 0) config.setPaddingSize(paddingSize);

		if (scrambleSeed!= 0) config.setScrambleSeed(scrambleSeed);
		
		config.setScale(scale);
		
		config.setKeyLabels(keyLabels);
		
		config.setTheme(theme);		
		
		config.setKeyValues(keyValues);

		config.setKeyIcons(keyIcons);
		
		config.setVibrate(vibrate);

		config.setNonce(nonce);
		
		config.setForceRefresh(forceRefresh);
		
		config.setReuseController(reuseController);
		
		config.setCipherName(cipherName);
		
		config.setSignature(signature);		
		
		// Custom width and height win over everything else. Otherwise a nonzero keypadStyle picks
		// the styled constructor, and 0 picks the default constructor.
		if (useCustomSize) {
			engine = new ScreenLayoutHelper(this, useCustomSize, screenWidth, screenHeight);	
		}
		else {
			if(keypadStyle != 0) engine = new ScreenLayoutHelper(this, keypadStyle);
			else engine = new ScreenLayoutHelper(this);
		}

		int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
	
		// Example: 1080 plus 1920 gives 3000, which exceeds 2080. When small screens are
		// disallowed, this doubles the 4 by 5 grid to 8 by 10.
		int layoutSize = 0;
		layoutSize = engine.getHeight() + engine.getWidth();
		
		// The 4 by 5 grid applies only when NFilterUtils maps the SDK level to release 3, 4 or 5
		// and the layout name matches one of two decoded names. Every other case gets 4 by 4, and
		// the default keypad on one named layout also gets padding 7.
		if((releaseVersion == 3 || releaseVersion == 4 
				|| releaseVersion == 5) && (engine.getLayoutName().equals(Decoder.decode("")) || engine.getLayoutName().equals(NFilterInputLayout.decode("")))) {
			engine.setGrid(4, 5);
			
			if(allowSmallScreen == false && layoutSize > 2080)
				engine.setGrid(8, 10);
		} else if (defaultKeypad && engine.getLayoutName().equals(Decoder.decode(""))) {
			engine.setPadding(7);
			engine.setGrid(4, 4);
		} else {
			engine.setGrid(4, 4);
		}
		
		if(reuseController == false) {
			if(mainController != null) mainController.onItemChanged(engine);
			else mainController = new OverlayController(this, packageName, config);
		} else {
			mainController = new OverlayController(this, packageName, config);
		}
	
		// If the controller reports the item as not visible, onCreate stops here. In that case no
		// listener is registered and onConfigurationChanged is never called, so no keypad gets
		// built.
		boolean isVisible =  mainController.isItemVisible(engine);
		
		if (!isVisible) return;	
		
		mainController.registerListener();
		
		// The container view is made visible, transparent and non-clickable, and one of its
		// children is hidden.
		View contentView = findViewById(getResources().getIdentifier(NFilterInputLayout.decode(""), Decoder.decode(""), packageName));
		contentView.setVisibility(View.VISIBLE);
		contentView.setBackgroundColor(Color.TRANSPARENT);
		contentView.setClickable(false);
	
		View hideView = contentView.findViewById(getResources().getIdentifier(NFilterInputLayout.decode(""), Decoder.decode(""), packageName));
		hideView.setVisibility(View.GONE);
		
		// Calling this with the current configuration builds the keypad and applies the portrait
		// or landscape layout through the same code that handles rotation.
		onConfigurationChanged(getResources().getConfiguration());
	}
	
	/**
	 * Returning true reports every key-up as handled, so hardware keys do not change the field
	 * through this listener; the next two methods do the same for key-down and other key events.
	 */
	@Override
	public boolean onKeyUp(View v, Editable text, int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyDown(View v, Editable text, int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyOther(View v, Editable text, KeyEvent event) {
		return true;
	}

	@Override
	public void clearMetaKeyState(View view, Editable content, int states) {

	}

	/**
	 * Returns 0, which is InputType.TYPE_NULL.
	 */
	@Override
	public int getInputType() {
		return 0;
	}

	/**
	 * Receives the latest state of the entry from the keypad. It builds the masked text, then
	 * writes it into the per-digit fields, the two numeric fields, or the single input field,
	 * depending on which of these is configured.
	 */
	@Override
	public void onNFilterClick(NFilterTO transport) {
		String maskDisplay = "";

		plainLength = transport.getPlainLength();

		plainData = transport.getPlainData();

		normalData = transport.getPlainNormalData();

		isDeleting = transport.isDeleting();

		fieldNameBytes = transport.getFieldName();

		byte[] plainBytes;

		if(plainData != null) {

			// Pending messages 100 and 200 are removed before the new text is shown. This way only
			// the timers queued at the end of this call stay pending.
			handler.removeMessages(100);
			handler.removeMessages(200);

			plainBytes = NFilterUtils.getInstance().nSaferDecryptWithBase64(plainData); 

			// Example with maskStyle 1 and plaintext "1234": every position except the last
			// becomes a bullet, giving "•••4". With a length of 1 the single character is shown as
			// it is, and with maskStyle 0 the full plaintext is shown.
			if(maskStyle != 2 && !isDeleting) {
				if(maskStyle == 0) {
					maskDisplay = new String(plainBytes);
				}
				else if(maskStyle == 4) {
					// Example with maskStyle 4 and "ABCDEFGHIJ" (length 10): the first six
					// characters stay plain, positions 6 to 8 become bullets and the last stays
					// plain, giving "ABCDEF•••J". Lengths up to 7 are shown unmasked.
					if(plainLength <= 7) {
						maskDisplay = new String(plainBytes);
					}
					else {
						maskDisplay = new String(plainBytes, 0, 6);
						for(int i=0;i<plainLength;i++) {
							if(i > 5) {
								maskDisplay += (i == plainLength - 1) ? new String(plainBytes, plainLength-1, 1) : Character.toString('\u2022');
							}
						}
					}

				}
				else if(maskStyle == 5) {
					// Works like style 4, but a decoded separator string is added after the first
					// six characters, and only lengths below 7 are shown unmasked. So a length of
					// 7 gives six plain characters, the separator, and the last character.
					if(plainLength < 7) {
						maskDisplay = new String(plainBytes);
					}
					else {
						maskDisplay = new String(plainBytes, 0, 6) + Decoder.decode("");
						for(int i=0;i<plainLength;i++) {
							if(i > 5) {
								maskDisplay += (i == plainLength - 1) ? new String(plainBytes, plainLength-1, 1) : Character.toString('\u2022');
							}
						}
					}
				}
				else {
					if(plainLength == 1) {
						maskDisplay += new String(plainBytes);
					}
					else {
						if(maskStyle == 0) {
							maskDisplay += new String(plainBytes, plainLength-1, 1);
						}
						else if(maskStyle == 1) {
							for(int i=0;i<plainLength;i++) {
								maskDisplay += (i == plainLength - 1) ? new String(plainBytes, plainLength-1, 1) : Character.toString('\u2022');
							}
						}
					}

				}
			}

			else {

					// This branch covers maskStyle 2 and any deletion. Styles 4 and 5 keep the
					// first six characters plain and turn every later position into a bullet,
					// including the last one. For example, a length of 9 gives six plain
					// characters followed by three bullets.
					if(maskStyle == 4 && isDeleting == true) {
						if(plainLength < 7) {
							maskDisplay = new String(plainBytes);
						}
						else {
							maskDisplay = new String(plainBytes, 0, 6);
							for(int i=0;i<plainLength;i++) {
								if(i > 5) {
									maskDisplay += Character.toString('\u2022');
								}
							}
						}
					}
					else if(maskStyle == 5 && isDeleting == true) {
						if(plainLength < 7) {
							maskDisplay = new String(plainBytes);
						}
						else {
							maskDisplay = new String(plainBytes, 0, 6) + NFilterInputLayout.decode("");
							for(int i=0;i<plainLength;i++) {
								if(i > 5) {
									maskDisplay += Character.toString('\u2022');
								}
							}
						}
					}
					else {
					// maskStyle 2, and deletions in any style other than 4 or 5, show one bullet
					// per character.
					for (int i = 0; i < plainLength; i++)
						maskDisplay += Character.toString('\u2022');
				}
			}

		} else {
			// Without plaintext the field shows only bullets, one per plainLength. plainBytes
			// stays null, so the zeroing step at the end is skipped.
			for (int i = 0; i < plainLength; i++) {
				maskDisplay += Character.toString('\u2022');
			}
			plainBytes = null;
		}

		aesEncData = transport.getAESEncData();
		encData = transport.getEncData();

		dummyData = transport.getDummyData();

		if (keyOrder != null && !keyOrder.equals("")) {
			// splitText returns digitCount entries here, padded with empty strings. Entry i goes
			// into digitFields[i], which clears any fields beyond the current entry. The layoutKey
			// branch below does the same but skips null fields.
			String[] keyOrderArray = splitText(maskDisplay, "", digitCount);
			if (keyOrderArray != null) {
				for (int i = 0; i < keyOrderArray.length; ++i) {					
					keypadView.digitFields[i].setText(keyOrderArray[i]);
				}
			}
		} else if(layoutKey != null && !layoutKey.equals("")){
			
			String[] keyOrderArray = splitText(maskDisplay, "", digitCount);
			if (keyOrderArray != null) {
				for (int i = 0; i < keyOrderArray.length; ++i) {
					if(keypadView.digitFields[i] != null)
						keypadView.digitFields[i].setText(keyOrderArray[i]);
				}
			}
		} else {
			if (numericMode) {
				// Splits the masked text at six characters. The first six go into inputField and
				// the rest into secondInputField.
				String[] filteredArray = splitText(maskDisplay, NFilterInputLayout.decode(""), 2);

				keypadView.inputField.setText(filteredArray[0]);
				keypadView.secondInputField.setText(filteredArray[1]);

				// While the second part is empty, the caret stays in the first field, and focus
				// moves to the second field once the first holds six characters. When autoSubmit
				// is set, the active field is focused and made non-clickable.
				if (filteredArray[1].equals("")) {

					if(autoSubmit == true) {
						keypadView.inputField.requestFocus();
						keypadView.inputField.setClickable(false);
					}
					
					if (filteredArray[0].length() == 6) keypadView.secondInputField.requestFocus();
					keypadView.inputField.setSelection(filteredArray[0].length());

				} else {
					if(autoSubmit == true) {
						keypadView.secondInputField.requestFocus();
						keypadView.secondInputField.setClickable(false);
					}
					
					if (filteredArray[1].length() == 0) keypadView.inputField.requestFocus();
					keypadView.secondInputField.setSelection(filteredArray[1].length());
				}

				// Message 100 is queued for any non-empty entry. Message 200 is queued only once
				// the entry is longer than seven characters, which is when the second field is in
				// use.
				if (plainLength != 0) {
					handler.sendEmptyMessageDelayed(100, 2000);
				}
				if(plainLength > 7) {
					handler.sendEmptyMessageDelayed(200, 2000);
				}

			} else {

				keypadView.inputField.setText(maskDisplay);
				// For style 5, the caret goes to plainLength when the entry is short. Once the
				// entry passes seven characters it goes to plainLength + 1, so the separator is
				// counted. An entry of exactly 7 falls through to the general case.
				if(maskStyle == 5 && plainLength < 7) {
					keypadView.inputField.setSelection(plainLength);
				} else if(maskStyle == 5 && plainLength > 7) {
					keypadView.inputField.setSelection(plainLength + 1);
					handler.sendEmptyMessageDelayed(100, 2000);
				} else {
					keypadView.inputField.setSelection(maskDisplay.length());
					// Message 100 is queued only when something is shown and the style masks
					// characters. It is not queued for style 0, which shows the full plaintext.
					if ((maskDisplay.length() > 0) && maskStyle != 0) handler.sendEmptyMessageDelayed(100, 2000);

				}
			}
		}
		// wipe the decrypted plain bytes
		if (plainBytes != null) {
			for (int i = 0; i < plainBytes.length; i++) {
				plainBytes[i] = 0;
			}
		}
	}

	/**
	 * Runs on every configuration change but builds the view only the first time. It copies the
	 * options into the view fields before calling initViews, and wires titleView and the buttons
	 * only after that call.
	 */
	private void initKeypad() {

		if (keypadView != null) {
			return;
		}

		keypadView = new NFilterInputLayout(this, packageName);

		keypadView.descriptionText = initialText;

		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + maxLength + NFilterInputLayout.decode("") + maxInput + Decoder.decode("") + columns);

		keypadView.titleTextSize = maxLength;

		keypadView.titleTextSizeUnit = inputMode;

		keypadView.messageText = label;

		keypadView.messageColor = caption;

		if(fontSize != 0) keypadView.messageTextSize = fontSize;

		keypadView.inputTextSize = inputTextSize;

		keypadView.fixedHeight = maxInput;

		keypadView.inputGravity = columns;

		keypadView.swapAppearance = shuffleKeys;

		keypadView.bitmapEnabled = showBorder;

		keypadView.bitmap = backgroundImage;

		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + layoutKey);
		
		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + keyOrder);
		
		// The key-order string is split with a decoded separator. The first piece is a prefix and
		// the rest must be integers. For example, pieces [p, "3", "1", "2"] give idPrefix p and
		// idList {3, 1, 2}; a non-integer piece throws NumberFormatException.
		if(keyOrder != null && !keyOrder.equals("")) {
			String[] keyOrders = keyOrder.split(NFilterInputLayout.decode(""));

			keypadView.idPrefix = keyOrders[0];
			keypadView.idCount = digitCount;

			int[] indexes = new int[keyOrders.length -1];

			for (int i = 0; i < indexes.length; i++) {
				indexes[i] = Integer.parseInt(keyOrders[i+1]);
			}

			keypadView.idList = indexes;
		}
		else if(layoutKey != null && !layoutKey.equals("")){
			keypadView.fiPrefix = layoutKey;			
			keypadView.fiCount =  digitCount;
		}
		keypadView.isLayoutLocked = keepFocus;

		keypadView.imageEnabled = readOnly;

		keypadView.isDualInputSupported = numericMode;

		if(description != null) keypadView.rootBackgroundColor = description;

		if(hint != null) keypadView.titleColor = hint;

		if(placeholder.equals("") == false) keypadView.iconSpec = placeholder;

		if(inputTag != null) keypadView.topSizeSpec = inputTag;

		if(actionLabel != null) keypadView.bottomSizeSpec = actionLabel;

		if(subtitle != null) keypadView.sizeSpec = subtitle;

		// Each of these four is copied only when positive, so 0 leaves the view's own default in
		// place. Note that keyHeight defaults to 16 from the intent.
		if(keypadStyle > 0) keypadView.rootWidth = keypadStyle;
		if(buttonStyle > 0) keypadView.rootMarginLeft = buttonStyle;
		if(cornerRadius > 0) keypadView.rootMarginRight = cornerRadius;
		if(keyHeight > 0) keypadView.rootGravity = keyHeight;

		keypadView.isKeypadEnabled = autoSubmit;

		// Everything below uses views created by initViews, so it must come after this call.
		keypadView.initViews();

		if(fontPath != null && !fontPath.equals("")) {

			// A value matching the decoded name, ignoring case, selects Typeface.DEFAULT. Any
			// other value is loaded from the app's assets, and Typeface.createFromAsset throws if
			// that file is missing.
			if(Decoder.decode("").equalsIgnoreCase(fontPath)) {
				keypadView.titleView.setTypeface(Typeface.DEFAULT);
			} else {
				Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
				keypadView.titleView.setTypeface(typeface);	
			}
		}

		keypadView.titleView.setText(title);

		keypadView.leftButton.setOnClickListener(new SerialNumConfirmListener(NFilterSerialNum.this));

		keypadView.rightButton.setOnClickListener(new CancelClickListener(NFilterSerialNum.this));

		// The help icon's view is shown and given both drawable ids. The click listener receives
		// iconId and alternateIconId.
		if(showHelpIcon) {
			int iconId = getResources().getIdentifier(NFilterInputLayout.decode(""), Decoder.decode(""), packageName);

			int alternateIconId = getResources().getIdentifier(NFilterInputLayout.decode(""), Decoder.decode(""), packageName);

			ImageView rightView = (ImageView) findViewById(getResources().getIdentifier(NFilterInputLayout.decode(""), Decoder.decode(""), packageName));
			rightView.setVisibility(View.VISIBLE);
			rightView.setOnClickListener(new SerialReportClickListener(NFilterSerialNum.this, iconId, alternateIconId));
		}

		// secureKeypad takes priority. If neither flag is set, both layout modes keep the values
		// they had after initViews.
		if (secureKeypad) {
			keypadView.layoutModeA = true;
			keypadView.layoutModeB = false;
		} else if (keepKeypadVisible) {
			keypadView.layoutModeA = false;
			keypadView.layoutModeB = true;
		}
	}

	/**
	 * When the delimiter equals a decoded marker, the text is split into two parts at character 6.
	 * Otherwise the result is count single-character strings, with "" for positions past the end;
	 * for example, "ab" with a count of 4 gives ["a", "b", "", ""].
	 */
	private String[] splitText(String text, String delimiter, int count) {
		int end = text.length();

		if (delimiter.equals(NFilterInputLayout.decode(""))) {
			String[] filteredArray = new String[2];
			String firstStr = "";
			String secondStr = "";

			if (end <= 6) {
				firstStr = text;
				secondStr = "";
			} else {
				firstStr = text.substring(0, 6);
				secondStr = text.substring(6);
			}

			filteredArray[0] = firstStr;
			filteredArray[1] = secondStr;

			return filteredArray;
		}

		String[] filteredArray = new String[count];
		for (int i = 0; i < count; ++i) {
			try {
				String aChar = text.substring(i, i + 1);
				filteredArray[i] = aChar;
			} catch (StringIndexOutOfBoundsException e2) {
				filteredArray[i] = "";
			}
		}

		return filteredArray;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + newConfig.orientation);
	
		// Pending timers are cancelled before the keypad is rebuilt, so they do not act on the old
		// layout. The null check is needed because finish sets handler to null.
		if(handler != null) {
			handler.removeMessages(100);
			handler.removeMessages(200);
		}
		
		initKeypad();

		// The padding of 7 for the default keypad on the named layout is applied again on every
		// configuration change, since the else branch sets 0.
		if(defaultKeypad && engine.getLayoutName().equals(Decoder.decode("")))
			engine.setPadding(7);
		else
			engine.setPadding(0);
		
		if(useCustomSize)
			engine.setLabelAndOrientation("", newConfig.orientation);
		else
			engine.setLabel(NFilterInputLayout.decode(""));

		// Orientations other than portrait and landscape only get the padding and label updates
		// above.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			applyPortraitLayout();
			break;

		case Configuration.ORIENTATION_LANDSCAPE:
			applyLandscapeLayout();
			break;

		default:
			break;
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Chooses the portrait grid. On releases 3 to 5 with the named layouts, useAnimation selects
	 * the compact 3 by 4 layout; otherwise a 3 by 8 grid is set, two views are hidden, and
	 * ShowPopupRunnable is posted. In the posting case rootView is stored first, and posting
	 * delays the runnable until the view's message queue runs it.
	 */
	private void applyPortraitLayout() {
		int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

		int layoutSize = 0;
		layoutSize = engine.getHeight() + engine.getWidth();

		NFilterLOG.i(NFilterInputLayout.decode(""), Decoder.decode("") + releaseVersion);

		if ((releaseVersion == 3 || releaseVersion == 4 
				|| releaseVersion == 5) && (engine.getLayoutName().equals(NFilterInputLayout.decode("")) || engine.getLayoutName().equals(Decoder.decode("")))) {

			if(useAnimation) {
				engine.setGrid(3, 4);
				// This uses the same size test as onCreate: height plus width above 2080, with
				// small screens disallowed, doubles the grid in both directions.
				if(allowSmallScreen == false && layoutSize > 2080)
					engine.setGrid(6, 12);

				keypadView.setCompactLayout(engine.getItemSize());
			} else {
				engine.setGrid(3, 8);
				if(allowSmallScreen == false && layoutSize > 2080)
					engine.setGrid(6,16);
				
				rootView = findViewById(getResources().getIdentifier(NFilterInputLayout.decode(""), Decoder.decode(""), packageName));

				View firstHiddenView = findViewById(getResources().getIdentifier(NFilterInputLayout.decode(""), Decoder.decode(""), packageName));
				firstHiddenView.setVisibility(View.INVISIBLE);

				View secondHiddenView = findViewById(getResources().getIdentifier(NFilterInputLayout.decode(""), Decoder.decode(""), packageName));
				secondHiddenView.setVisibility(View.INVISIBLE);

				rootView.post(new ShowPopupRunnable(NFilterSerialNum.this));
			}
		} else {
			// Among the other cases, the named layout at the default density of 160 dpi gets
			// adjustVerticalLayout, and everything else gets setVerticalLayout.
			if (engine.getLayoutName().equals(NFilterInputLayout.decode("")) && engine.getDensityDpi() == DisplayMetrics.DENSITY_DEFAULT)
				keypadView.adjustVerticalLayout(engine.getItemSize());
			else
				keypadView.setVerticalLayout(engine.getItemSize());
		}

		if (engine.getLayoutName().equals(Decoder.decode("")))
			keypadView.adjustVerticalLayout(engine.getItemSize());

		// The visibility result is ignored here; the call only reports the updated engine to the
		// controller.
		mainController.isItemVisible(engine);
	}

	/**
	 * Mirrors applyPortraitLayout for landscape. The wide layout uses a 3 by 6 grid, and the other
	 * path hides two views and posts ShowKeypadRunnable. The named layout also has its layout
	 * reset after setHorizontalLayout.
	 */
	private void applyLandscapeLayout() {
		int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

		int layoutSize = 0;
		layoutSize = engine.getHeight() + engine.getWidth();

		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + releaseVersion);

		if ((releaseVersion == 3 || releaseVersion == 4
				|| releaseVersion == 5) && (engine.getLayoutName().equals(Decoder.decode("")) || engine.getLayoutName().equals(NFilterInputLayout.decode("")))) {

			if(useAnimation) {
				engine.setGrid(3, 6);
				
				if(allowSmallScreen == false && layoutSize > 2080)
					engine.setGrid(6, 12);

				keypadView.setWideLayout(engine.getItemSize());
			} else {
				engine.setGrid(3, 8);
				if(allowSmallScreen == false && layoutSize > 2080)
					engine.setGrid(6,16);

				rootView = findViewById(getResources().getIdentifier(Decoder.decode(""), NFilterInputLayout.decode(""), packageName));

				View firstHiddenView = findViewById(getResources().getIdentifier(Decoder.decode(""), NFilterInputLayout.decode(""), packageName));
				firstHiddenView.setVisibility(View.INVISIBLE);

				View secondHiddenView = findViewById(getResources().getIdentifier(Decoder.decode(""), NFilterInputLayout.decode(""), packageName));
				secondHiddenView.setVisibility(View.INVISIBLE);

				rootView.post(new ShowKeypadRunnable(NFilterSerialNum.this));
			}
		} else {
			if (engine.getLayoutName().equals(Decoder.decode("")))
			{
				keypadView.setHorizontalLayout();
				keypadView.resetLayout();

			} else {
				keypadView.setHorizontalLayout();
			}
		}

		mainController.isItemVisible(engine);
	}
	
	/**
	 * Replaces the process default locale and updates the base context's resources with a new
	 * Configuration that holds only this locale.
	 */
	public void setLocale(String lang){

	    Locale desiredLocale = new Locale(lang);

	    Locale.setDefault(desiredLocale);

	    Configuration configuration = new Configuration();
	    configuration.locale = desiredLocale;

	    getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
	}
	
	/**
	 * Reads a stored flag to decide whether to show a dialog built from network parameters. If
	 * reading fails, a true access writes true and keeps isShow true, while false suppresses the
	 * dialog. If the builder returns null parameters, no dialog is shown.
	 */
	public void runTampering(boolean access) {
		
		boolean isShow = true;
		
		FlagStore flagStore = null;
		try {
			flagStore =  new FlagStore(this);
        	isShow = flagStore.readFlag();
        	NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + isShow);   
        } catch(Exception e){
        	NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode(""));  
        	
        	if(access) {
        		flagStore.writeFlag(true);
        		NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + true);       
        	} else {
        		 NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + false); 
        		  isShow = false;
        	}
        }
		
        NFilterLOG.i(Decoder.decode(""), NFilterInputLayout.decode("") + isShow);
        
        if(isShow) {
        	
        	NetworkParamsBuilder networkParamsBuilder = new NetworkParamsBuilder();

 	        Map<String, String> params  = networkParamsBuilder.buildNetworkParams(this);
 	    
    		if(params != null) {
 	       
 	        	DialogHelper helper = new DialogHelper(this, "");     	        	
 	        	helper.showDialog(params);
 	        }
       }	
       
	}
	
	@Override
	public void onSaveInstanceState(android.os.Bundle outState) {
		super.onSaveInstanceState(outState);

	}


	@Override
	public void onDestroy() {
		// Views are recycled and timers cancelled before the receiver registered in onCreate is
		// removed.
		ViewRecycler.recycleView(getWindow().getDecorView());

		if(handler != null) {
			handler.removeMessages(100);  
			handler.removeMessages(200);
			handler = null;
		}

		unregisterScreenReceiver();

		super.onDestroy();
	}

	@Override
	public void finish() {
		
		  // handler is cleared here as well as in onDestroy; both places check it for null first.
		  // resetStatics clears static state held by NFilter before the activity closes.
		  if(handler != null) {
			handler.removeMessages(100);  
			handler.removeMessages(200); 
			handler = null;
		  }
		  NFilter.resetStatics();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Returns the launch intent with a code of 110 added under a decoded key, as a cancelled
		// result.
		Intent backIntent = getIntent();
		backIntent.putExtra(Decoder.decode(""), 110);
		setResult(RESULT_CANCELED, backIntent);
		super.onBackPressed();
	}
	
	private void registerScreenReceiver() {
		IntentFilter screenOnOffFilter = new IntentFilter(NFilterInputLayout.decode(""));
		registerReceiver(screenReceiver, screenOnOffFilter);
	}

	private void unregisterScreenReceiver() {
		unregisterReceiver(screenReceiver);
	}

	/**
	 * For each index i from 0 to len - 1, adds i + 134 to the code point at i in the string made
	 * from the first len bytes, and keeps the first char of the result. For example, 'A' (65) at
	 * index 0 becomes 199, and at index 1 it becomes 200.
	 */
	public String shiftCodePoints(int len, byte[] data) {
		String str = "";
		for (int i = 0; i < len; i++) {
			int value = new String(data, 0, len).codePointAt(i);
			value += i + 5 + 129;

			str += Character.toChars(value)[0];
		}
		return str;
	}

	/**
	 * Subtracts the same offset, i + 134, that shiftCodePoints adds at each index. It walks from
	 * plainLength - 1 down to 0 and then reverses the built string, so the output comes back in
	 * the original order. data must decode to at least plainLength code points, or codePointAt
	 * throws.
	 */
	public String decodeReversed(byte[] data) {
		String origin = "";
		for (int i = plainLength - 1; i >= 0; --i) {
			int value = new String(data).codePointAt(i);

			value -= i + 5 + 129;

			origin += Character.toChars(value)[0];

		}

		StringBuffer buffer = new StringBuffer(origin);

		String last = new String(buffer.reverse());

		return last;
	}

	/**
	 * These static getters hand private state of the given activity to the helper classes created
	 * here, such as the click listeners and the posted runnables.
	 */
	public static String getAesEncData(NFilterSerialNum context) {
		return context.aesEncData;
	}

	public static String getPkgName(NFilterSerialNum context) {
		return context.packageName;
	}

	public static boolean getNeedsDeviceCheck(NFilterSerialNum context) {
		return context.needsDeviceCheck;
	} 

	public static String getKeyboardLayout(NFilterSerialNum context) {
		return context.keyboardLayout;
	} 

	public static Intent getLaunchIntent(NFilterSerialNum context) {
		return context.intent;
	}

	public static View getRootView(NFilterSerialNum context) {
		return context.rootView;
	}

	public static NFilterInputLayout getKeypadView(NFilterSerialNum context) {
		return context.keypadView;
	}

	public static ScreenLayoutHelper getEngine(NFilterSerialNum context) {
		return context.engine;
	}

	public static String getNormalData(NFilterSerialNum context) {
		return context.normalData;
	}

	public static boolean getMaskInput(NFilterSerialNum context) {
		return context.maskInput;
	}

	public static byte[] getFieldNameBytes(NFilterSerialNum context) {
		return context.fieldNameBytes;
	}
}
