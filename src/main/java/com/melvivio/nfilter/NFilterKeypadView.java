/*
 * Builds a ten-key numeric keypad in a random order inside the configured root layout and reports
 * its input to registered listeners. isItemVisible must run first. It sizes the header and the key
 * buttons, wires the control buttons, and draws a fresh key order from the decoder, which also
 * clears any input. Typed bytes live in keyBytes, and length counts them. The listener classes
 * share this state through the static accessors. Every change ends in fireListeners, which packs
 * the current state into an NFilterTO for each listener and includes encrypted data only when the
 * focus id is 0.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Vector;

public class NFilterKeypadView extends NFilterController{

	/**
	 * This is the number of key buttons. generateKeyOrder asks the decoder for this many bytes,
	 * and bindButtons reads this many entries from the key order.
	 */
	private final int buttonCount = 10;
	/**
	 * keyValues and keyBytes are input buffers sized to maxLength. Only the first length entries
	 * are live, and a cleared slot holds null or 0xff.
	 */
	private String[] keyValues = null;
	private byte[] keyBytes = null;
	private int length = 0;
	private int maxLength = 64;
	private int buttonHeight = 50;
	private LinearLayout.LayoutParams buttonLayoutParams = null;
	private String[] dummyChars = new String[]{AppRestarter.xorDecode(""), NFilterTO.xorString(""), AppRestarter.xorDecode(""), NFilterTO.xorString(""), AppRestarter.xorDecode(""), 
			NFilterTO.xorString(""), AppRestarter.xorDecode(""), NFilterTO.xorString(""), AppRestarter.xorDecode(""), NFilterTO.xorString("")};
	private int defaultMargin = 0;
	/**
	 * This flag is sent in each listener payload. onCreate sets it when the delete mode is
	 * non-zero and never clears it; only setDeleting can reset it.
	 */
	private boolean deleting = false;
	private String encodedPrefix = NFilterUtils.getInstance().base64Encode(AppRestarter.xorDecode("").getBytes());
	private ViewGroup rootView;
	private ImageButton confirmButton = null;
	private ImageButton clearButton = null;
	private int unusedCounter;
	/**
	 * Only the constructor that takes a package name reads this from the config. Under the other
	 * constructor, plain values never reach the payload's normal-data field.
	 */
	private boolean showPlainData = false;

	/**
	 * Both constructors size the buffers from the config's max length, so a max length of 0 leaves
	 * no room for input.
	 */
	public NFilterKeypadView(Context context, KeypadConfig config){
		super(context, config);
		maxLength = config.getMaxLength();
		buttons = new NFilterButton[buttonCount];
		keyValues = new String[maxLength];
		keyBytes = new byte[maxLength];
	}
	
	public NFilterKeypadView(Context context, String packageName, KeypadConfig config){
		super(context, packageName, config);
		maxLength = config.getMaxLength();
		buttons = new NFilterButton[buttonCount];
		keyValues = new String[maxLength];
		keyBytes = new byte[maxLength];
		
		showPlainData = config.isPlainDisplay();
	}

	
	@Override
	public boolean isItemVisible(ScreenLayoutHelper layoutHelper) {
		// Returns false without touching the layout when setup fails or the config supplies no
		// root view.
		if (!checkSetup()) return false;
		
		rootView = (ViewGroup) config.getRootLayout(); 
		if ( rootView == null ) {
			NFilterLOG.i(getClass().getName() + NFilterTO.xorString(""), AppRestarter.xorDecode("") );
			return false;
		}

		// In debug mode the root is pulled up by the helper's height through a negative top
		// margin; a height of 300 gives a topMargin of -300.
		if (config.isDebugMode()) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
			NFilterLOG.i(getClass().getName()+NFilterTO.xorString(""), AppRestarter.xorDecode("")+ lp.topMargin );
			NFilterLOG.i(getClass().getName()+NFilterTO.xorString(""), AppRestarter.xorDecode("")+ layoutHelper.getHeight() );
			
			lp.topMargin = -layoutHelper.getHeight();
			rootView.setLayoutParams(lp);
		}

		// A non-secure keypad leaves its root unclickable and transparent, so touches reach the
		// views behind it.
		if (!secure) {
			rootView.setClickable(secure);
			if (!secure) rootView.setBackgroundColor(Color.TRANSPARENT);
		}

		// In secure landscape mode, taps on the root go to NFilterKeypadCloseClickListener with
		// this keypad as its owner.
		if (secure && landscape) {
			rootView.setOnClickListener(new NFilterKeypadCloseClickListener(this));
		}
		
		// A non-zero fixed width also serves as the key height; otherwise the helper's item size
		// is used.
		this.buttonHeight = config.getFixedWidth() == 0 ? layoutHelper.getItemSize() : config.getFixedWidth();
		
		// The order matters. Layout and the control buttons need rootView, which is set above.
		// updateButtons with initialize set to true wipes any earlier input before listeners are
		// told.
		layoutButtons(layoutHelper);
		bindControlButtons();
		updateButtons(generateKeyOrder(), true);
		
		return true;
	}
	
	/**
	 * Looks up the clear and confirm buttons by resource name, gives both the key height and
	 * attaches their listeners. Both views must exist in the root, or the casts and calls fail.
	 */
	private void bindControlButtons() {
		//지우기
		clearButton = (ImageButton) rootView.findViewById(resources.getIdentifier(AppRestarter.xorDecode(""), NFilterTO.xorString(""), packageName));
		clearButton.setContentDescription(AppRestarter.xorDecode(""));
		buttonLayoutParams = (LinearLayout.LayoutParams) clearButton.getLayoutParams();
		buttonLayoutParams.height = this.buttonHeight;
		clearButton.setLayoutParams(buttonLayoutParams);
		// The clear button gets separate tap, long-press and touch listeners, and each holds this
		// keypad as its owner.
		clearButton.setOnClickListener(new InvokeClickListener(this));
		clearButton.setOnLongClickListener(new NFilterKeypadRepeatDeleteLongClickListener(this));
		clearButton.setOnTouchListener(new OwnerTouchUpListener(this));
		
		//확인, 완료
		confirmButton = (ImageButton) rootView.findViewById(resources.getIdentifier(NFilterTO.xorString(""), AppRestarter.xorDecode(""), packageName));
		confirmButton.setContentDescription(NFilterTO.xorString(""));
		buttonLayoutParams = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
		buttonLayoutParams.height = this.buttonHeight;
		confirmButton.setLayoutParams(buttonLayoutParams);
		// Confirm goes through ResetClickListener, which notifies listeners with a non-zero focus
		// id, so its payload carries no encrypted data.
		confirmButton.setOnClickListener(new ResetClickListener(this));
	}
	
	/**
	 * Sizes the header row and its three buttons. The base width comes from computeKeyWidth with 5
	 * columns, or from the fixed width.
	 */
	private void layoutButtons(ScreenLayoutHelper layoutHelper) {
		int cellMargin = layoutHelper.getCellSize();
		int first, second, third, fourth; 
		
		if (config.getFixedWidth() == 0) {
			first = second = third = computeKeyWidth(layoutHelper, 5, defaultMargin);
		} else {
			first = second = third = config.getFixedWidth();
		}

		// The header buttons' width is the cell size minus half of it, rounded down, which gives
		// the rounded-up half. A cell of 45 gives 45 - 22 = 23.
		fourth = cellMargin - cellMargin / 2;

		// Ten is taken from each height here and added back for the header height below. A width
		// of 80 gives buttons 70 high in a header 80 high.
		first  -= 10;
		second -= 10;
		third  -= 10;
		
		ViewGroup buttonGroupHeader = (ViewGroup) rootView.findViewById(resources.getIdentifier(AppRestarter.xorDecode(""), NFilterTO.xorString(""), packageName));
		// Without the index row, the header is hidden and its three buttons get no listeners or
		// sizes.
		if (!showIndex) {
			buttonGroupHeader.setVisibility(View.GONE);
			return; //인덱싱 버튼들 숨기기.
		}
		
		// A stretched layout keeps the sizes from the layout file, and setButtonSize also returns
		// early in that case.
		if (!config.isStretched()) {
			LinearLayout.LayoutParams buttonGroupLayoutParams = (LinearLayout.LayoutParams) buttonGroupHeader.getLayoutParams();
			buttonGroupLayoutParams.height = config.getFixedHeight() == 0 ? first + (10) : config.getFixedHeight();
			buttonGroupHeader.setLayoutParams(buttonGroupLayoutParams);
		}
		
		ImageButton resetButton = null;
		resetButton = (ImageButton) rootView.findViewById(resources.getIdentifier(AppRestarter.xorDecode(""), NFilterTO.xorString(""), packageName));
		resetButton.setOnClickListener(new OwnerFirstClickListener(this));
		if ( config.getFirstButtonSize() == null ) {
			this.setButtonSize(resetButton, fourth, first);
		} else {
			// A configured size is a string split into width, then height. Anything that does not
			// yield two integers throws NumberFormatException or ArrayIndexOutOfBoundsException.
			String[] arr = config.getFirstButtonSize().split(AppRestarter.xorDecode(""));
			this.setButtonSize(resetButton, Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
		}

		ImageButton middleButton = (ImageButton)rootView.findViewById(resources.getIdentifier(NFilterTO.xorString(""), AppRestarter.xorDecode(""), packageName));
		middleButton.setOnClickListener(new ResetClickListener(this));
		if ( config.getResetButtonSize() == null ) {
			this.setButtonSize(middleButton, fourth, second);
		} else {
			String[] arr = config.getResetButtonSize().split(NFilterTO.xorString(""));
			this.setButtonSize(middleButton, Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
		}

		ImageButton hideButton = null;
		hideButton = (ImageButton)rootView.findViewById(resources.getIdentifier(AppRestarter.xorDecode(""), NFilterTO.xorString(""), packageName));
		hideButton.setOnClickListener(new OwnerSecondClickListener(this));
		if ( config.getThirdButtonSize() == null ) {
			this.setButtonSize(hideButton, fourth, third);
		} else {
			String[] arr = config.getThirdButtonSize().split(AppRestarter.xorDecode(""));
			this.setButtonSize(hideButton, Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
		}
	}

	/**
	 * Applies the width and height only for layouts that are not stretched. The button must sit in
	 * a RelativeLayout, or the cast fails.
	 */
	private void setButtonSize(ImageButton button, int width, int height) {
		if (config.isStretched()) return;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) button.getLayoutParams();
		lp.width = width;
		lp.height = height;
		button.setLayoutParams(lp);
	}

	// accessors used by the listener classes
	public static int getLength(NFilterKeypadView view) {
		return view.length;
	}

	public static int getMaxLength(NFilterKeypadView view) {
		return view.maxLength;
	}

	/**
	 * This is a post-increment, so it returns the count before adding one. A length of 3 returns 3
	 * and leaves 4.
	 */
	public static int incrementLength(NFilterKeypadView view) {
		return view.length++;
	}

	public static ViewGroup getLayoutRoot(NFilterKeypadView view) {
		return view.rootView;
	}

	public static void notifyListeners(NFilterKeypadView view, long id) {
		view.fireListeners(id);
	}

	public static void refreshButtons(NFilterKeypadView view, int[] keys, boolean initialize) {
		view.updateButtons(keys, initialize);
	}

	/**
	 * Returns the value it was given, so a caller can set and test the flag in one expression.
	 */
	public static boolean setDeleting(NFilterKeypadView view, boolean deleting) {
		view.deleting = deleting;
		return deleting;
	}

	/**
	 * Returns the live array rather than a copy, so writes through it change what fireListeners
	 * reports. getKeyValues below does the same.
	 */
	public static byte[] getKeyBytes(NFilterKeypadView view) {
		return view.keyBytes;
	}

	public static int[] createKeyOrder(NFilterKeypadView view) {
		return view.generateKeyOrder();
	}

	public static String[] getKeyValues(NFilterKeypadView view) {
		return view.keyValues;
	}
	
	/**
	 * A linear search for the first position holding buttonIdx, returning -1 if there is none. The
	 * Integer is unboxed for each comparison, so a null argument throws. Both the argument and the
	 * result are logged.
	 */
	private int indexOf(Integer buttonIdx, int[] keys) {
		NFilterLOG.i(AppRestarter.xorDecode(""), NFilterTO.xorString("") + buttonIdx);
		int idx = -1;
		
		for (int i=0; i<keys.length; i++) {
			if (buttonIdx == keys[i]){
				idx = i;
				break;
			}
		}
		
		NFilterLOG.i(AppRestarter.xorDecode(""), NFilterTO.xorString("") + idx);
		return idx;
	}

	/**
	 * Removes the last typed entry, rebuilds a string from the remaining values, stores it in the
	 * config and notifies listeners. With nothing typed, it only notifies.
	 */
	@Override
	public void onCreate() {
		// This is the empty case, and returning here keeps the index below from reaching -1.
		if (length - 1 == -1 ) {
			fireListeners(0);
			return;
		}
		
		keyValues[length - 1] = null;
		// 0xff marks an empty byte slot, the same fill that updateButtons uses.
		keyBytes[length - 1] = (byte) 0xff;
		if (length > 0) length--;
		if ( config.getDeleteMode() != 0 ) deleting = true;
		
		//재배열
		String restored = "";
		// Concatenates entries 0 to length-1 in order; values "1" and "2" with a length of 2 give
		// "12".
		for (int i=0; i<length; i++) {
			if (keyValues[i].equals(null)) {
				NFilterLOG.i(AppRestarter.xorDecode(""), NFilterTO.xorString(""));
				continue;
			}
			restored += keyValues[i];
		}
		
		// The engine is released before the rebuilt bytes are stored and before the final
		// notification.
		decoder.releaseEngine();
		config.storeBytes(restored.getBytes());
		
		fireListeners(0);
	}

	@Override
	public void onItemChanged(ScreenLayoutHelper layoutHelper) {
		isItemVisible(layoutHelper);
	}
	
	@Override
	public void destroy() {
		// Needs the control buttons and all ten key buttons, found by an earlier isItemVisible. A
		// missing one throws NullPointerException.
		confirmButton.setImageDrawable(null);
		confirmButton.setBackgroundDrawable(null);
		clearButton.setImageDrawable(null);
		clearButton.setBackgroundDrawable(null);
		int len = buttons.length;
		for (int i=0; i<len; i++) {
			buttons[i].setImageDrawable(null);
			buttons[i].setBackgroundDrawable(null);
		}
	}
	
	private void updateButtons(int[] keys, boolean initialize) {
		// A null key order leaves the buttons and the input as they are and sends no notification.
		if ( keys == null ) return;
		bindButtons(keys);
		if ( initialize )  {
			// Only the first length slots need clearing, because slots past length are not live.
			for (int i=0; i<length; i++) {
				keyValues[i] = null;
				keyBytes[i] = (byte) 0xff;
			}
			length = 0;
		}
		
		fireListeners(0);
	}

	/*
		랜덤을 적용한 키 배열로 키패드의 버튼들을 구성한다.
	 */
	private void bindButtons(int[] keys) {
		NFilterLOG.i(NFilterTO.xorString(""), AppRestarter.xorDecode(""));

		String prefix = NFilterTO.xorString("");

		// keys needs at least buttonCount entries. Slot i gets the image named by the prefix plus
		// keys[i], so key 7 in slot 0 puts the image for 7 on the first button.
		for(int i=0; i < buttonCount; i++) {
			int key = keys[i];
			int resId = resources.getIdentifier(prefix +key, AppRestarter.xorDecode(""), packageName);
			// A key with no drawable skips its slot, and that button keeps its earlier image, tag
			// and listener.
			if ( resId <= 0 ) {
				NFilterLOG.i(NFilterTO.xorString(""), AppRestarter.xorDecode("") + prefix + key);
				continue;
			}

			// Button views are looked up once by their 1-based resource name and cached in buttons
			// for later reorders.
			if (buttons[i] == null) {
				int id = resources.getIdentifier(NFilterTO.xorString("") + (i + 1), AppRestarter.xorDecode(""), packageName);
				buttons[i] = (NFilterButton)rootView.findViewById(id);
			}
			if (buttons[i] == null) NFilterLOG.i(NFilterTO.xorString(""), AppRestarter.xorDecode(""));

			buttonLayoutParams = (LinearLayout.LayoutParams) buttons[i].getLayoutParams();
			buttonLayoutParams.height = this.buttonHeight;
			buttons[i].setLayoutParams(buttonLayoutParams);
			// The tag holds the screen position i and the content description holds the key value.
			// Each listener receives the whole keys array.
			buttons[i].setTag(i); //index set. 

			NFilterLOG.i(NFilterTO.xorString(""), AppRestarter.xorDecode("")+ i );
			buttons[i].setContentDescription(String.valueOf(keys[i]));
			buttons[i].setOnClickListener(new KeypadClickListener(this, keys));

			// Failures loading the image or the background are logged, and the loop continues with
			// the next slot.
			try {
				buttons[i].setImageDrawable(resources.getDrawable(resId));
				if ( config.getBackgroundResName() != null ) {
					NFilterLOG.i(NFilterTO.xorString(""), AppRestarter.xorDecode("") + config.getBackgroundResName());
					int backgroundId = resources.getIdentifier(config.getBackgroundResName(), NFilterTO.xorString(""), packageName);
					if ( backgroundId != 0 ) buttons[i].setBackgroundResource(backgroundId);
				}

			} catch (Exception e) {
				Log.i(AppRestarter.xorDecode(""), NFilterTO.xorString("") + e);
				NFilterLOG.i(AppRestarter.xorDecode(""), NFilterTO.xorString("") + i);
			}
		}
	}
	
	@Override
	public void onPause() {
		// 입력중인 데이터 초기화
		keyValues = new String[maxLength];
		// Drops typed input by allocating fresh buffers. The new byte array starts at 0, not the
		// 0xff fill used by onCreate and updateButtons.
		keyBytes = new byte[maxLength];
		length = 0;
	}

	/**
	 * Asks the decoder for ten key bytes and widens each to an unsigned int, so a byte of -3
	 * becomes 253.
	 */
	private int[] generateKeyOrder() {
		int[] buttonNumbers = new int[buttonCount];
		
		byte[] encKeyBytes = decoder.getKeyBytes(10); //에러 발생하면 이후 컨트롤 필요.
		
		// On a null result, up to five new decoders are built from the activity. The last one
		// tried replaces the field, and if all of them fail the order is ten zeros.
		if ( encKeyBytes == null ) {
			boolean success = false;
			for (int retry=0; retry<5; retry++) {
				decoder = new NFilterDecoder(this.activity);
				encKeyBytes = decoder.getKeyBytes(10);
				if (encKeyBytes != null) {
					success = true;
					break;
				}
			}
			if (success) {
				for (int i=0; i<encKeyBytes.length; i++) {
					buttonNumbers[i] = (int) (encKeyBytes[i] & 0xff);
				}
				
				return buttonNumbers;
			}
			
			return buttonNumbers;
		}
		for (int i=0; i<encKeyBytes.length; i++) {
			buttonNumbers[i] = (int) (encKeyBytes[i] & 0xff);
		}
		
		return buttonNumbers;
	}
	
	/**
	 * Random한 더미 데이터를 주는 로직입니다.
	 */
	private String randomDummy(int length) {
		String result = "";
		for (int i=0; i<length; i++) {
			// The index is truncated from a random double, so it ranges from 0 to
			// dummyChars.length - 2, which is 0 to 8 for the ten entries.
			int rand = (int) (Math.random() * (dummyChars.length - 1));
			
			if (result.equals("")){
				result = dummyChars[rand];
			} else {
				result = result +dummyChars[rand];
			}
		}
		return result;
	}

	/**
	 * Builds a separate payload for each listener, so decryption and encoding are repeated once
	 * per listener. The id is stored as the focus value and also decides whether data is packed.
	 */
	private void fireListeners(long id) {
		final Vector<NFilterOnClickListener> listenerVector = listeners;
		int listenerCount = listenerVector.size();
		for (int i = 0; i < listenerCount; i++) {
			NFilterOnClickListener nListener = listenerVector.elementAt(i);

			NFilterTO tObject = new NFilterTO();
			tObject.setFieldName( config.getFieldName() );
			tObject.setKeyPadType(-2516352365369848050L); 					//키패드 구분자 설정.
			tObject.setFocus(id);

			// Data is packed only when something is typed and id is 0. With input but a non-zero
			// id, the payload carries only the field name, type and focus.
			if (length > 0) {
				if ( id == 0 ) {
					// Copies only the live prefix; a length of 2 copies keyBytes[0] and
					// keyBytes[1].
					byte[] realBytes = new byte[length];
					for (int j = 0; j < length; j++) {
						realBytes[j] = keyBytes[j];
					}
					String values = NFilterUtils.getInstance().encryptBase64(NFilterUtils.getInstance().decrypt(realBytes));

					tObject.setPlainData(values);
					tObject.setPlainLength(length);
					// The plain normal data is set only when plain display was enabled by the
					// constructor.
					if ( showPlainData ) tObject.setPlainNormalData(values);

					tObject.setDeleting(deleting);

					String encData = decoder.encodeEncrypted(config.getSlotIndex()); //index
					String encodedMark = NFilterUtils.getInstance().base64Encode(NFilterTO.xorString("").getBytes());

					// Legacy mode joins the key hex and the encrypted slot directly; otherwise an
					// encoded marker sits between them.
					if (config.isLegacyMode()) {
						tObject.setEncData(decoder.getKeyHex() + encData);
					} else{
						tObject.setEncData(decoder.getKeyHex() + encodedMark + encData);
						NFilterLOG.i(AppRestarter.xorDecode(""), NFilterTO.xorString("")+decoder.getKeyHex());
						NFilterLOG.i(AppRestarter.xorDecode(""), NFilterTO.xorString("")+new String(NFilterUtils.getInstance().base64Decode(encodedMark)));
						
						NFilterLOG.i(AppRestarter.xorDecode(""), NFilterTO.xorString("")+encData);
					}
					
					// The dummy data has one random entry per typed character.
					tObject.setDummyData(randomDummy(length));
				}

			} else {
				// With no input, every data field is emptied so listeners see a cleared state.
				// Plain data becomes null rather than an empty string.
				tObject.setPlainData(null);
				tObject.setEncData("");
				tObject.setDummyData("");
				tObject.setPlainLength(0);
			}

			nListener.onNFilterClick(tObject); 							//리스너에 전달
		}
	}

	private void recycleButton(ImageButton button) {
		// The button must have an image, because setCallback is called on it whether or not it
		// holds a bitmap.
		Drawable d = button.getDrawable();
		if (d instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable)d).getBitmap();
			b.recycle();
		}
		d.setCallback(null);		
	}
}
