/*
 * Drives a shuffled numeric keypad for password entry: it finds the keypad views, draws ten digit
 * buttons in an order taken from the decoder, and records each press in per-position arrays.
 * isItemVisible runs setup in a fixed order: find the container, refresh the layouts, bind the
 * action buttons, then reset with a fresh key order, which draws the buttons and notifies
 * listeners. Each digit press or deletion rebuilds the joined input, stores it in the config and
 * calls notifyListeners, which builds one transfer object per listener from the stored encrypted
 * bytes. filledCount is the shared cursor into digitValues, encryptedDigits and digitBuffer, and
 * onPause replaces all three arrays and sets it back to zero.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

public class PasswordController extends NFilterController {

	/**
	 * One char per entered position, written by extractChars from a hash string; only its nonzero
	 * chars are joined into the dummy data.
	 */
	public char[] digitBuffer = null;
	/**
	 * For each entered position, the decoder's digit string with the pressed button's key position
	 * written into one random slot.
	 */
	public String[] digitValues = null;

	/**
	 * One byte per entered position, cut from the encryption of padding plus the pressed digit;
	 * cleared slots are set to -1.
	 */
	public byte[] encryptedDigits = null;
	private final int digitCount = 10;
	/**
	 * Capacity of the three per-position arrays; both constructors replace it with the config's
	 * max length before the arrays are allocated.
	 */
	public int entryLength = 18;
	private int selectedIndex = -1;
	/**
	 * Set by onCreate when the delete mode is nonzero, cleared by each digit press, and passed to
	 * listeners with the data.
	 */
	private boolean deleting = false;
	private boolean plainEnabled = false;
	private int screenHeight = 0;
	private int statusBarHeight = 0;
	private View parentView = null;
	public int layoutMode;
	public java.lang.String[] keyLabels = new String[]{SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""), CryptoEngine.xorDecode("")};
	public LinearLayout.LayoutParams buttonLayoutParams = null;
	public android.view.ViewGroup.LayoutParams containerLayoutParams = null;
	public RelativeLayout.LayoutParams overlayLayoutParams = null;
	/**
	 * Number of entered positions, from 0 up to entryLength; it indexes the next free slot in each
	 * per-position array.
	 */
	public int filledCount = 0;

	private LinearLayout topLayout = null;
	private LinearLayout bottomLayout = null;
	private LinearLayout gridLayout = null;
	public boolean secureInput = false;
	/**
	 * One indicator per child of gridLayout; updateIndicators only changes them when there are
	 * exactly 4 or 6.
	 */
	private ImageView[] indicatorViews = null;
	private ViewGroup keypadContainer = null;
	/**
	 * Base64 form of a decoded string, placed between the key hex and the encrypted data in
	 * encData unless the config omits the seed.
	 */
	private String encodedSeed = NFilterUtils.base64Encode(SecurityHelper.decodeString("").getBytes());

	/**
	 * Sizes the per-position arrays from the config and keeps the status bar height only in
	 * activity mode, where it is read from the activity.
	 */
	public PasswordController(Context context, KeypadConfig keypadConfig) {
		super(context, keypadConfig);
		this.entryLength = keypadConfig.getMaxLength();
		this.buttons = new ImageButton[digitCount];
		this.digitValues = new String[this.entryLength];
		this.encryptedDigits = new byte[this.entryLength];
		this.digitBuffer = new char[this.entryLength];
		this.secureInput = keypadConfig.isPlainNormalDataEnabled();
		this.plainEnabled = keypadConfig.isPlainDataEnabled();
		this.parentView = keypadConfig.getParentView();

		if (keypadConfig.isActivityMode()) {
			this.statusBarHeight = NFilterUtils.getStatusBarHeight(this.activity);
		} else {
			this.statusBarHeight = 0;
		}
	}

	/**
	 * Does the same setup as the other constructor, passing the extra string to the superclass.
	 */
	public PasswordController(Context context, String s, KeypadConfig keypadConfig) {
		super(context, s, keypadConfig);
		this.entryLength = keypadConfig.getMaxLength();
		this.buttons = new ImageButton[digitCount];
		this.digitValues = new String[this.entryLength];
		this.encryptedDigits = new byte[this.entryLength];
		this.digitBuffer = new char[this.entryLength];
		this.secureInput = keypadConfig.isPlainNormalDataEnabled();
		this.plainEnabled = keypadConfig.isPlainDataEnabled();
		this.parentView = keypadConfig.getParentView();

		if (keypadConfig.isActivityMode()) this.statusBarHeight = NFilterUtils.getStatusBarHeight(this.activity);
		else this.statusBarHeight = 0;
	}

	/**
	 * Hides the top layout and posts its runnable after 100 ms, then hides every child of the
	 * outer container and shows only the grid named by the mode, with all indicators disabled and
	 * blank.
	 */
	private void setupLayouts() {
		this.topLayout = (LinearLayout) this.findViewByName(CryptoEngine.xorDecode(""));
		if (this.topLayout != null) {
			this.topLayout.setVisibility(View.INVISIBLE);
			this.topLayout.postDelayed(new PasswordShowTopLayoutRunnable(this), 100L);
		}

		ViewGroup layout = (ViewGroup) findViewByName(SecurityHelper.decodeString(""));
		for (int i = 0; i < layout.getChildCount(); ++i) {
			layout.getChildAt(i).setVisibility(View.GONE);
		}
		// 0 is View.VISIBLE, so the container shows while all its children stay gone except the
		// grid shown below.
		layout.setVisibility(0);
		this.gridLayout = (LinearLayout) findViewByName(this.config.getModeName());
		this.gridLayout.setVisibility(View.VISIBLE);
		this.indicatorViews = new ImageView[gridLayout.getChildCount()];
		for (int i = 0; i < this.indicatorViews.length; ++i) {
			this.indicatorViews[i] = (ImageView) this.gridLayout.getChildAt(i);
			this.indicatorViews[i].setEnabled(false);
			this.indicatorViews[i].setImageDrawable(null);
		}
	}

	/**
	 * Returns false without touching views when checkSetup fails; otherwise the container must be
	 * found before refreshLayouts, bindButtons and reset, because findViewByName searches it
	 * outside activity mode.
	 */
	@Override
	public boolean isItemVisible(ScreenLayoutHelper helper) {
		if (!this.checkSetup()) return false;
		else {
			int localSize = resources.getIdentifier(CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""), packageName);
			NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString("") + localSize + CryptoEngine.xorDecode("") + this.config.isActivityMode());
			if (!this.config.isActivityMode()) {
				// Outside activity mode the container is looked up under the configured parent
				// view rather than the activity.
				this.keypadContainer = (ViewGroup) this.parentView.findViewById(localSize);
			} else {
				this.keypadContainer = (ViewGroup) this.activity.findViewById(localSize);
			}

			if (this.keypadContainer != null) {
				// Kept invisible here; ShowViewRunnable is posted 200 ms later by postRefresh.
				this.keypadContainer.setVisibility(View.INVISIBLE);
			}
			// Index 1 of the real display size is the height, kept for the layout tasks through
			// getScreenHeight.
			this.screenHeight = (NFilterUtils.getRealDisplaySize(this.context))[1];
			this.refreshLayouts();
			this.bindButtons();
			this.reset(this.generateKeyOrder(), true);
			return true;
		}
	}

	/**
	 * Hides the bottom layout and posts LayoutTopTask after 100 ms, before the 200 ms container
	 * task queued by postRefresh.
	 */
	private void showBottomLayout() {
		this.bottomLayout = (LinearLayout) this.findViewByName(CryptoEngine.xorDecode(""));
		if (this.bottomLayout != null) {
			this.bottomLayout.setVisibility(View.INVISIBLE);
			this.bottomLayout.postDelayed(new LayoutTopTask(this), 100L);
		}
	}

	@Override
	public void onItemChanged(ScreenLayoutHelper helper) {
		this.refreshLayouts();
	}

	private void refreshLayouts() {
		this.showBottomLayout();
		this.postRefresh();
	}

	private void postRefresh() {
		if (this.keypadContainer != null) this.keypadContainer.postDelayed(new ShowViewRunnable(this), 200L);
	}

	/**
	 * Position i selects the button view by suffix i+1, while the drawable shows a digit; for
	 * example key[3] = 7 puts digit 7 on button 4 with tag 3. In mode d the order is fixed
	 * instead: i = 0 shows 1 and i = 9 shows 0, and the tag holds the digit itself.
	 */
	private void drawButtons(int[] key) {
		NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""));
		String prefix = SecurityHelper.decodeString("");
		for (int i = 0; i < 10; ++i) {
			int drawableId;
			int idx;

			// in this mode the buttons keep the fixed order 1..9, 0
			if (KeypadMode.d.name().equals(this.config.getModeName())) {
				idx = (i == 9) ? 0 : (i + 1);
				drawableId = resources.getIdentifier(prefix + idx + CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""), packageName);
			} else {
				idx = key[i];
				drawableId = resources.getIdentifier(prefix + idx + CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""), packageName);
			}

			// getIdentifier returns 0 when no drawable exists, and then that button gets no tag,
			// listener or image in this pass.
			if (drawableId <= 0) {
				NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString("") + prefix + idx);
			} else {
				// Buttons are cached, so later redraws only change tags, listeners and images.
				if (this.buttons[i] == null) {
					this.buttons[i] = (ImageButton) this.findViewByName(CryptoEngine.xorDecode("") + (i + 1)); //i is order, not value!
				}
				if (this.buttons[i] == null) {
					NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""));
				}

				if (KeypadMode.d.name().equals(this.config.getModeName())) {
					this.buttons[i].setTag(Integer.valueOf(idx));
					NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + key[i]);
				} else {
					this.buttons[i].setTag(Integer.valueOf(i));
					NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + i);
				}
				this.buttons[i].setContentDescription(String.valueOf(idx));
				// Touch mode and click mode get different listener types, both holding the same
				// key array used to map tags back to digits.
				if (this.config.isTouchMode()) {
					this.buttons[i].setOnTouchListener(new KeyTouchListener(this, key));
				} else {
					this.buttons[i].setOnClickListener(new KeyClickListener(this, key));
				}

				// A drawable that fails to load is only logged; the button keeps its tag and
				// listener.
				try {
					this.buttons[i].setImageDrawable(resources.getDrawable(drawableId));
				} catch (Exception e) {
					Log.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + e);
					NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + i);
				}
			}
		}
	}

	/**
	 * Ignores presses once all entryLength positions are filled. The two random bytes choose which
	 * digit string the decoder returns and which slot of it is overwritten with the pressed
	 * button's key position.
	 */
	private void onDigitPressed(View view, final int[] key) {
		this.deleting = false;
		if (this.entryLength == this.filledCount) return;

		String plainstr = "";
		byte[] rand = this.decoder.padString(1, 10);
		int randOffset = rand[0] & 0xFF;
		int shuffledPos = rand[1] & 0xFF;

		final int[] shuffledBtnvalues = this.decoder.getDigits(randOffset);
		if (KeypadMode.d.name().equals(this.config.getModeName())) {
			// In mode d the tag is the digit, so indexOfDigit turns it into its position in key;
			// for example if key[0] = 4, pressing 4 stores 0. Otherwise the tag already is the
			// position.
			shuffledBtnvalues[shuffledPos] = indexOfDigit((Integer) view.getTag(), key);

			NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + (Integer) view.getTag());
			NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + view.getTag().toString());
		} else {
			shuffledBtnvalues[shuffledPos] = (Integer) view.getTag();
		}

		for (int i = 0; i < shuffledBtnvalues.length; ++i) {
			plainstr += "" + shuffledBtnvalues[i] + "";
		}
		// padding
		String padding = "";
		// One padding unit per filled position, so the byte kept below is at index filledCount of
		// the encryption of padding plus digit.
		for (int i = 0; i < this.filledCount; ++i) {
			padding = padding + SecurityHelper.decodeString("");
		}

		if (KeypadMode.d.name().equals(this.config.getModeName())) {
			// In mode d the tag is the digit itself; otherwise key[tag] gives the digit that
			// button showed.
			this.encryptedDigits[this.filledCount] = NFilterUtils.getInstance().nSaferEncryptIntenal((padding + (Integer) view.getTag()).getBytes())[this.filledCount];
		} else {
			this.encryptedDigits[this.filledCount] = NFilterUtils.getInstance().nSaferEncryptIntenal((padding + key[(Integer) view.getTag()]).getBytes())[this.filledCount];
		}
		this.digitValues[this.filledCount] = plainstr;
		this.filledCount++;

		// The config receives the concatenation of every filled position's digit string, then
		// listeners are notified with focus 0 so they get the full data.
		String fillstr = "";
		for (int i = 0; i < this.filledCount; ++i) {
			if (!this.digitValues[i].equals(null)) {
				fillstr += this.digitValues[i];
			} else {
				NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString(""));
			}
		}

		this.config.setInputData(fillstr.getBytes());
		this.notifyListeners(0L);
	}

	/**
	 * Binds three optional buttons, each skipped when its view is missing: shuffle, done and
	 * delete. Done is hidden when finished, while delete is shown only when finished.
	 */
	private void bindButtons() {
		ImageButton layout;
		layout = (ImageButton) this.findViewByName(SecurityHelper.decodeString(""));
		if (layout != null) layout.setOnClickListener(new PasswordReshuffleClickListener(this));

		layout = (ImageButton) this.findViewByName(CryptoEngine.xorDecode(""));
		if (layout != null) {
			layout.setOnClickListener(new PasswordDoneFocusClickListener(this));
			if (this.finished) layout.setVisibility(View.GONE);
		}

		layout = (ImageButton) this.findViewByName(SecurityHelper.decodeString(""));
		if (layout != null) {
			layout.setContentDescription(CryptoEngine.xorDecode(""));
			layout.setSoundEffectsEnabled(!this.config.isSoundDisabled());

			// Index 0 of the delete resources is the image and index 1 the background; each is
			// applied only when its id is found.
			int drawableId = this.getResourceId(this.config.getDeleteButtonResources()[0], KeypadResources.DRAWABLE);
			if (drawableId > 0) {
				layout.setImageResource(drawableId);
			}
			int resId = this.getResourceId(this.config.getDeleteButtonResources()[1], KeypadResources.DRAWABLE);
			if (resId > 0) {
				layout.setBackgroundResource(resId);
			}

			LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) layout.getLayoutParams();
			layout.setLayoutParams(layoutparams);
			// Delete gets click, long-click and touch listeners, all holding this controller.
			layout.setOnClickListener(new PasswordDeleteClickListener(this));
			layout.setOnLongClickListener(new PasswordRepeatDeleteLongClickListener(this));
			layout.setOnTouchListener(new TouchReleaseListener(this));
			if (this.finished) {
				layout.setVisibility(View.VISIBLE);
			} else {
				layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Linear search returning the first position of value in key, or -1 when absent; the
	 * comparison unboxes value, so numbers are compared, not references.
	 */
	private int indexOfDigit(Integer value, int[] key) {
		int localValue = -1;

		NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString("") + value);
		for (int i = 0; i < key.length; ++i) {
			if (value == key[i]) {
				localValue = i;
				break;
			}
		}
		NFilterLOG.i(CryptoEngine.xorDecode(""), SecurityHelper.decodeString("") + localValue);
		return localValue;
	}

	/**
	 * A null or empty title or subtitle hides its view instead of setting text; any exception,
	 * such as a missing view, is only logged.
	 */
	private void updateTitles() {
		try {
			if (this.config.getTitle() == null || this.config.getTitle().equals("")) findViewByName(CryptoEngine.xorDecode("")).setVisibility(View.INVISIBLE);
			else {
				((TextView) this.findViewByName(SecurityHelper.decodeString(""))).setText(this.config.getTitle());
			}

			if (this.config.getSubtitle() == null || this.config.getSubtitle().equals("")) findViewByName(CryptoEngine.xorDecode("")).setVisibility(View.INVISIBLE);
			else {
				((TextView) this.findViewByName(SecurityHelper.decodeString(""))).setText(this.config.getSubtitle());
			}
		} catch (Exception e) {
			NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + e);
		}
	}

	/**
	 * Builds a fresh transfer object per listener with field name, keypad type and focus. Only
	 * when digits are entered and focus is 0 are the encrypted payloads filled; with no digits the
	 * data fields are cleared instead.
	 */
	private void notifyListeners(long l) {
		if (this.listeners == null) return;

		int j = this.listeners.size();

		for (int i = 0; i < j; ++i) {
			final NFilterOnClickListener listener = this.listeners.elementAt(i);
			final NFilterTO to = new NFilterTO();
			to.setFieldName(this.config.getFieldName());
			to.setKeyPadType(-2516352365369848050L);
			to.setFocus(l);
			if (this.filledCount > 0) {
				if (l == 0L) {
					// Copies just the filled prefix of encryptedDigits, since later slots hold -1
					// or stale bytes.
					byte[] encrDigits = new byte[this.filledCount];
					for (int k = 0; k < this.filledCount; ++k) {
						encrDigits[k] = (byte) this.encryptedDigits[k];
					}
					byte[] data = NFilterUtils.getInstance().decrypt(encrDigits);
					final String plainData = NFilterUtils.getInstance().encryptBase64(data);
					try {
						// An AES failure is only printed; the remaining fields are still set and
						// the listener still called.
						to.setAESEncData(CryptoHelper.getInstance().aesEncrypt(this.getEncodedBytes(this.decoder.getDataString()), data));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					if (this.plainEnabled) {
						to.setPlainData(NFilterUtils.base64Encode(encrDigits));
					}
					to.setPlainLength(this.filledCount);
					if (this.secureInput) {
						to.setPlainNormalData(plainData);
					}
					to.setDeleting(this.deleting);
					final String hsData = this.decoder.encodeEncrypted(this.config.getEncryptKey());

					// encData is the decoder key hex, then the seed unless omitted, then the
					// encoded data.
					if (this.config.isSeedOmitted()) {
						to.setEncData(this.decoder.getKeyHex() + hsData);
						NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + this.decoder.getKeyHex());
						NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + hsData);
					} else {
						to.setEncData(this.decoder.getKeyHex() + this.encodedSeed + hsData);
						NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + this.decoder.getKeyHex());
						NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + new String(NFilterUtils.base64Decode(this.encodedSeed)));
						NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode("") + hsData);
					}
					// Dummy data comes from the SHA-256 string of the encrypted bytes through
					// extractChars, which needs filledCount of at least 1, true in this branch.
					to.setDummyData(this.extractChars(NFilterUtils.getInstance().getSHA256(new String(encrDigits)), this.filledCount));
					// The decrypted buffer is zeroed after each listener's object is built; it is
					// rebuilt on the next iteration.
					for (int k = 0; k < data.length; ++k) {
						data[k] = 0;
					}
				}
			} else {
				to.setPlainData(null);
				to.setEncData("");
				to.setDummyData("");
				to.setPlainLength(0);
			}
			listener.onNFilterClick(to);
		}
	}

	/**
	 * Takes ten raw key bytes from the decoder, each masked to 0..255. If that returns null, up to
	 * five fresh decoders are tried with getKeyBytes; if all fail the result is ten zeros.
	 */
	public int[] createKeyOrder() {
		int key[] = new int[digitCount];
		byte[] shGeneratedKeyOrder = this.decoder.getRawKey(10);
		if (shGeneratedKeyOrder == null) {
			for (int i = 0; i < 5; ++i) {
				this.decoder = new NFilterDecoder(this.activity);
				byte[] localObject = this.decoder.getKeyBytes(digitCount);
				if (localObject != null) {
					for (int j = 0; j < localObject.length; ++j) {
						key[j] = localObject[j] & 0xFF;
					}
					return key;
				}
			}
		}
		if (shGeneratedKeyOrder != null) for (int i = 0; i < shGeneratedKeyOrder.length; i++) {
			key[i] = shGeneratedKeyOrder[i] & 0xFF;
		}
		return key;
	}

	/**
	 * A null key leaves everything untouched, not even notifying listeners. With reset set, only
	 * the first filledCount slots are cleared before the count drops to zero; listeners are
	 * notified either way.
	 */
	private void reset(int[] key, boolean reset) {
		if (key == null) return;
		drawButtons(key);

		if (reset) {
			for (int i = 0; i < this.filledCount; ++i) {
				this.digitValues[i] = null;
				this.digitBuffer[i] = 0;
				this.encryptedDigits[i] = -1;
			}

			this.filledCount = 0;
		}
		this.notifyListeners(0L);
	}

	/**
	 * Every button must already have been looked up by drawButtons, since each is dereferenced.
	 */
	public void clearButtons() {
		int buttonCountMax = this.buttons.length;
		for (int i = 0; i < buttonCountMax; i++) {
			this.buttons[i].setImageDrawable(null);
			this.buttons[i].setBackgroundResource(0);
		}
	}

	/**
	 * The drawable must be a BitmapDrawable; scaling uses no filtering.
	 */
	private Drawable scaleDrawable(Drawable drawable, int width, int height) {
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		Bitmap dBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
		Drawable scaledDrawable = new BitmapDrawable(this.resources, dBitmap);
		return scaledDrawable;
	}

	/**
	 * With 4 indicators, the first filledCount are enabled. With 6, the encrypted bytes are
	 * decrypted and each filled indicator shows the image for its digit character; any other count
	 * changes nothing.
	 */
	private void updateIndicators() {
		byte[] encrDigits;
		byte[] plainText;

		if (this.indicatorViews.length == 4) for (int i = 0; i < this.indicatorViews.length; ++i) {
			if (i < this.filledCount) this.indicatorViews[i].setEnabled(true);
			else this.indicatorViews[i].setEnabled(false);
		}
		else if (this.indicatorViews.length == 6) {
			encrDigits = new byte[this.filledCount];
			for (int j = 0; j < this.filledCount; ++j) {
				encrDigits[j] = (byte) this.encryptedDigits[j];
			}
			plainText = NFilterUtils.getInstance().nSaferDecrypt(encrDigits);

			for (int k = 0; k < this.indicatorViews.length; ++k) {
				if (k < this.filledCount) {
					// The image is scaled to the indicator's current width and height, which are
					// zero before layout.
					this.indicatorViews[k].setImageDrawable(scaleDrawable(resources.getDrawable(this.getResourceId(CryptoEngine.xorDecode("") + (char) plainText[k], KeypadResources.DRAWABLE)), this.indicatorViews[k].getWidth(), this.indicatorViews[k].getHeight()));
					this.indicatorViews[k].setEnabled(true);
				}
				else {
					this.indicatorViews[k].setImageDrawable(null);
					this.indicatorViews[k].setEnabled(false);
				}
			}
			// Both buffers are zeroed after use; a null decrypt result only skips that through the
			// caught exception.
			try {
				for (int t = 0; t < encrDigits.length; t++) {
					encrDigits[t] = 0;
				}
				for (int t = 0; t < plainText.length; t++) {
					plainText[t] = 0;
				}
			} catch (NullPointerException e1) {
			}
		}
	}

	/**
	 * Removes the last entered digit, returning early when none is entered. For example with
	 * filledCount 3, slot 2 is cleared, the count becomes 2 and the input becomes digitValues[0]
	 * plus digitValues[1].
	 */
	@Override
	public void onCreate() {
		if (this.filledCount - 1 == -1) return;
		this.digitValues[this.filledCount - 1] = null;
		this.digitBuffer[this.filledCount - 1] = 0;
		this.encryptedDigits[this.filledCount - 1] = -1;
		if (this.filledCount > 0) {
			this.filledCount--;
		}
		if (this.config.getDeleteMode() != 0) {
			this.deleting = true;
		}

		String str = "";
		for (int i = 0; i < this.filledCount; ++i) {
			if (!this.digitValues[i].equals(null)) {
				str += this.digitValues[i];
			} else {
				NFilterLOG.i(SecurityHelper.decodeString(""), CryptoEngine.xorDecode(""));
			}
		}

		// The decoder's key is reduced to match the shorter entry before listeners are notified.
		this.decoder.reduceKey();
		this.config.setInputData(str.getBytes());
		this.notifyListeners(0L);
	}

	/**
	 * Discards the entry by allocating new arrays, so encryptedDigits slots now hold 0 rather than
	 * the -1 used by reset.
	 */
	@Override
	public void onPause() {
		this.digitValues = new String[this.entryLength];
		this.encryptedDigits = new byte[this.entryLength];
		this.digitBuffer = new char[this.entryLength];
		this.filledCount = 0;
	}

	/**
	 * Outside activity mode the lookup goes through keypadContainer, which must be set by
	 * isItemVisible first.
	 */
	@Override
	public View findViewByName(String tag) {
		if (!this.config.isActivityMode()) return this.keypadContainer.findViewById(this.getResourceId(tag, KeypadResources.ID));
		else return super.findViewByName(tag);
	}

	/**
	 * Stores the second char of the hash string at the last filled position, then returns all
	 * nonzero chars in position order; after three digits it returns three chars.
	 */
	private String extractChars(String tag, int length) {
		StringBuffer buffer = new StringBuffer();
		NFilterUtils.getInstance().permutation(this.entryLength);
		this.digitBuffer[this.filledCount - 1] = tag.charAt(1);
		for (char ch : this.digitBuffer) {
			if (ch != 0) buffer.append(ch);
		}

		return buffer.toString();
	}

	/**
	 * Static accessors expose private state and private methods to other classes through a
	 * controller instance.
	 */
	public static int getSelectedIndex(PasswordController controller) {
		return controller.selectedIndex;
	}

	public static int getScreenHeight(PasswordController controller) {
		return controller.screenHeight;
	}

	public static LinearLayout getTopLayout(PasswordController controller) {
		return controller.topLayout;
	}

	public static int getStatusBarHeight(PasswordController controller) {
		return controller.statusBarHeight;
	}

	/**
	 * Returns the value just assigned.
	 */
	public static int setSelectedIndex(PasswordController controller, int value) {
		return controller.selectedIndex = value;
	}

	public static ViewGroup getKeypadContainer(PasswordController controller) {
		return controller.keypadContainer;
	}

	public static LinearLayout getBottomLayout(PasswordController controller) {
		return controller.bottomLayout;
	}

	/**
	 * A nonzero focus value makes listeners receive only field name, type and focus, without data,
	 * while digits are entered.
	 */
	public static void dispatchFocus(PasswordController controller, long value) {
		controller.notifyListeners(value);
	}

	public static void handleDigitClick(PasswordController controller, View view, int[] key) {
		controller.onDigitPressed(view, key);
	}

	public static void resetStatic(PasswordController controller, int[] key, boolean value) {
		controller.reset(key, value);
	}

	public static int[] getKeyOrder(PasswordController controller) {
		return controller.generateKeyOrder();
	}

	/**
	 * Works like createKeyOrder, except the first attempt also uses getKeyBytes; after five failed
	 * fresh decoders the order is ten zeros.
	 */
	private int[] generateKeyOrder() {
		int key[] = new int[digitCount];
		byte[] shuffledBtnvalues = this.decoder.getKeyBytes(10);
		if (shuffledBtnvalues == null) {
			for (int i = 0; i < 5; ++i) {
				this.decoder = new NFilterDecoder(this.activity);
				byte[] localObject = this.decoder.getKeyBytes(digitCount);
				if (localObject != null) {
					for (int j = 0; j < localObject.length; ++j) {
						key[j] = localObject[j] & 0xFF;
					}
					return key;
				}
			}
		}
		if (shuffledBtnvalues != null) for (int i = 0; i < shuffledBtnvalues.length; i++) {
			key[i] = shuffledBtnvalues[i] & 0xFF;
		}
		return key;
	}
}
