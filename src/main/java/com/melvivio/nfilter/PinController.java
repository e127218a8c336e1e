/*
 * Drives an on-screen keypad whose keys switch between default, shift and symbols layouts, tracked
 * in currentState. isItemVisible wires the root view, the optional tooltip and the control
 * buttons, then calls updateState(actionNone). changeState picks a keyset and an image prefix and
 * hands them to updateKeyboard, which tags each key, sets its image through setKeyImage and can
 * re-lay it out with random gaps through layoutKeyButton. Entered data sits in buffer and
 * keyBuffer, with bufferCount indexing the last filled slot (-1 when empty); listener helper
 * classes reach that state through the static accessors. dispatchToListeners packages the buffer
 * for every registered listener.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.command.view.NFilterToolTipView;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Arrays;

/**
 * Holds up to bufferLength entries. buttons gets 36 slots, which equals the 10 + 10 + 9 + 7 key
 * rows of each keyset, and updateKeyboard fills those slots from the root view on first use.
 */
public class PinController extends NFilterController {
	/**
	 * Shared across all instances. The first layoutKeyButton call records it while it is still
	 * zero, and later calls only log it.
	 */
	private static int defaultRightMargin;
	/**
	 * Static, so every instance overwrites the same reference. layoutKeyButton builds a fresh
	 * object for each key before attaching it, so each button still gets its own params.
	 */
	private static LinearLayout.LayoutParams sButtonLayoutParams;
	/**
	 * Built only when config enables gestures. In that case the toggle button forwards its touches
	 * instead of taking plain clicks.
	 */
	private GestureDetector gestureDetector;
	// keyboard states
	private final long stateShift = -6247240307665525874L;
	/**
	 * currentState is only ever compared against the values of stateShift, stateDefault and
	 * stateSymbols. changeState, setKeyImage, getButtonId and decodeKeyTag repeat these values as
	 * literals, so any change must be made in both places.
	 */
	private final long stateDefault = -4249568308525616876L;
	private final long stateSymbols = -7938207085153043026L;
	// state change requests
	private final long actionShift = 854218771530054135L;
	/**
	 * Requests handled by changeState: actionShift toggles between default and shift,
	 * actionLetters returns to the default letters, and actionNone redraws the current layout. The
	 * stateSymbols value is also accepted as a request to switch to symbols.
	 */
	private final long actionLetters = -8357371130264045198L;
	private final long actionNone = -339311549335331991L;
	private boolean shifted;
	private long currentState;
	/**
	 * lastState is overwritten from config.getKeypadMode() in the constructors. When it equals
	 * lastStateB, setupButtons hides the symbols button.
	 */
	private final long lastStateA = 2986451623921606016L;
	private final long lastStateB = 4634733121445232331L;
	private long lastState;
	/**
	 * Four rows of 10, 10, 9 and 7 key texts. decodeKeyTag reads from this table in the default
	 * state, and setKeyImage builds the primary image name from it for every non-symbol layout.
	 */
	private final String[][] lowerCaseKeys = {new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}, new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}, new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("")}, new String[]{CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}};
	/**
	 * Key texts used in the shift state when capsLock is off.
	 */
	private final String[][] upperCaseKeys = {new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}, new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}, new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("")}, new String[]{CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}};
	/**
	 * Key texts used in the shift state when capsLock is on; it has the same row shape as
	 * lowerCaseKeys.
	 */
	private final String[][] shiftedKeys = {new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}, new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}, new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("")}, new String[]{CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}};
	/**
	 * Key texts for the symbols state. In that state setKeyImage builds image names from the
	 * button index instead.
	 */
	private final String[][] symbolKeys = {new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}, new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}, new String[]{NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("")}, new String[]{CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")}};
	/**
	 * Pool of 28 strings that randomPadding picks from to build the dummy data sent with each
	 * non-empty dispatch.
	 */
	private final String[] randomPadChars = {NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")};
	private int buttonHeight;
	private int buttonWidth;
	private int buttonSpacing;
	/**
	 * Capacity of buffer and keyBuffer, taken from config.getMaxLength() in the constructor.
	 * hasRemaining compares the entry count against it.
	 */
	private int bufferLength;
	/**
	 * Only read as the page argument to computeKeySize; nothing here changes it from 0.
	 */
	private int pageIndex;
	/**
	 * Base64 forms of two decoded strings, computed once per instance. For unencrypted input they
	 * are inserted between the key hex and the payload.
	 */
	private String emptyBase64;
	private String emptyBase64Alt;
	/**
	 * Changed only through setEncrypted and read only through isEncrypted.
	 */
	private boolean encrypted;
	/**
	 * Fixed-size store for entered bytes. Slots 0 to bufferCount hold data, and
	 * dispatchToListeners copies exactly that prefix.
	 */
	private byte[] buffer;
	/**
	 * Text of each entry, parallel to buffer. onCreate concatenates slots 0 to bufferCount to
	 * rebuild the plain input when input is not encrypted.
	 */
	private String[] keyBuffer;
	/**
	 * Index of the last filled slot, so the entry count is bufferCount + 1 and -1 means empty.
	 */
	private int bufferCount;
	private String text;
	/**
	 * When set, dispatchToListeners also fills plainNormalData with the Base64 plain data.
	 */
	private boolean storePlainNormal;
	/**
	 * Sent with every non-empty dispatch. onCreate raises it when config.getDeleteMode() is
	 * nonzero, and setDeleting lets helper classes change it.
	 */
	private boolean deleting;
	/**
	 * Shift key, found in setupButtons. changeState swaps its image depending on whether
	 * currentState is the shift state.
	 */
	private ImageButton toggleButton;
	private String tagName;
	/**
	 * Makes the shift state use shiftedKeys instead of upperCaseKeys and changes which image
	 * prefixes are chosen.
	 */
	private boolean capsLock;
	private NFilterToolTipView toolTipView;
	/**
	 * Keypad view taken from config. Every button lookup searches inside it, so it must be set
	 * before applyButtonLayout and setupButtons run.
	 */
	private ViewGroup rootView;
	private Bitmap cachedBitmap;
	/**
	 * Per-instance flag so the margin logging in layoutKeyButton happens once per controller.
	 */
	private boolean marginInitialized;
	private GestureDetector.OnGestureListener gestureListener;
	private GestureDetector.OnDoubleTapListener doubleTapListener;

	/**
	 * Sets defaults, then overrides capacity, the plain-normal flag, the mode and caps lock from
	 * config. The buffer arrays are allocated last from the configured maximum. A maxLength of 0
	 * gives zero-length arrays, so hasRemaining is false from the start. A negative maxLength
	 * throws NegativeArraySizeException.
	 */
	public PinController(Context initialContext, KeypadConfig initialConfig) {
		super(initialContext, initialConfig);
		this.shifted = false;
		// Starts in the default layout, the value held by stateDefault.
		this.currentState = -4249568308525616876L;
		this.lastState = lastStateA;
		this.buttonHeight = 0;
		this.buttonWidth = 0;
		this.buttonSpacing = 0;
		this.bufferLength = 64;
		this.pageIndex = 0;
		NFilterUtils.getInstance();
		this.emptyBase64 = NFilterUtils.base64Encode(NFilterInputLayout.decodeString("").getBytes());
		NFilterUtils.getInstance();
		this.emptyBase64Alt = NFilterUtils.base64Encode(CryptoEngine.xorDecode("").getBytes());
		this.encrypted = false;
		this.buffer = null;
		this.keyBuffer = null;
		this.bufferCount = -1;
		this.text = "";
		this.storePlainNormal = false;
		this.deleting = false;
		this.toggleButton = null;
		this.tagName = "";
		this.capsLock = false;
		this.toolTipView = null;
		this.rootView = null;
		this.cachedBitmap = null;
		this.marginInitialized = false;
		// Both gesture listeners are built here but attached only when setupButtons finds gestures
		// enabled.
		this.gestureListener = new GestureListenerAdapter(this);
		this.doubleTapListener = new DoubleTapListener(this);
		this.buttons = new NFilterButton[36];
		// Replaces the default capacity of 64 set above; the arrays below are sized from this
		// value.
		this.bufferLength = initialConfig.getMaxLength();
		this.storePlainNormal = initialConfig.isPlainNormalDataEnabled();
		this.lastState = initialConfig.getKeypadMode();
		this.capsLock = initialConfig.isCapsLockEnabled();
		this.buffer = new byte[this.bufferLength];
		this.keyBuffer = new String[this.bufferLength];
	}

	/**
	 * Same setup as the two-argument constructor; only the superclass call differs, by passing
	 * packageReference.
	 */
	public PinController(Context initialContext, String packageReference, KeypadConfig initialConfig) {
		super(initialContext, packageReference, initialConfig);
		this.shifted = false;
		this.currentState = -4249568308525616876L;
		this.lastState = lastStateA;
		this.buttonHeight = 0;
		this.buttonWidth = 0;
		this.buttonSpacing = 0;
		this.bufferLength = 64;
		this.pageIndex = 0;
		NFilterUtils.getInstance();
		this.emptyBase64 = NFilterUtils.base64Encode(NFilterInputLayout.decodeString("").getBytes());
		NFilterUtils.getInstance();
		this.emptyBase64Alt = NFilterUtils.base64Encode(CryptoEngine.xorDecode("").getBytes());
		this.encrypted = false;
		this.buffer = null;
		this.keyBuffer = null;
		this.bufferCount = -1;
		this.text = "";
		this.storePlainNormal = false;
		this.deleting = false;
		this.toggleButton = null;
		this.tagName = "";
		this.capsLock = false;
		this.toolTipView = null;
		this.rootView = null;
		this.cachedBitmap = null;
		this.marginInitialized = false;
		this.gestureListener = new GestureListenerAdapter(this);
		this.doubleTapListener = new DoubleTapListener(this);
		this.buttons = new NFilterButton[36];
		this.bufferLength = initialConfig.getMaxLength();
		this.storePlainNormal = initialConfig.isPlainNormalDataEnabled();
		this.lastState = initialConfig.getKeypadMode();
		this.capsLock = initialConfig.isCapsLockEnabled();
		this.buffer = new byte[this.bufferLength];
		this.keyBuffer = new String[this.bufferLength];
	}

	/**
	 * Returns false without touching any view when checkSetup fails. Otherwise it obtains rootView
	 * (through setupToolTip when tooltips are on), copies sizes from layout, configures the index
	 * bar and control buttons, and draws the keys. The order matters because each later step finds
	 * its views inside rootView.
	 */
	@Override // com.melvivio.nfilter.NFilterController
	public boolean isItemVisible(ScreenLayoutHelper layout) {
		if (!checkSetup()) {
			return false;
		}
		if (config.isToolTipEnabled()) {
			setupToolTip();
		} else {
			// Without tooltips the keypad view is taken directly and no overlay is added.
			this.rootView = (ViewGroup) config.getKeypadView();
		}
		// applyButtonLayout assigns the same three values again at its end.
		this.buttonHeight = layout.getItemSize();
		this.buttonWidth = layout.getCellSize();
		this.buttonSpacing = layout.getHalfCellSize();
		applyButtonLayout(layout);
		setupButtons();
		// actionNone redraws the current layout with relayout on, so the keys pick up the sizes
		// set above.
		updateState(actionNone);
		return true;
	}

	/**
	 * Adds a full-size tooltip overlay (MATCH_PARENT in both directions) to the keypad view. If
	 * there is no keypad view it only logs and returns, leaving rootView null.
	 */
	private void setupToolTip() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
		this.toolTipView = new NFilterToolTipView(this.context);
		this.toolTipView.setLayoutParams(params);
		this.rootView = (ViewGroup) config.getKeypadView();
		if (this.rootView == null) {
			NFilterLOG.i(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""));
			return;
		}
		this.rootView.addView(this.toolTipView, params);
		// A top-aligned keypad is pulled up by the decor view's height through a negative top
		// margin. This requires rootView's layout params to be MarginLayoutParams.
		if (config.isTopAligned()) {
			ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this.rootView.getLayoutParams();
			marginParams.topMargin = -this.activity.getWindow().getDecorView().getHeight();
			this.rootView.setLayoutParams(marginParams);
		}
		// A non-secure keypad is made non-clickable with a transparent background. In secure
		// landscape mode, a tap on the root goes to CloseClickListener.
		if (!this.secure) {
			this.rootView.setClickable(this.secure);
			this.rootView.setBackgroundColor(0);
		}
		if (this.secure && this.landscape) {
			this.rootView.setOnClickListener(new CloseClickListener(this));
		}
		// The tag is cast to String before StringUtils.nonNullOrEmpty sees it, so a tag of another
		// type throws ClassCastException.
		this.tagName = StringUtils.nonNullOrEmpty((String) this.rootView.getTag());
		String decodedString = NFilterInputLayout.decodeString("");
		String stringBuilder = CryptoEngine.xorDecode("") + this.tagName;
		NFilterLOG.i(decodedString, stringBuilder);
	}

	/**
	 * Re-applies the layout and button wiring for a new layout without recreating the tooltip. It
	 * then redraws the keys of the unchanged currentState with actionNone.
	 */
	@Override // com.melvivio.nfilter.NFilterController
	public void onItemChanged(ScreenLayoutHelper layout) {
		applyButtonLayout(layout);
		setupButtons();
		String decodedString = CryptoEngine.xorDecode("");
		String stringBuilder = NFilterInputLayout.decodeString("") + this.currentState;
		NFilterLOG.i(decodedString, stringBuilder);
		updateState(actionNone);
	}

	/**
	 * Returns the count before incrementing. From an empty buffer (-1) it returns -1 and leaves
	 * bufferCount at 0, the index of the first slot.
	 */
	public static int postIncrementBufferCount(PinController controller) {
		return controller.bufferCount++;
	}

	public static long getLastState(PinController controller) {
		return controller.lastState;
	}

	/**
	 * Goes through updateState, so the forced-shift flag is false and this path never clears the
	 * buffer.
	 */
	public static void requestState(PinController controller, long state) {
		controller.updateState(state);
	}

	public static boolean isEncrypted(PinController controller) {
		return controller.encrypted;
	}

	/**
	 * Returns the new value so callers can use it inline; setEncrypted works the same way.
	 */
	public static boolean setDeleting(PinController controller, boolean deleting) {
		controller.deleting = deleting;
		return deleting;
	}

	public static int getBufferCount(PinController controller) {
		return controller.bufferCount;
	}

	public static int resolveButtonId(PinController controller, View view, int index) {
		return controller.getButtonId(view, index);
	}

	public static long getCurrentState(PinController controller) {
		return controller.currentState;
	}

	public static GestureDetector getGestureDetector(PinController controller) {
		return controller.gestureDetector;
	}

	public static ViewGroup getRootView(PinController controller) {
		return controller.rootView;
	}

	public static NFilterToolTipView getToolTipView(PinController controller) {
		return controller.toolTipView;
	}

	/**
	 * dismissToolTip and displayToolTip expose the private tooltip methods to helper classes.
	 */
	public static void dismissToolTip(PinController controller) {
		controller.hideToolTip();
	}

	public static void displayToolTip(PinController controller, int idx, int[] bounds) {
		controller.showToolTip(idx, bounds);
	}

	public static void notifyListeners(PinController controller, long focusReason) {
		controller.dispatchToListeners(focusReason);
	}

	/**
	 * True while fewer than bufferLength entries are stored.
	 */
	public static boolean canAppend(PinController controller) {
		return controller.hasRemaining();
	}

	public static boolean setEncrypted(PinController controller, boolean encrypted) {
		controller.encrypted = encrypted;
		return encrypted;
	}

	public static byte[] getBuffer(PinController controller) {
		return controller.buffer;
	}

	/**
	 * Lets helper classes map a key view's tag to that key's bytes for the current state.
	 */
	public static byte[] decodeTag(PinController controller, Object tag) {
		return controller.decodeKeyTag(tag);
	}

	public static String[] getKeyBuffer(PinController controller) {
		return controller.keyBuffer;
	}

	/**
	 * Sizes and wires the three index-bar buttons. The local buttonWidth and buttonHeight shadow
	 * the fields and are used only for these buttons.
	 */
	private void applyButtonLayout(ScreenLayoutHelper layout) {
		int cellSize = layout.getCellSize();
		int keySize = computeKeySize(layout, 6, this.pageIndex);
		int buttonWidth = cellSize * 2;
		// Width is two cells, and height is keySize minus a seventh of it. For example, keySize
		// 140 gives 140 - 20 = 120.
		int buttonHeight = keySize - keySize / 7;
		int resId = this.resources.getIdentifier(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), this.packageName);
		ViewGroup keypadContainer = (ViewGroup) this.rootView.findViewById(resId);
		if (keypadContainer == null) {
			String decodedString = CryptoEngine.xorDecode("");
			NFilterLOG.i(decodedString, NFilterInputLayout.decodeString(""));
		} else {
			NFilterLOG.i(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("") + keypadContainer.getId());
		}
		// With showIndex off, the whole index container is set to GONE and none of its buttons get
		// listeners or sizes.
		if (!showIndex) {
			keypadContainer.setVisibility(8);
		} else {
			// Fixed layouts keep their XML height. Otherwise the configured index height is used,
			// and 0 means the button height plus 10 px, for example 130 for a 120 px button.
			if (!config.isFixedLayout()) {
				LinearLayout.LayoutParams keypadLayoutParams = (LinearLayout.LayoutParams) keypadContainer.getLayoutParams();
				if (config.getIndexHeight() == 0) {
					keypadLayoutParams.height = buttonHeight + 10;
				} else {
					keypadLayoutParams.height = config.getIndexHeight();
				}
				keypadContainer.setLayoutParams(keypadLayoutParams);
			}
			String layParams2 = CryptoEngine.xorDecode("");
			String stringBuilder = NFilterInputLayout.decodeString("");
			int keypadLayoutParams = this.resources.getIdentifier(layParams2, stringBuilder, this.packageName);
			ImageButton keypadButton = (ImageButton) this.rootView.findViewById(keypadLayoutParams);
			KeypadClickHandler keypadClickHandler = new KeypadClickHandler(this);
			keypadButton.setOnClickListener(keypadClickHandler);
			// A configured size string is split by a decoded separator into width, then height.
			// Fewer than two parts throws ArrayIndexOutOfBoundsException, and non-numeric parts
			// throw NumberFormatException.
			if (config.getKeypadButtonSize() == null) {
				setButtonSize(keypadButton, buttonWidth, buttonHeight);
			} else {
				String buttonSize = CryptoEngine.xorDecode("");
				String[] sizeParts = config.getKeypadButtonSize().split(buttonSize);
				setButtonSize(keypadButton, Integer.parseInt(sizeParts[0]), Integer.parseInt(sizeParts[1]));
			}
			String stringBuilder2 = NFilterInputLayout.decodeString("");
			String imageBase64Encode = CryptoEngine.xorDecode("");
			int launchButton = this.resources.getIdentifier(stringBuilder2, imageBase64Encode, this.packageName);
			ImageButton launchImageButton = (ImageButton) this.rootView.findViewById(launchButton);
			LaunchClickListener launchClickListener = new LaunchClickListener(this);
			launchImageButton.setOnClickListener(launchClickListener);
			// The launch and super buttons follow the same size rule, each with its own config
			// string.
			if (config.getLaunchButtonSize() == null) {
				setButtonSize(launchImageButton, buttonWidth, buttonHeight);
			} else {
				String launcherPackage = NFilterInputLayout.decodeString("");
				String[] launcherSizeParts = config.getLaunchButtonSize().split(launcherPackage);
				setButtonSize(launchImageButton, Integer.parseInt(launcherSizeParts[0]), Integer.parseInt(launcherSizeParts[1]));
			}
			String result2 = CryptoEngine.xorDecode("");
			String nameRef = NFilterInputLayout.decodeString("");
			int superClassID = this.resources.getIdentifier(result2, nameRef, this.packageName);
			ImageButton superButton = (ImageButton) this.rootView.findViewById(superClassID);
			PinIndexBarDoneFocusClickListener resetClickListener2 = new PinIndexBarDoneFocusClickListener(this);
			superButton.setOnClickListener(resetClickListener2);
			if (config.getSuperButtonSize() == null) {
				setButtonSize(superButton, buttonWidth, buttonHeight);
			} else {
				String superSizeValue = CryptoEngine.xorDecode("");
				String[] superSizeParts = config.getSuperButtonSize().split(superSizeValue);
				setButtonSize(superButton, Integer.parseInt(superSizeParts[0]), Integer.parseInt(superSizeParts[1]));
			}
		}
		// Restores the fields from layout, because the sizes computed above are locals meant only
		// for the index bar.
		this.buttonHeight = layout.getItemSize();
		this.buttonWidth = layout.getCellSize();
		this.buttonSpacing = layout.getHalfCellSize();
	}

	/**
	 * Wires the fixed function buttons, each found by resource name inside rootView. The showKeys
	 * button is optional and is skipped when absent.
	 */
	private void setupButtons() {
		if (config.isGestureEnabled()) {
			this.gestureDetector = new GestureDetector(this.context, this.gestureListener);
			this.gestureDetector.setOnDoubleTapListener(this.doubleTapListener);
		}
		// The delete button is one cell plus half a cell wide and keeps the right margin it had in
		// the XML layout.
		LinearLayout.LayoutParams deleteButtonLayoutParams = new LinearLayout.LayoutParams(this.buttonWidth + this.buttonSpacing, this.buttonHeight);
		int deleteButtonId = this.resources.getIdentifier(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), this.packageName);
		ImageButton deleteButton = (ImageButton) this.rootView.findViewById(deleteButtonId);
		LinearLayout.LayoutParams deleteLayoutParams = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
		deleteButtonLayoutParams.rightMargin = deleteLayoutParams.rightMargin;
		deleteButton.setLayoutParams(deleteButtonLayoutParams);
		deleteButton.setContentDescription(CryptoEngine.xorDecode(""));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		deleteButton.setOnLongClickListener(new LongClickRepeatListener(this));
		deleteButton.setOnTouchListener(new ReleaseTouchListener(this));
		int deleteButtonIdCopy = this.resources.getIdentifier(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), this.packageName);
		ImageButton backspaceButton = (ImageButton) this.rootView.findViewById(deleteButtonIdCopy);
		LinearLayout.LayoutParams backspaceLayoutParams = (LinearLayout.LayoutParams) backspaceButton.getLayoutParams();
		backspaceLayoutParams.height = this.buttonHeight;
		backspaceButton.setLayoutParams(backspaceLayoutParams);
		backspaceButton.setContentDescription(NFilterInputLayout.decodeString(""));
		backspaceButton.setOnClickListener(new PinRelayoutClickListener(this));
		int showKeysViewId = this.resources.getIdentifier(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), this.packageName);
		ImageButton showKeysView = (ImageButton) this.rootView.findViewById(showKeysViewId);
		if (showKeysView != null) {
			// showKeys decides whether this optional button is VISIBLE with a listener or GONE.
			if (this.showKeys) {
				showKeysView.setVisibility(0);
				LinearLayout.LayoutParams showKeysLayoutParams = (LinearLayout.LayoutParams) showKeysView.getLayoutParams();
				showKeysLayoutParams.height = this.buttonHeight;
				showKeysView.setLayoutParams(showKeysLayoutParams);
				showKeysView.setContentDescription(CryptoEngine.xorDecode(""));
				showKeysView.setOnClickListener(new PinDoneFocusClickListener(this));
			} else {
				showKeysView.setVisibility(8);
			}
		}
		String stableRef4 = NFilterInputLayout.decodeString("");
		String idRef2 = CryptoEngine.xorDecode("");
		int callbackId = this.resources.getIdentifier(stableRef4, idRef2, this.packageName);
		this.toggleButton = (ImageButton) this.rootView.findViewById(callbackId);
		// Reads the params just set on the delete button, so the toggle button gets the same
		// width, height and right margin.
		LinearLayout.LayoutParams toggleLayoutParams = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
		LinearLayout.LayoutParams toggleButtonLayoutParams = new LinearLayout.LayoutParams(this.buttonWidth + this.buttonSpacing, this.buttonHeight);
		toggleButtonLayoutParams.rightMargin = toggleLayoutParams.rightMargin;
		this.toggleButton.setLayoutParams(toggleButtonLayoutParams);
		this.toggleButton.setContentDescription(NFilterInputLayout.decodeString(""));
		// With gestures enabled, the toggle button takes raw touches for the gesture detector
		// instead of a click listener.
		if (!config.isGestureEnabled()) {
			this.toggleButton.setOnClickListener(new ServiceCheckClickListener(this));
		} else {
			this.toggleButton.setOnTouchListener(new KeypadTouchForwarder(this));
		}
		int languageButtonId = this.resources.getIdentifier(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), this.packageName);
		ImageButton languageButton = (ImageButton) this.rootView.findViewById(languageButtonId);
		languageButton.setContentDescription(CryptoEngine.xorDecode(""));
		LinearLayout.LayoutParams languageLayoutParams = (LinearLayout.LayoutParams) languageButton.getLayoutParams();
		languageLayoutParams.height = this.buttonHeight;
		// Input mode 2 hides the language and reset buttons. The symbols button is shown only when
		// the mode is not 2 or the shift mode is 0, and never when lastState equals lastStateB.
		int inputMode = config.getInputMode();
		if (inputMode != 2) {
			languageButton.setLayoutParams(languageLayoutParams);
			languageButton.setOnClickListener(new PinSymbolsToggleClickListener(this));
		} else {
			languageButton.setVisibility(8);
		}
		int symbolsButtonId = this.resources.getIdentifier(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), this.packageName);
		ImageButton symbolsButton = (ImageButton) this.rootView.findViewById(symbolsButtonId);
		symbolsButton.setContentDescription(NFilterInputLayout.decodeString(""));
		LinearLayout.LayoutParams symbolsButtonLayoutParams = (LinearLayout.LayoutParams) symbolsButton.getLayoutParams();
		symbolsButtonLayoutParams.height = this.buttonHeight;
		if (inputMode != 2 || config.getShiftMode() == 0) {
			if (this.lastState != lastStateB) {
				symbolsButton.setLayoutParams(symbolsButtonLayoutParams);
				symbolsButton.setOnClickListener(new StateToggleClickListener(this));
			} else {
				symbolsButton.setVisibility(8);
			}
		} else {
			symbolsButton.setVisibility(8);
		}
		int resetButtonId = this.resources.getIdentifier(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), this.packageName);
		ImageButton resetButton = (ImageButton) this.rootView.findViewById(resetButtonId);
		resetButton.setContentDescription(CryptoEngine.xorDecode(""));
		LinearLayout.LayoutParams resetLayoutParams = (LinearLayout.LayoutParams) resetButton.getLayoutParams();
		resetLayoutParams.height = this.buttonHeight;
		if (inputMode == 2) {
			resetButton.setVisibility(8);
		} else {
			resetButton.setLayoutParams(resetLayoutParams);
			resetButton.setTag(NFilterInputLayout.decodeString(""));
			resetButton.setOnClickListener(new KeypadKeyClickListener(this));
		}
	}

	/**
	 * Expects bounds in the order computeToolTipPosition returns: x, y, width, height.
	 * setupToolTip must have run first, otherwise toolTipView is null.
	 */
	private void showToolTip(int idx, int[] bounds) {
		this.toolTipView.setVisibility(0);
		this.toolTipView.setResourceID(idx);
		float f = bounds[0];
		this.toolTipView.setX(f);
		float f2 = bounds[1];
		this.toolTipView.setY(f2);
		int bitWidth = bounds[2];
		this.toolTipView.setBitmapWidth(bitWidth);
		int ref = bounds[3];
		this.toolTipView.setBitmapHeight(ref);
		int nameSpace = this.resources.getIdentifier(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), this.packageName);
		this.toolTipView.setBgResourceID(nameSpace);
	}

	/**
	 * Does nothing for fixed layouts. Otherwise the button's params must be
	 * RelativeLayout.LayoutParams, or the cast throws ClassCastException.
	 */
	private void setButtonSize(ImageButton buttonView, int width, int height) {
		if (!config.isFixedLayout()) {
			RelativeLayout.LayoutParams buttonLayOutParams = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
			buttonLayOutParams.width = width;
			buttonLayOutParams.height = height;
			buttonView.setLayoutParams(buttonLayOutParams);
		}
	}

	/**
	 * Uses GONE so the hidden tooltip takes no space; setupToolTip must have run first.
	 */
	private void hideToolTip() {
		this.toolTipView.setVisibility(8);
	}

	/**
	 * Works in two passes. The first adjusts the request and currentState for
	 * config.getShiftMode(); the second picks the keyset, the image prefix and whether keys are
	 * re-laid out. Example: with shift mode 0 in the default state, actionShift moves to the shift
	 * state and picks upperCaseKeys (shiftedKeys with capsLock). needsUpdate is false, so only
	 * images change and key margins stay as they were.
	 */
	private void changeState(long newState, boolean forcedShift) {
		NFilterLOG.i(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""));
		// Shift-mode rules apply only to non-symbol requests. In mode 2, a letters request always
		// ends as actionNone on the shift state, and from the default state currentState moves to
		// shift before any other request is applied. In mode 1, any request from the default state
		// becomes actionLetters.
		if (newState != -7938207085153043026L) {
			if (config.getShiftMode() == 2 && this.currentState == -7938207085153043026L && newState == -8357371130264045198L) {
				this.currentState = -6247240307665525874L;
				newState = -339311549335331991L;
			} else if (config.getShiftMode() != 2 || newState != -8357371130264045198L) {
				if (config.getShiftMode() == 2 && this.currentState == -4249568308525616876L) {
					this.currentState = -6247240307665525874L;
				} else if (config.getShiftMode() == 1 && this.currentState == -7938207085153043026L && newState == -8357371130264045198L) {
					this.currentState = -4249568308525616876L;
					newState = -8357371130264045198L;
				} else if (config.getShiftMode() == 1 && this.currentState == -4249568308525616876L) {
					this.currentState = -4249568308525616876L;
					newState = -8357371130264045198L;
				}
			} else {
				this.currentState = -6247240307665525874L;
				newState = -339311549335331991L;
			}
		}
		String prefix = "";
		String[][] updatedKeyset = (String[][]) null;
		int setupDisplayVariables = config.getInputMode();
		boolean needsUpdate;
		if (newState != -7938207085153043026L) {
			// A letters request from any of the three known states returns to the default layout
			// with lowerCaseKeys.
			if (newState == -8357371130264045198L) {
				if (this.currentState == -4249568308525616876L || this.currentState == -6247240307665525874L) {
					this.currentState = -4249568308525616876L;
					updatedKeyset = this.lowerCaseKeys;
					prefix = CryptoEngine.xorDecode("");
					needsUpdate = true;
				} else if (this.currentState == -7938207085153043026L) {
					this.currentState = -4249568308525616876L;
					updatedKeyset = this.lowerCaseKeys;
					prefix = NFilterInputLayout.decodeString("");
					needsUpdate = true;
				} else {
					needsUpdate = true;
				}
			} else if (newState == 854218771530054135L) {
				// A shift request from the symbols state changes nothing: the keyset stays null,
				// so updateKeyboard only logs. needsUpdate is false because only key images
				// change, not their spacing.
				if (this.currentState != -4249568308525616876L && this.currentState != -6247240307665525874L) {
					needsUpdate = false;
				} else {
					this.currentState = this.currentState == -4249568308525616876L ? -6247240307665525874L : -4249568308525616876L;
					updatedKeyset = this.currentState == -4249568308525616876L ? this.lowerCaseKeys : this.capsLock ? this.shiftedKeys : this.upperCaseKeys;
					prefix = this.currentState == -4249568308525616876L ? CryptoEngine.xorDecode("") : NFilterInputLayout.decodeString("");
					needsUpdate = false;
				}
			} else if (newState == -339311549335331991L) {
				if (this.currentState == -4249568308525616876L || this.currentState == -6247240307665525874L) {
					updatedKeyset = this.currentState == -4249568308525616876L ? this.lowerCaseKeys : this.capsLock ? this.shiftedKeys : this.upperCaseKeys;
					prefix = this.currentState == -4249568308525616876L ? CryptoEngine.xorDecode("") : NFilterInputLayout.decodeString("");
					needsUpdate = true;
				} else {
					if (this.currentState == -7938207085153043026L) {
						updatedKeyset = this.symbolKeys;
						prefix = CryptoEngine.xorDecode("");
					}
					needsUpdate = true;
				}
			} else {
				// Any other value leaves the keyset null, so updateKeyboard only logs.
				needsUpdate = true;
			}
		} else {
			// Outside input mode 2, the symbols keyset is used. In mode 2 the call recurses with
			// actionNone, and this pass keeps a null keyset, so its own updateKeyboard call only
			// logs.
			if (setupDisplayVariables != 2) {
				this.currentState = -7938207085153043026L;
				updatedKeyset = this.symbolKeys;
				prefix = NFilterInputLayout.decodeString("");
			} else {
				updateState(-339311549335331991L);
			}
			needsUpdate = true;
		}
		// The toggle button shows one image for the shift state and another for every other state.
		// A failure in the second lookup is ignored.
		if (this.currentState == -6247240307665525874L) {
			this.toggleButton.setImageResource(this.resources.getIdentifier(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), this.packageName));
		} else {
			try {
				this.toggleButton.setImageResource(this.resources.getIdentifier(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode(""), this.packageName));
			} catch (Exception e) {
			}
		}
		// Only a true forcedShift makes updateKeyboard clear the stored input, and updateState
		// always passes false.
		this.shifted = forcedShift;
		String nameLengthForCalc = NFilterInputLayout.decodeString("");
		String stringWithPrefix = CryptoEngine.xorDecode("") + this.shifted;
		NFilterLOG.i(nameLengthForCalc, stringWithPrefix);
		updateKeyboard(updatedKeyset, prefix, needsUpdate);
	}

	/**
	 * Replaces both stores with fresh arrays of bufferLength and marks the buffer empty, so a
	 * later dispatch sends the empty payload.
	 */
	@Override // com.melvivio.nfilter.NFilterController
	public void onPause() {
		byte[] freshBuffer = new byte[this.bufferLength];
		this.buffer = freshBuffer;
		String[] freshKeyBuffer = new String[this.bufferLength];
		this.keyBuffer = freshKeyBuffer;
		this.bufferCount = -1;
	}

	/**
	 * Removes the last entry. With bufferCount 2, slot 2 is zeroed and bufferCount becomes 1; for
	 * unencrypted input, keyBuffer[0] + keyBuffer[1] is rebuilt and stored in config. Listeners
	 * are notified with focus 0 whether or not anything was removed, and any exception is
	 * swallowed.
	 */
	@Override // com.melvivio.nfilter.NFilterController
	public void onCreate() {
		try {
			if (this.bufferCount > -1) {
				// deleting is set only for a nonzero delete mode and is not reset here; later
				// dispatches report it.
				if (config.getDeleteMode() != 0) {
					this.deleting = true;
				}
				this.buffer[this.bufferCount] = 0;
				this.bufferCount--;
				if (!config.isEncryptedInput()) {
					String plainText = "";
					int index = 0;
					while (index <= this.bufferCount) {
						// Null text slots are logged and skipped rather than appended as "null".
						if (this.keyBuffer[index] != null) {
							plainText = plainText + this.keyBuffer[index];
						} else {
							NFilterLOG.i(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""));
						}
						++index;
					}
					// The decoder engine is released before the rebuilt text replaces config's
					// input bytes.
					this.decoder.releaseEngine();
					this.config.setInputBytes(plainText.getBytes());
				}
				dispatchToListeners(0L);
				return;
			}
			dispatchToListeners(0L);
			return;
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Single entry point for state changes from this class and from requestState. It always passes
	 * false, so layout changes through it never clear the buffer.
	 */
	private void updateState(long newState) {
		changeState(newState, false);
	}

	/**
	 * Sets the image of button index; with a null keyset it only logs. The primary name is prefix
	 * + index in the symbols state, otherwise prefix + lowerCaseKeys[row][col], so letter layouts
	 * share key names and differ only by prefix.
	 */
	private void setKeyImage(String[][] keyset, String prefix, int index, int row, int col) {
		if (keyset == null) {
			NFilterLOG.i(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("") + prefix);
			return;
		}
		String resourceName;
		if (this.currentState == -7938207085153043026L) {
			resourceName = prefix + index;
		} else {
			resourceName = prefix + this.lowerCaseKeys[row][col];
		}
		int identifier = this.resources.getIdentifier(resourceName, NFilterInputLayout.decodeString(""), this.packageName);
		// getIdentifier returns 0 when no resource matches. Only the letter layouts and the first
		// ten buttons try a fallback name; every other case ends with identifier 0.
		if (identifier <= 0) {
			try {
				if (this.currentState != -4249568308525616876L && this.currentState != -6247240307665525874L || index >= 10) {
					identifier = 0;
				} else {
					resourceName = this.currentState != -4249568308525616876L && (this.currentState != -6247240307665525874L || !this.capsLock)
							? NFilterInputLayout.decodeString("") : CryptoEngine.xorDecode("");
					int fallbackIdentifier;
					// Shift without capsLock falls back to an index-based name; the other letter
					// cases use the keyset text.
					if (this.currentState == -6247240307665525874L && !this.capsLock) {
						fallbackIdentifier = this.resources.getIdentifier(resourceName + index, NFilterInputLayout.decodeString(""), this.packageName);
					} else {
						fallbackIdentifier = this.resources.getIdentifier(resourceName + keyset[row][index], CryptoEngine.xorDecode(""), this.packageName);
					}
					if (fallbackIdentifier <= 0) {
						NFilterLOG.i(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("") + resourceName + keyset[row][col]);
						Log.e(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("") + resourceName + keyset[row][col]);
					}
					identifier = fallbackIdentifier;
				}
			} catch (Exception e) {
				Log.e(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("") + resourceName + keyset[row][col]
						+ CryptoEngine.xorDecode("") + e.getMessage());
			}
		}
		// An OutOfMemoryError while loading the image triggers System.gc() and memory logs; the
		// values divided by 1048576 are in MiB. Other exceptions are only logged.
		try {
			this.buttons[index].setImageResource(identifier);
			return;
		} catch (OutOfMemoryError e) {
			System.gc();
			Log.e(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("") + e.getMessage());
			Log.d(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("") + Debug.getNativeHeapSize());
			Log.d(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("") + Debug.getNativeHeapFreeSize());
			Log.d(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("") + Debug.getNativeHeapAllocatedSize());
			Log.d(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")
					+ Runtime.getRuntime().totalMemory() / 1048576L + NFilterInputLayout.decodeString(""));
			Log.d(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("")
					+ Runtime.getRuntime().maxMemory() / 1048576L + CryptoEngine.xorDecode(""));
			Log.d(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("")
					+ Runtime.getRuntime().freeMemory() / 1048576L + NFilterInputLayout.decodeString(""));
			Log.d(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("") + Runtime.getRuntime().freeMemory());
			Log.d(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("")
					+ (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1048576L
					+ CryptoEngine.xorDecode(""));
			return;
		} catch (Exception e) {
			Log.e(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("") + resourceName + keyset[row][col]
					+ NFilterInputLayout.decodeString("") + e.getMessage());
			return;
		}
	}

	/**
	 * Recycles the bitmap behind a BitmapDrawable and detaches the drawable's callback. It expects
	 * the button to have a drawable. A recycled bitmap cannot be drawn again, so the button needs
	 * a new image afterwards.
	 */
	private void recycleButtonImage(ImageButton button) {
		Drawable drawable = button.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			((BitmapDrawable) drawable).getBitmap().recycle();
		}
		drawable.setCallback(null);
	}

	/**
	 * Gives key index weight-1 params of buttonWidth by buttonHeight with 1 dp margins, then adds
	 * buttonSpacing once for each time column appears in offsets. Example: offsets {2, 2, 5} and
	 * column 2 give occurrences 2, so one side gets 2 * buttonSpacing + 1 dp.
	 */
	private void layoutKeyButton(int index, int[] offsets, int column) {
		ImageButton button = this.buttons[index];
		button.invalidate();
		PinController.sButtonLayoutParams = new LinearLayout.LayoutParams(this.buttonWidth, this.buttonHeight, 1.0F);
		LinearLayout.LayoutParams params = PinController.sButtonLayoutParams;
		NFilterUtils.getInstance();
		// This 2 dp margin is only captured into defaultRightMargin; the lines below replace it
		// with 1 dp.
		params.rightMargin = (int) NFilterUtils.convertDpToPixel(2.0F, this.context);
		if (!this.marginInitialized) {
			if (defaultRightMargin == 0) {
				defaultRightMargin = PinController.sButtonLayoutParams.rightMargin;
			}
			this.marginInitialized = true;
			NFilterLOG.i(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString("") + defaultRightMargin);
		}
		NFilterUtils.getInstance();
		params.leftMargin = (int) NFilterUtils.convertDpToPixel(1.0F, this.context);
		NFilterUtils.getInstance();
		params.rightMargin = (int) NFilterUtils.convertDpToPixel(1.0F, this.context);
		int occurrences = countOccurrences(offsets, column);
		// (int)(Math.random() * 3.0) is 0, 1 or 2, and dividing by 2 maps only 2 to 1. So the gap
		// goes on the right about two thirds of the time and on the left one third.
		if (occurrences != 0) {
			// extra gap goes randomly to the right or the left side
			if ((int) (Math.random() * 3.0) / 2 == 0) {
				int gap = this.buttonSpacing * occurrences;
				NFilterUtils.getInstance();
				params.rightMargin = gap + (int) NFilterUtils.convertDpToPixel(1.0F, this.context);
			} else {
				int gap = this.buttonSpacing * occurrences;
				NFilterUtils.getInstance();
				params.leftMargin = gap + (int) NFilterUtils.convertDpToPixel(1.0F, this.context);
			}
		} else {
			NFilterUtils.getInstance();
			params.rightMargin = (int) NFilterUtils.convertDpToPixel(1.0F, this.context);
		}
		button.setLayoutParams(PinController.sButtonLayoutParams);
		button.setOnClickListener(new EmptyClickListener(this));
		button.setOnTouchListener(new PinKeyTouchListener(this, index));
	}

	/**
	 * Turns 36 random bytes from the decoder into values 0 to 255. If the decoder returns null, it
	 * is replaced with a new NFilterDecoder up to five times. If every attempt fails, every slot
	 * stays 0, and a shorter byte array leaves the remaining slots 0.
	 */
	private int[] loadRandomKeyMap() {
		int[] result = new int[36];
		byte[] keyCodes = this.decoder.randomBytes(36);
		int i = 0;
		if (keyCodes == null) {
			for (int attempt = 0; attempt < 5; attempt++) {
				this.decoder = new NFilterDecoder(this.activity);
				byte[] retryKeyCodes = this.decoder.randomBytes(36);
				if (retryKeyCodes != null) {
					for (; i < retryKeyCodes.length; i++) {
						result[i] = retryKeyCodes[i] & 255;
					}
					return result;
				}
			}
			return result;
		}
		for (; i < keyCodes.length; i++) {
			result[i] = keyCodes[i] & 255;
		}
		return result;
	}

	/**
	 * Returns x, y, width and height for showToolTip; the size is 1.5 times the view's. Example: a
	 * 60 x 80 view at (100, 800) on a 1080 px display with gap 20 gives x = 100 - 20 = 80 and, for
	 * a bottom keypad, y = 800 - 160 - 20 = 620, with a size of 90 x 120.
	 */
	public int[] computeToolTipPosition(View view) {
		int[] viewLocation = new int[2];
		view.getLocationOnScreen(viewLocation);
		Rect viewRect = new Rect(viewLocation[0], viewLocation[1],
				viewLocation[0] + view.getWidth(), viewLocation[1] + view.getHeight());
		this.rootView.measure(-2, -2);
		int displayWidth = ((WindowManager) this.context.getSystemService(CryptoEngine.xorDecode(""))).getDefaultDisplay().getWidth();
		int toolTipX;
		// Views whose right edge comes within 10 px of the display edge move left by half their
		// width plus 5. Views starting left of x = 10 are pinned to x = 5.
		if (viewRect.left + view.getWidth() > displayWidth - 10) {
			toolTipX = viewRect.left - view.getWidth() / 2 - 5;
		} else if (viewRect.left >= 10) {
			toolTipX = viewRect.left - view.getWidth() / 3;
		} else {
			toolTipX = 5;
		}
		int toolTipHeightGap;
		// A configured gap of 0 means the default of 20.
		if (config.getToolTipGap() == 0) {
			toolTipHeightGap = 20;
		} else {
			toolTipHeightGap = config.getToolTipGap();
		}
		int topMargin = viewRect.top - view.getHeight() * 2 - toolTipHeightGap;
		int toolTipYPosition;
		// A top-aligned keypad shows the tooltip below the key. Otherwise it sits two key heights
		// plus the gap above the key's top.
		if (config.isTopAligned()) {
			toolTipYPosition = viewRect.top + view.getHeight() + toolTipHeightGap;
		} else {
			toolTipYPosition = topMargin;
		}
		return new int[]{toolTipX, toolTipYPosition, view.getWidth() + view.getWidth() / 2,
				view.getHeight() + view.getHeight() / 2};
	}

	/**
	 * Builds a separate NFilterTO for each listener in registration order and calls
	 * onNFilterClick. Only focus reason 0 carries input data; other reasons send only the field
	 * name, keypad type and focus.
	 */
	private void dispatchToListeners(long focusReason) {
		NFilterLOG.i(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""));
		int size = this.listeners.size();
		for (int index = 0; index < size; index++) {
			NFilterOnClickListener listener = this.listeners.elementAt(index);
			NFilterTO nFilterTO = new NFilterTO();
			nFilterTO.setFieldName(this.config.getFieldName());
			nFilterTO.setKeyPadType(6868156910171058480L);
			nFilterTO.setFocus(focusReason);
			if (focusReason == 0L) {
				// An empty buffer sends empty strings, length 0 and null plain data.
				if (this.bufferCount == -1) {
					NFilterLOG.i(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""));
					nFilterTO.setEncData("");
					nFilterTO.setPlainLength(0);
					nFilterTO.setDummyData("");
					nFilterTO.setPlainData(null);
				} else {
					// Copies exactly the filled slots; for example, bufferCount 3 copies slots 0
					// to 3, four bytes.
					byte[] entropyBuffer = new byte[this.bufferCount + 1];
					for (int index2 = 0; index2 < this.bufferCount + 1; index2++) {
						entropyBuffer[index2] = this.buffer[index2];
					}
					// The copy goes through NFilterUtils decrypt, then encryptBase64, then decrypt
					// again. The Base64 string becomes plainData, and the final bytes feed the
					// encrypted payload.
					byte[] plainBufferEntropy = NFilterUtils.getInstance().decrypt(entropyBuffer);
					String encryptedBase64 = NFilterUtils.getInstance().encryptBase64(plainBufferEntropy);
					byte[] restoredBuffer = NFilterUtils.getInstance().decrypt(encryptedBase64);
					// Encrypted input sends the key hex plus the encoded buffer. Otherwise the two
					// precomputed Base64 strings sit between the key hex and the encoded config
					// input bytes, which onCreate refreshes.
					if (this.config.isEncryptedInput()) {
						String encEntropy = this.decoder.encodeEncrypted(restoredBuffer);
						nFilterTO.setEncData(this.decoder.getKeyHex() + encEntropy);
						NFilterLOG.i(CryptoEngine.xorDecode(""), encEntropy);
					} else {
						String encKey = this.decoder.encodeEncrypted(this.config.getInputBytes());
						nFilterTO.setEncData(this.decoder.getKeyHex() + this.emptyBase64Alt + this.emptyBase64 + encKey);
						NFilterLOG.i(NFilterInputLayout.decodeString(""), encKey);
					}
					nFilterTO.setPlainLength(this.bufferCount + 1);
					// Dummy data has one random pool string per entry.
					nFilterTO.setDummyData(randomPadding(this.bufferCount + 1));
					nFilterTO.setPlainData(encryptedBase64);
					if (this.storePlainNormal) {
						nFilterTO.setPlainNormalData(encryptedBase64);
					}
					nFilterTO.setDeleting(this.deleting);
					// Both intermediate arrays are zeroed after each listener's use.
					for (int entropyIndex = 0; entropyIndex < plainBufferEntropy.length; entropyIndex++) {
						plainBufferEntropy[entropyIndex] = 0;
					}
					for (int restoredIndex = 0; restoredIndex < restoredBuffer.length; restoredIndex++) {
						restoredBuffer[restoredIndex] = 0;
					}
				}
			}
			listener.onNFilterClick(nFilterTO);
		}
	}

	/**
	 * Walks keyCounts row by row, with rowOffsets[row] giving the start passed to
	 * loadSortedKeyCodes. bufferIndex runs across rows, so keys are numbered consecutively and
	 * must not exceed the 36 button slots. A null lang only logs.
	 */
	private void updateKeyboard(String[][] lang, String prefix, boolean relayout) {
		if (lang == null) {
			NFilterLOG.i(NFilterInputLayout.decodeString(""), CryptoEngine.xorDecode("") + this.currentState);
			return;
		}
		int[] keyCounts = {};
		int[] rowOffsets = {};
		int bufferIndex = 0;
		for (int row = 0; row < keyCounts.length; row++) {
			int[] offsets = loadSortedKeyCodes(rowOffsets[row], keyCounts[row]);
			for (int col = 0; col < keyCounts[row]; col++) {
				// Buttons are found lazily by a name ending in bufferIndex + 1 and cached in
				// buttons for later calls.
				if (this.buttons[bufferIndex] == null) {
					int resId = this.resources.getIdentifier(NFilterInputLayout.decodeString("") + (bufferIndex + 1),
							CryptoEngine.xorDecode(""), this.packageName);
					this.buttons[bufferIndex] = (NFilterButton) this.rootView.findViewById(resId);
				}
				// The tag is row, separator, col, the format decodeKeyTag and getButtonId parse
				// back. The content description is the key text for the current state.
				this.buttons[bufferIndex].setTag(row + NFilterInputLayout.decodeString("") + col);
				this.buttons[bufferIndex].setContentDescription(new String(decodeKeyTag(this.buttons[bufferIndex].getTag())));
				setKeyImage(lang, prefix, bufferIndex, row, col);
				// Layout and random gaps change only when relayout is true, so a plain shift
				// toggle reuses the existing params.
				if (relayout) {
					layoutKeyButton(bufferIndex, offsets, col);
				}
				bufferIndex++;
			}
		}
		// A forced shift clears the stored bytes, resets the count to empty and sends an empty
		// dispatch.
		if (this.shifted) {
			for (int index = 0; index < this.bufferCount; index++) {
				this.buffer[index] = 0;
			}
			this.bufferCount = -1;
			dispatchToListeners(0L);
		}
	}

	/**
	 * Joins length random pool strings; a length of 0 gives an empty string.
	 */
	private String randomPadding(int length) {
		String padding = "";
		for (int index = 0; index < length; index++) {
			int randomIndex = (int) (Math.random() * (this.randomPadChars.length - 1));
			if (padding.equals("")) {
				padding = this.randomPadChars[randomIndex];
			} else {
				padding = padding + this.randomPadChars[randomIndex];
			}
		}
		return padding;
	}

	/**
	 * Asks the decoder for gap positions with start - 1 and count - 1, widens them to 0 to 255,
	 * and sorts them ascending for countOccurrences.
	 */
	private int[] loadSortedKeyCodes(int start, int count) {
		byte[] keyCodes = this.decoder.keyGap(start - 1, count - 1);
		int[] sortedKeyCodes = new int[keyCodes.length];
		for (int index = 0; index < keyCodes.length; index++) {
			sortedKeyCodes[index] = keyCodes[index] & 255;
		}
		Arrays.sort(sortedKeyCodes);
		return sortedKeyCodes;
	}

	/**
	 * Builds an image resource name for a pressed key. The prefix depends on the state, on
	 * capsLock and on whether index is past the first ten; it is followed by either the index
	 * digits or the lowercased key text from the view's tag. In any other state the prefix stays
	 * empty, and 0 is returned when no resource matches.
	 */
	private int getButtonId(View view, int index) {
		String keyPrefix = "";
		if (this.currentState == -4249568308525616876L) {
			if (index > 9) {
				keyPrefix = CryptoEngine.xorDecode("");
			} else {
				keyPrefix = NFilterInputLayout.decodeString("");
			}
		} else if (this.currentState == -6247240307665525874L) {
			if (this.capsLock) {
				if (index > 9) {
					keyPrefix = CryptoEngine.xorDecode("");
				} else {
					keyPrefix = NFilterInputLayout.decodeString("");
				}
			} else if (index > 9) {
				keyPrefix = CryptoEngine.xorDecode("");
			} else {
				keyPrefix = NFilterInputLayout.decodeString("");
			}
		} else if (this.currentState == -7938207085153043026L) {
			keyPrefix = CryptoEngine.xorDecode("");
		}
		// One specific prefix selects index-based names; all others use the tag's key text.
		byte[] displayContent = keyPrefix.equals(NFilterInputLayout.decodeString("")) ? ("" + index).getBytes() : decodeKeyTag(view.getTag());
		String resourceName = keyPrefix + new String(displayContent).toLowerCase();
		int resourceId = this.resources.getIdentifier(resourceName, CryptoEngine.xorDecode(""), this.packageName);
		return resourceId;
	}

	/**
	 * Splits a row-separator-col tag and returns the key text's bytes from the current state's
	 * table, in the platform default charset. It returns null for any other state. A non-String
	 * tag throws ClassCastException, and non-numeric parts throw NumberFormatException.
	 */
	private byte[] decodeKeyTag(Object tag) {
		String[] broken = ((String) tag).split(NFilterInputLayout.decodeString(""));
		if (this.currentState == -4249568308525616876L) {
			String[][] keyRows = this.lowerCaseKeys;
			int rowIndex = Integer.parseInt(broken[0]);
			int colIndex = Integer.parseInt(broken[1]);
			return keyRows[rowIndex][colIndex].getBytes();
		} else if (this.currentState == -6247240307665525874L) {
			if (this.capsLock) {
				String[][] keyRows = this.shiftedKeys;
				int rowIndex = Integer.parseInt(broken[0]);
				int colIndex = Integer.parseInt(broken[1]);
				return keyRows[rowIndex][colIndex].getBytes();
			} else {
				String[][] keyRows2 = this.upperCaseKeys;
				int rowIndex2 = Integer.parseInt(broken[0]);
				int colIndex2 = Integer.parseInt(broken[1]);
				return keyRows2[rowIndex2][colIndex2].getBytes();
			}
		} else if (this.currentState == -7938207085153043026L) {
			String[][] keyRows = this.symbolKeys;
			int rowIndex = Integer.parseInt(broken[0]);
			int colIndex = Integer.parseInt(broken[1]);
			return keyRows[rowIndex][colIndex].getBytes();
		}
		return null;
	}

	/**
	 * Counts exact matches; for example, values {1, 3, 3} and target 3 give 2.
	 */
	private int countOccurrences(int[] values, int target) {
		int count = 0;
		for (int rep = 0; rep < values.length; rep++) {
			if (values[rep] == target) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Full when the entry count equals capacity: bufferLength 64 and bufferCount 63 mean 64
	 * entries, so this returns false.
	 */
	private boolean hasRemaining() {
		return bufferLength != bufferCount + 1;
	}
}
