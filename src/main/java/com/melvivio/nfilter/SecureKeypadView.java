/*
 * Runs a numeric secure keypad whose ten digit buttons are bound to a shuffled order. Each press
 * is kept only as a padded index string plus one encrypted byte, and the accumulated input goes to
 * registered listeners after every change. isItemVisible finds the root layout, sizes it, wires
 * the helper buttons and then calls readIndexes and applyKeys, which calls bindKeys to put a
 * slot/value tag on each digit button. The button listener classes reach back through the static
 * accessors into recordPress, onCreate (remove the last entry) and applyKeys. Those methods share
 * entries, encBytes and entryCount as a fill pointer, and each of them ends in notifyListeners.
 * release and destroy wipe the arrays, and onDetach removes the listeners.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Vector;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class SecureKeypadView extends NFilterController {
    private LinearLayout rootLayout;
    /**
     * One char slot per possible entry, sized to the configured maximum length; onCreate resets
     * the last slot to '\0' when an entry is removed.
     */
    private char[] keyChars = null;
    /**
     * One string per recorded press, holding a digit set with the press placed at a random
     * position; all filled slots are joined into the config's input data.
     */
    private String[] entries = null;
    /**
     * One encrypted byte per press; slot i holds byte i of the encryption of a filler string
     * repeated i times followed by the pressed digit, and it is set to -1 when cleared.
     */
    private byte[] encBytes = null;
    /**
     * Number of filled slots and the next index to write; recordPress keeps it between 0 and
     * keyCount.
     */
    private int entryCount = 0;
    /**
     * Number of digit keys, which is also the length of every index array this class builds.
     */
    private final int buttonCount = 10;
    /**
     * Replaced by the configured maximum length in both constructors before the entry arrays are
     * allocated.
     */
    private int keyCount = 64;
    /**
     * Height applied to every digit and helper button; isItemVisible sets it before
     * applyClearButton and bindKeys read it.
     */
    private int buttonHeight = 50;
    private LinearLayout.LayoutParams buttonParams = null;
    /**
     * Ten labels that randomKeys draws from.
     */
    private String[] keyLabels = {ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""),
            ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""),
            ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""),
            ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""),
            ConfigUpdateTask.decodeString(""), NFilterDecoder.decode("")};
    /**
     * Set by onCreate when a delete option is configured, cleared by the next press, and forwarded
     * to listeners through setDeleting.
     */
    private boolean deleting = false;
    /**
     * Set only by the three-argument constructor; when true, listeners also receive the base64 of
     * the decrypted digits.
     */
    private boolean legacyMode = false;
    /**
     * When true, digit images appear in fixed order and the tag's first field is the digit shown;
     * otherwise images follow the shuffled indexes and the first field is the slot number.
     */
    private boolean positionMode = false;
    /**
     * Inserted between the key hex and the encrypted payload in the listener's enc data unless
     * simple enc data is configured.
     */
    private String encodedEntry = NFilterUtils.base64Encode(ConfigUpdateTask.decodeString("").getBytes());
    private boolean plainDataEnabled = false;
    private boolean talkbackEnabled = false;
    private String noHeadsetDescription = null;
    private Button confirmButton;
    private ImageButton backspaceButton = null;
    private ImageButton clearButton = null;
    /**
     * Read and written only through the static getLastIndex and setLastIndex accessors.
     */
    private int lastIndex = -1;
    /**
     * Background drawable id derived from keyType in bindKeys; zero or less means key backgrounds
     * are left unchanged.
     */
    private int backgroundRes = 0;

    private int pendingIndex;

    /**
     * Sizes the three entry arrays to the configured maximum length and copies the per-keypad
     * options from the config; legacy mode stays false on this path.
     */
    public SecureKeypadView(Context ctx, KeypadConfig keypadConfig) {
        super(ctx, keypadConfig);
        this.keyCount = keypadConfig.getMaxLength();
        this.buttons = new ImageButton[10];
        this.entries = new String[this.keyCount];
        this.encBytes = new byte[this.keyCount];
        this.keyChars = new char[this.keyCount];
        this.plainDataEnabled = keypadConfig.isPlainDataEnabled();
        this.positionMode = keypadConfig.isPositionMode();
        this.talkbackEnabled = keypadConfig.isUseTalkbackViaSpeaker();
        this.noHeadsetDescription = keypadConfig.getNoHeadsetDescription();

    }

    /**
     * Same as the two-argument constructor, but passes the device type to the parent and also
     * reads the legacy-mode flag.
     */
    public SecureKeypadView(Context ctx, String deviceType, KeypadConfig keypadConfig) {
        super(ctx, deviceType, keypadConfig);
        this.keyCount = keypadConfig.getMaxLength();
        this.buttons = new ImageButton[10];
        this.entries = new String[this.keyCount];
        this.encBytes = new byte[this.keyCount];
        this.keyChars = new char[this.keyCount];
        this.legacyMode = keypadConfig.isLegacyMode();
        this.plainDataEnabled = keypadConfig.isPlainDataEnabled();
        this.positionMode = keypadConfig.isPositionMode();
        this.talkbackEnabled = keypadConfig.isUseTalkbackViaSpeaker();
        this.noHeadsetDescription = keypadConfig.getNoHeadsetDescription();

    }

    /**
     * Sizes the index row and its three optional buttons (move, action, reset) and attaches their
     * click listeners; digit keys are sized elsewhere.
     */
    private void layoutButtons(ScreenLayoutHelper layoutHelper) {
        int cellSize = layoutHelper.getCellSize();
        // A configured button height of zero means the layout helper's item size is used instead.
        int buttonMaxHeight = (this.config.getButtonHeight() == 0) ? layoutHelper.getItemSize() : this.config.getButtonHeight();
        // Default helper button size: a cell of 200 and an item size of 120 give 100 wide by 110
        // high.
        int buttonWidth = cellSize / 2;
        int buttonHeight = buttonMaxHeight - 10;
        RelativeLayout indexLayoutBtn = null;

        // Without its own layout, views are found inside rootLayout; with one, they are found
        // through the controller's findViewById.
        if (!this.config.hasOwnLayout()) {
            indexLayoutBtn = this.rootLayout.findViewById(this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName));
        } else {
            indexLayoutBtn = (RelativeLayout) findViewById(this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName));
        }
        // When the index row is hidden, none of its buttons are looked up or wired.
        if (!this.showIndex) {
            indexLayoutBtn.setVisibility(View.GONE);

        } else {
            // Unless the layout is fixed, the row height is the configured index height or, when
            // that is zero, twice the status bar height; a 24 px status bar gives 48.
            if (!this.config.isFixedLayout()) {
                LinearLayout.LayoutParams refLayoutParams = (LinearLayout.LayoutParams) indexLayoutBtn.getLayoutParams();
                if (useActivity)
                    refLayoutParams.height = this.config.getIndexHeight() == 0 ? NFilterUtils.getStatusBarHeight(activity) * 2 : this.config.getIndexHeight();
                else
                    refLayoutParams.height = this.config.getIndexHeight() == 0 ? NFilterUtils.getStatusBarHeight(context) * 2 : this.config.getIndexHeight();
                indexLayoutBtn.setLayoutParams(refLayoutParams);

            }
            ImageButton moveButton = null;
            if (!this.config.hasOwnLayout()) {
                moveButton = this.rootLayout.findViewById(this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName));
            } else {
                moveButton = (ImageButton) findViewById(this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName));
            }
            if (moveButton != null) {
                moveButton.setOnClickListener(new PrimaryButtonClickListener(this));

                // 키패드 버튼의 넓이/높이 값을 새로 적용 수 사용되는 버튼의 넓이/높이를 따라감
                if (this.config.getMoveButtonSize() == null) {
                    // setButtonSize does nothing when the layout is fixed, so the XML sizes win.
                    setButtonSize(moveButton, buttonWidth, buttonHeight);
                } else {
                    // The configured size string holds a width and a height split by a separator;
                    // a non-numeric part throws NumberFormatException, which nothing here catches.
                    String[] size = this.config.getMoveButtonSize().split(ConfigUpdateTask.decodeString(""));
                    int width = Integer.parseInt(size[0]);
                    int height = Integer.parseInt(size[1]);
                    setButtonSize(moveButton, width, height);
                }
            }
            ImageButton actionBtn = null;
            if (!this.config.hasOwnLayout()) {
                actionBtn = this.rootLayout.findViewById(this.resources.getIdentifier(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString(""), this.packageName));
            } else {
                actionBtn = (ImageButton) findViewById(this.resources.getIdentifier(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString(""), this.packageName));
            }
            // A NullPointerException while wiring the action button is swallowed so the reset
            // button below is still configured.
            try {
                if (actionBtn != null) {
                    actionBtn.setOnClickListener(new ActionClickListener(this));

                    // 키패드 버튼의 넓이/높이 값을 새로 적용 수 사용되는 버튼의 넓이/높이를 따라감
                    if (this.config.getActionButtonSize() == null) {
                        setButtonSize(actionBtn, buttonWidth, buttonHeight);
                    } else {
                        String[] size = this.config.getActionButtonSize().split(NFilterDecoder.decode(""));
                        int width = Integer.parseInt(size[0]);
                        int height = Integer.parseInt(size[1]);
                        setButtonSize(actionBtn, width, height);
                    }
                }
            } catch (NullPointerException e) {
                // ignored
            }

            // actionBtn is reused here to hold the reset button.
            if (!this.config.hasOwnLayout()) {
                actionBtn = this.rootLayout.findViewById(this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName));
            } else {
                actionBtn = (ImageButton) findViewById(this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName));
            }
            if (actionBtn != null) {
                actionBtn.setOnClickListener(new OwnerResetClickListener(this));

                // 키패드 버튼의 넓이/높이 값을 새로 적용 수 사용되는 버튼의 넓이/높이를 따라감
                if (this.config.getResetButtonSize() == null) {
                    setButtonSize(actionBtn, buttonWidth, buttonHeight);
                } else {
                    String[] size = this.config.getResetButtonSize().split(ConfigUpdateTask.decodeString(""));
                    int width = Integer.parseInt(size[0]);
                    int height = Integer.parseInt(size[1]);
                    setButtonSize(actionBtn, width, height);
                }
            }
        }
    }

    /**
     * Returns false when setup fails or when a key map is supplied without exactly one entry per
     * digit, the latter also ending with error 980. Otherwise it binds the root layout, sizes it,
     * sets its clickability, lays out the helper buttons and binds a fresh shuffled key order, and
     * the applyKeys call with true clears any pending input.
     */
    @Override
    public boolean isItemVisible(ScreenLayoutHelper layoutHelper) {
        if (!checkSetup()) {
            return false;
        } else if (this.keyMap != null && this.keyMap.size() != 10) {
            Log.e(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + this.keyMap.size());
            finishWithError(980);
            return false;
        } else {
            int viewId = 0;
            if (this.config.getViewType().equals(NFilterDecoder.decode(""))) {
                viewId = this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName);

                if (viewId == 0) {
                    NFilterLOG.i(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""));
                }
            } else {
                viewId = this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName);
                if (viewId == 0) {
                    NFilterLOG.i(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""));
                }
            }

            NFilterLOG.i(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode("") + viewId);
            // with its own layout the root is looked up by id, otherwise the configured view is used
            if (this.config.hasOwnLayout()) {
                this.rootLayout = (LinearLayout) findViewById(viewId);
            } else {
                this.rootLayout = (LinearLayout) this.config.getKeypadView();
                // Without the index row, the root gets room for four rows of keys; in portrait an
                // item size of 120 gives 480.
                if (!this.showIndex) {
                    if (layoutHelper.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        layoutHelper.getHeight();
                        int height = (this.config.getButtonHeight() == 0) ? layoutHelper.getItemSize() : this.config.getButtonHeight();
                        height = 4 * height;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                        this.rootLayout.setLayoutParams(lp);
                    } else {
                        layoutHelper.getHeight();
                        // In landscape a configured height is halved before the four rows are
                        // counted (100 gives 4 × 50 = 200), but a helper-supplied item size is not
                        // halved.
                        int height = (this.config.getButtonHeight() == 0) ? layoutHelper.getItemSize() : this.config.getButtonHeight() / 2;
                        height = 4 * height;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                        this.rootLayout.setLayoutParams(lp);
                    }
                }
            }

            // A hidden keypad gets a negative top margin equal to the decor view's height, which
            // needs a non-null activity and a root whose layout params are margin params.
            if (!this.config.getViewType().equals(ConfigUpdateTask.decodeString(""))) {
                if (this.config.isHidden()) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this.rootLayout.getLayoutParams();
                    marginParams.topMargin = -activity.getWindow().getDecorView().getHeight();
                    rootLayout.setLayoutParams(marginParams);

                }
            }
            NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + secure);
            // A secure root is made non-clickable and transparent, which depends on the configured
            // view type.
            if (!this.config.getViewType().equals(NFilterDecoder.decode("")) && secure) {
                this.rootLayout.setClickable(!secure);
                this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
            } else if (!this.config.getViewType().equals(ConfigUpdateTask.decodeString("")) && !secure) {
                this.rootLayout.setClickable(!secure);
            }
            // Only a non-secure keypad in landscape dismisses when the root itself is tapped.
            if (!secure) {
                if (landscape) {
                    rootLayout.setOnClickListener(new DismissViewClickListener(this));
                }

            }
            // This must be set before applyClearButton and bindKeys, which both copy it into
            // button heights.
            this.buttonHeight = (this.config.getButtonHeight() == 0) ? layoutHelper.getItemSize() : this.config.getButtonHeight();
            layoutButtons(layoutHelper);

            applyClearButton();
            // The key order comes from the decoder's random bytes; applyKeys with true then
            // discards any recorded entries.
            int[] keyIndexes = readIndexes();

            applyKeys(keyIndexes, true);

            return true;
        }

    }

    /**
     * Without its own layout, names are resolved to ids and searched inside rootLayout, so this
     * works only after isItemVisible has set rootLayout.
     */
    @Override
    public View findViewByName(final String name) {
        if (!this.config.hasOwnLayout()) {
            return this.rootLayout.findViewById(this.resources.getIdentifier(name, NFilterDecoder.decode(""), this.packageName));
        }
        return super.findViewByName(name);
    }

    // Accessors used by the listener classes.
    public static int getLastIndex(SecureKeypadView keypad) {
        return keypad.lastIndex;
    }

    /**
     * Stores the index on the given keypad and returns it so the caller can use the value inline.
     */
    public static int setLastIndex(SecureKeypadView keypad, int index) {
        keypad.lastIndex = index;
        return index;
    }

    public static LinearLayout getRootLayout(SecureKeypadView keypad) {
        return keypad.rootLayout;
    }

    public static String callGetViewValue(SecureKeypadView keypad, View view) {
        return keypad.getViewValue(view);
    }

    public static void callNotifyListeners(SecureKeypadView keypad, long kpType) {
        keypad.notifyListeners(kpType);
    }

    public static void callRecordPress(SecureKeypadView keypad, View view, int[] indexes) {
        keypad.recordPress(view, indexes);
    }

    /**
     * Lets listeners rebind the keys, for example with a new order from callReadIndexes, and
     * optionally clear the current input.
     */
    public static void callApplyKeys(SecureKeypadView keypad, int[] keys, boolean applyNow) {
        keypad.applyKeys(keys, applyNow);
    }

    public static int[] callReadIndexes(SecureKeypadView keypad) {
        return keypad.readIndexes();
    }

    /**
     * Only re-sizes the index row and its buttons; digit bindings and recorded input are kept.
     */
    @Override
    public void onItemChanged(ScreenLayoutHelper layoutHelper) {

        layoutButtons(layoutHelper);

    }

    /**
     * Wires the clear, backspace and confirm buttons; each is optional and skipped when not found.
     * Their content description is picked by system language, their height matches the digit keys,
     * and click sounds follow the config.
     */
    @SuppressWarnings("deprecation")
    private void applyClearButton() {
        if (!this.config.hasOwnLayout()) {
            this.clearButton = this.rootLayout.findViewById(this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName));

        } else {
            this.clearButton = (ImageButton) findViewByName(ConfigUpdateTask.decodeString(""));
        }
        if (this.clearButton != null) {
            if (NFilterUtils.getInstance().getSystemLanguage(this.context).equals(NFilterDecoder.decode(""))) {
                this.clearButton.setContentDescription(ConfigUpdateTask.decodeString(""));
            } else {
                this.clearButton.setContentDescription(NFilterDecoder.decode(""));
            }
            this.clearButton.setSoundEffectsEnabled(!this.config.isSoundDisabled());
            // Drawable names at index 0 set the image and at index 1 the background; a name that
            // does not resolve leaves the existing drawable in place.
            int clearResId = getResourceId(this.config.getClearDrawableNames()[0], KeypadResources.DRAWABLE);
            if (clearResId > 0) {
                this.clearButton.setImageResource(clearResId);
            }
            clearResId = getResourceId(this.config.getClearDrawableNames()[1], KeypadResources.DRAWABLE);
            if (clearResId > 0) {
                this.clearButton.setBackgroundResource(clearResId);
            }
            LinearLayout.LayoutParams btnparams;
            // The cast requires the button's parent to be a LinearLayout.
            btnparams = (LinearLayout.LayoutParams) this.clearButton.getLayoutParams();
            btnparams.height = this.buttonHeight;
            this.clearButton.setLayoutParams(btnparams);
            // The clear button gets click, long-click and touch listeners, while backspace and
            // confirm get only a click listener.
            this.clearButton.setOnClickListener(new OpenClickListener(this));
            this.clearButton.setOnLongClickListener(new ResetHandlerLongClickListener(this));
            this.clearButton.setOnTouchListener(new ViewTouchCancelListener(this));
        }
        if (!this.config.hasOwnLayout()) {
            this.backspaceButton = this.rootLayout.findViewById(this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName));
        } else {
            this.backspaceButton = (ImageButton) findViewByName(ConfigUpdateTask.decodeString(""));
        }
        if (this.backspaceButton != null) {

            if (NFilterUtils.getInstance().getSystemLanguage(this.context).equals(NFilterDecoder.decode(""))) {
                this.backspaceButton.setContentDescription(ConfigUpdateTask.decodeString(""));
            } else {
                this.backspaceButton.setContentDescription(NFilterDecoder.decode(""));
            }
            this.backspaceButton.setSoundEffectsEnabled(!this.config.isSoundDisabled());
            LinearLayout.LayoutParams btnparams;
            btnparams = (LinearLayout.LayoutParams) this.backspaceButton.getLayoutParams();
            btnparams.height = this.buttonHeight;
            this.backspaceButton.setLayoutParams(btnparams);
            int backspaceResId = getResourceId(this.config.getBackspaceDrawableNames()[0], KeypadResources.DRAWABLE);
            if (backspaceResId > 0) {
                this.backspaceButton.setImageResource(backspaceResId);
            }
            backspaceResId = getResourceId(this.config.getBackspaceDrawableNames()[1], KeypadResources.DRAWABLE);
            if (backspaceResId > 0) {
                this.backspaceButton.setBackgroundResource(backspaceResId);
            }
            this.backspaceButton.setOnClickListener(new ResumeClickListener(this));
        }
        if (!this.config.hasOwnLayout()) {
            this.confirmButton = this.rootLayout.findViewById(this.resources.getIdentifier(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""), this.packageName));
        } else {
            this.confirmButton = (Button) findViewByName(ConfigUpdateTask.decodeString(""));
        }
        if (this.confirmButton != null) {

            if (NFilterUtils.getInstance().getSystemLanguage(this.context).equals(NFilterDecoder.decode(""))) {
                this.confirmButton.setContentDescription(ConfigUpdateTask.decodeString(""));
            } else {
                this.confirmButton.setContentDescription(NFilterDecoder.decode(""));
            }
            LinearLayout.LayoutParams btnparams;
            btnparams = (LinearLayout.LayoutParams) this.confirmButton.getLayoutParams();
            btnparams.height = this.buttonHeight;
            this.confirmButton.setLayoutParams(btnparams);
            this.confirmButton.setSoundEffectsEnabled(!this.config.isSoundDisabled());
            // The confirm button takes its label and background from the backspace drawable names;
            // the label is set only when the first name is non-empty.
            if (this.config.getBackspaceDrawableNames()[0] != null && !this.config.getBackspaceDrawableNames()[0].equals(""))
                this.confirmButton.setText(this.config.getBackspaceDrawableNames()[0]);
            int confirmResId;
            confirmResId = getResourceId(this.config.getBackspaceDrawableNames()[1], KeypadResources.DRAWABLE);
            if (confirmResId > 0) {
                this.confirmButton.setBackgroundResource(confirmResId);
            }
            this.confirmButton.setOnClickListener(new SecureKeypadReshuffleClickListener(this));
        }

    }

    /**
     * In fixed layout mode the XML width and height are kept and the arguments are ignored.
     */
    private void setButtonSize(ImageButton btn, int width, int height) {
        if (this.config.isFixedLayout()) {
            return;
        } else {
            ViewGroup.LayoutParams size = btn.getLayoutParams();
            size.width = width;
            size.height = height;
            btn.setLayoutParams(size);
        }
    }

    /**
     * Fills the ten digit slots. In position mode slots 0 to 8 show digits 1 to 9 and slot 9 shows
     * 0; otherwise slot i shows indexes[i]. The image comes from prefix plus digit plus suffix, or
     * from the key map when there is no suffix and the map has ten entries, or from prefix plus
     * digit. A slot whose image does not resolve is skipped, so it gets no tag and no listener.
     */
    private void bindKeys(int[] indexes) {


        NFilterLOG.i(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""));


        String PRE_IMG_NAME = ConfigUpdateTask.decodeString("");
        NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + this.keyMap);
        NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + this.keyType);
        int resId = 0;
        this.backgroundRes = getResourceId(this.keyType, KeypadResources.DRAWABLE);

        int index, keyIdx = 0, buttonIndex = 0, viewId = 0;
        for (index = 0; index < 10; index++) {

            if (this.positionMode) {

                if (index == 9) {
                    keyIdx = 0;
                } else {
                    keyIdx = index + 1;
                }
                if (this.config.getImageSuffix() != null) {
                    resId = this.resources.getIdentifier(PRE_IMG_NAME + keyIdx + this.config.getImageSuffix(), NFilterDecoder.decode(""), this.packageName);
                } else {
                    resId = this.resources.getIdentifier(PRE_IMG_NAME + keyIdx, ConfigUpdateTask.decodeString(""), this.packageName);
                }
            } else {
                keyIdx = indexes[index];
                if (this.config.getImageSuffix() != null) {
                    resId = this.resources.getIdentifier(PRE_IMG_NAME + keyIdx + this.config.getImageSuffix(), NFilterDecoder.decode(""), this.packageName);
                } else {
                    if (this.keyMap != null && this.keyMap.size() == 10) {
                        resId = getResourceId(this.keyMap.get(keyIdx), KeypadResources.DRAWABLE);
                    } else {
                        resId = this.resources.getIdentifier(PRE_IMG_NAME + keyIdx, ConfigUpdateTask.decodeString(""), this.packageName);
                    }
                }
            }
            if (resId <= 0) {
                NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + PRE_IMG_NAME + keyIdx);
                continue;
            }

            // Button views are named with a 1-based number, so slot 0 is looked up as number 1;
            // each view is looked up once and cached in buttons.
            buttonIndex = (index + 1);
            if (buttons[index] == null) {
                viewId = this.resources.getIdentifier(NFilterDecoder.decode("") + buttonIndex, ConfigUpdateTask.decodeString(""), this.packageName);
                if (!this.config.hasOwnLayout()) {
                    buttons[index] = this.rootLayout.findViewById(viewId);
                } else {
                    buttons[index] = (ImageButton) findViewById(viewId);
                }
            }
            if (buttons[index] == null) {
                NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString(""));
            }

            buttonParams = (LinearLayout.LayoutParams) buttons[index].getLayoutParams();
            buttonParams.height = this.buttonHeight;
            buttons[index].setLayoutParams(buttonParams);

            buttons[index].setSoundEffectsEnabled(!this.config.isSoundDisabled());
            // Tags are "first field, separator, indexes[i]". For indexes [3, 7, …], non-position
            // slot 1 is tagged 1 and 7, while in position mode slot 1 is tagged with the shown
            // digit 2 and with 7.
            if (this.positionMode) {
                buttons[index].setTag(makeTag(keyIdx, indexes[index]));
                NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + indexes[index]);
            } else {
                buttons[index].setTag(makeTag(index, indexes[index]));
                NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + index);
            }

            // The exact class is compared, so subclasses of NFilterButton do not get the talkback
            // settings.
            if (buttons[index].getClass() == NFilterButton.class) {
                ((NFilterButton) buttons[index]).setUseTalkbackViaSpeaker(this.talkbackEnabled);
                ((NFilterButton) buttons[index]).setNoHeadsetDescription(this.noHeadsetDescription);
            }
            // Either listener gets the same indexes array, which recordPress later uses to map a
            // tag back to a digit or a slot.
            if (this.config.isUseTouchListener()) {
                buttons[index].setOnTouchListener(new ButtonTouchListener(this, indexes));
            } else {
                buttons[index].setOnClickListener(new KeypadButtonClickListener(this, indexes));
            }
            // A failure setting the image or background is logged and the loop continues with the
            // next slot.
            try {

                buttons[index].setImageResource(resId);

                if (this.backgroundRes > 0) {
                    buttons[index].setBackgroundResource(this.backgroundRes);

                }
            } catch (Exception e) {
                Log.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + e);
                NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + index);
            }
        }
    }


    /**
     * Records one press. A full buffer returns at once without notifying anyone. Two decoder
     * bytes, masked to 0 to 255, choose a digit set and a position inside it. The press overwrites
     * that position, and the set is joined into a string such as "468" for set {4,1,8}, position 1
     * and value 6. The method then stores that string and one encrypted byte for the digit.
     */
    private void recordPress(View view, final int[] indexes) {
        this.deleting = false;
        if (this.keyCount == this.entryCount) {
            return;
        }
        byte[] init = decoder.padString(1, 10);
        int index = (init[0] & 0xFF);

        // 키보드 위치 만들기
        int[] indexSet = decoder.getDigits(index);

        // view 위치 보고 indexset의 랜덤값와 매치
        // pad에는 실제 값이 index이 자리에 들어온다고 생각
        int simplePadRandomIndex = (init[1] & 0xFF);
        NFilterLOG.i(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode("") + this.positionMode);
        NFilterLOG.i(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""));
        NFilterLOG.i(ConfigUpdateTask.decodeString(""), NFilterDecoder.decode(""));
        // In position mode the tag holds the digit shown, so its slot is looked up in indexes;
        // otherwise the tag already holds the slot.
        if (this.positionMode) {
            //  view 랜덤 인덱비교
            indexSet[simplePadRandomIndex] = indexOfValue(Integer.valueOf(getViewValue(view)), indexes);
        } else {
            // view value 삽입
            indexSet[simplePadRandomIndex] = Integer.valueOf(getViewValue(view));
        }
        String buf = "";
        for (int i = 0; i < indexSet.length; i++) {
            buf += indexSet[i] + "";
        }
        // The filler grows with entryCount so that byte number entryCount of the encrypted output
        // exists; for the second press (entryCount 1) it encrypts one filler plus the digit and
        // keeps byte 1.
        String garbage = "";
        for (int j = 0; j < this.entryCount; j++) {
            garbage += ConfigUpdateTask.decodeString("");
        }

        if (this.positionMode) {
            this.encBytes[this.entryCount] = NFilterUtils.getInstance().nSaferEncryptIntenal((garbage + getViewValue(view)).getBytes())[this.entryCount];
        } else {
            // In non-position mode the tag holds the slot, so the digit actually entered is
            // indexes[slot].
            this.encBytes[this.entryCount] = NFilterUtils.getInstance().nSaferEncryptIntenal((garbage + indexes[Integer.valueOf(getViewValue(view))]).getBytes())[this.entryCount];
        }
        // Both arrays are written at the old entryCount before it is advanced, so entries and
        // encBytes stay aligned.
        this.entries[this.entryCount] = buf;
        this.entryCount += 1;
        String bufferInput = "";
        // The whole input is rebuilt from every filled slot and pushed to the config before
        // listeners are notified.
        for (int i = 0; i < this.entryCount; i++) {
            if (!this.entries[i].equals(null)) {
                bufferInput += this.entries[i];
            } else {
                NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString(""));
            }
        }
        this.config.setInputData(bufferInput.getBytes());

        notifyListeners(0L);
    }

    /**
     * Removes the last entry, acting as backspace. With no entries it only notifies listeners.
     * Otherwise it clears the last slot of all three arrays, reduces the count, sets the deleting
     * flag when a delete option is configured, asks the decoder to reduceKey, and rebuilds the
     * input data.
     */
    @Override
    public void onCreate() {
        if (this.entryCount - 1 == -1) {

            notifyListeners(0L);
            return;
        }

        this.entries[this.entryCount - 1] = null;
        this.keyChars[this.entryCount - 1] = '\0';
        this.encBytes[this.entryCount - 1] = -1;
        if (this.entryCount > 0) {
            this.entryCount -= 1;
        }
        if (this.config.getDeleteOption() != 0) {
            this.deleting = true;
        }
        String bufferInput = "";
        for (int i = 0; i < this.entryCount; i++) {
            if (!this.entries[i].equals(null)) {
                bufferInput += this.entries[i];
            } else {
                NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString(""));
            }
        }
        decoder.reduceKey();
        this.config.setInputData(bufferInput.getBytes());

        notifyListeners(0L);
    }


    /**
     * Drops all entries by allocating new entries and encBytes arrays, resets the count and
     * releases the decoder's engine; keyChars is left as it was.
     */
    @Override
    public void onPause() {
        this.entries = new String[this.keyCount];
        this.encBytes = new byte[this.keyCount];
        this.entryCount = 0;
        decoder.releaseEngine();
    }

    /**
     * Resuming removes the last recorded entry through onCreate and notifies listeners.
     */
    @Override
    public void onResume() {
        onCreate();
    }

    /**
     * A null key array is ignored with no rebinding and no notification. Otherwise the keys are
     * rebound, and with applyNow every recorded entry is cleared so listeners are told the input
     * is now empty.
     */
    private void applyKeys(int[] keys, boolean applyNow) {
        if (keys == null) {
            return;
        }

        bindKeys(keys);

        if (applyNow) {
            for (int index = 0; index < this.entryCount; index++) {
                this.entries[index] = null;
                this.encBytes[index] = -1;
            }
            this.entryCount = 0;
        }

        notifyListeners(0L);
    }

    /**
     * Blanks entries, zeroes every encrypted byte and then drops the arrays, buttons and
     * encodedEntry before the parent releases; any later press or delete would find these arrays
     * null.
     */
    @Override
    public void release() {
        if (this.entries != null) {
            int length = this.entries.length;
            for (int i = 0; i < length; i++) {
                this.entries[i] = null;
            }
            this.entries = null;
        }
        if (this.encBytes != null) {
            int length = this.encBytes.length;
            for (int i = 0; i < length; i++) {
                this.encBytes[i] = 0;
            }
            this.encBytes = null;
        }
        this.buttons = null;

        this.encodedEntry = null;
        super.release();
    }

    /**
     * Recycles each digit button and clears the root's listeners and animation. Any exception,
     * including one from buttons already being null after an earlier release, is printed, and
     * release still runs in the finally block.
     */
    @Override
    public void destroy() {
        try {
            int length = this.buttons.length;
            for (int i = 0; i < length; i++) {
                recycleView(this.buttons[i]);

                this.buttons[i] = null;
            }
            this.buttons = null;


            rootLayout.setOnClickListener(null);
            rootLayout.setOnTouchListener(null);
            rootLayout.setOnLongClickListener(null);
            rootLayout.setAnimation(null);
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            release();

        }
    }

    /**
     * Removes click and touch listeners from the digit buttons, the click listener from backspace
     * and confirm, and the touch and long-click listeners from the clear button; the buttons array
     * must still be present.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onDetach() {
        for (int i = 0; i < this.buttons.length; i++) {
            if (this.buttons[i] == null) continue;
            this.buttons[i].setOnClickListener(null);
            this.buttons[i].setOnTouchListener(null);
        }
        if (this.backspaceButton != null)
            this.backspaceButton.setOnClickListener(null);
        if (this.confirmButton != null)
            this.confirmButton.setOnClickListener(null);
        if (this.clearButton != null) {
            this.clearButton.setOnTouchListener(null);
            this.clearButton.setOnLongClickListener(null);
        }
        if (this.backspaceButton != null) {
            this.backspaceButton.setOnClickListener(null);
        }

        super.onDetach();
    }


    /**
     * Sends each listener its own new NFilterTO carrying the field name, keypad type and focus
     * value. Data is filled in only when there are entries and kpType is 0. With no entries the
     * data fields are cleared and the length is 0. With entries but a non-zero kpType, only name,
     * type and focus are sent.
     */
    private void notifyListeners(long kpType) {
        Vector<NFilterOnClickListener> listeners = this.listeners;
        if (listeners == null) {
            NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString(""));
            return;
        }



        int listenerCount = listeners.size();
        for (int index = 0; index < listenerCount; index++) {
            NFilterOnClickListener listener = listeners.elementAt(index);

            NFilterTO to = new NFilterTO();
            to.setFieldName(this.config.getFieldName());
            to.setKeyPadType(-2516352365369848050L);
            to.setFocus(kpType);
            byte[] encbytes;
            byte[] decbytes;
            String encString;
            if (this.entryCount > 0) {

                if (kpType == 0) {
                    String plainBase64String;
                    encbytes = new byte[this.entryCount];
                    // Only the first entryCount encrypted bytes are decrypted, giving the plain
                    // digits.
                    for (int i = 0; i < this.entryCount; i++) {
                        encbytes[i] = this.encBytes[i];
                    }


                    decbytes = NFilterUtils.getInstance().decrypt(encbytes);
                    encString = "";
                    plainBase64String = NFilterUtils.getInstance().encryptBase64(decbytes);
                    try {
                        // The AES result uses a key taken from the decoder's data string; if it
                        // fails, encString stays empty and the dummy data below is derived from
                        // that empty string.
                        encString = CryptoHelper.getInstance().aesEncrypt(getEncodedBytes(decoder.getDataString()), decbytes);
                        to.setAESEncData(encString);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    // When plain data is enabled, listeners get the base64 of the encrypted bytes,
                    // not of the decrypted digits.
                    if (plainDataEnabled)
                        to.setPlainData(NFilterUtils.base64Encode(encbytes));

                    to.setPlainLength(this.entryCount);

                    if (legacyMode) {
                        to.setPlainNormalData(plainBase64String);
                    }
                    to.setDeleting(this.deleting);
                    // Enc data is the decoder's key hex, then encodedEntry unless simple enc data
                    // is set, then the decoder's payload encrypted with the configured key.
                    String bufferInput = decoder.encodeEncrypted(this.config.getEncryptionKey());
                    if (this.config.isSimpleEncData()) {
                        to.setEncData(decoder.getKeyHex() + bufferInput);

                        NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + decoder.getKeyHex());
                    } else {
                        to.setEncData(decoder.getKeyHex() + this.encodedEntry + bufferInput);
                        NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + decoder.getKeyHex());
                        NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + new String(NFilterUtils.base64Decode(this.encodedEntry)));
                        NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString("") + bufferInput);
                    }

                    // Dummy data is the SHA-256 of the AES string cut down to entryCount
                    // characters by shuffleString, so its length matches the input length.
                    encString = NFilterUtils.getInstance().getSHA256(encString);
                    encString = shuffleString(encString, this.entryCount);
                    to.setDummyData(encString);

                    // The decrypted digits are zeroed once this listener's object is built; the
                    // next listener decrypts again.
                    for (int i = 0; i < decbytes.length; i++) {
                        decbytes[i] = 0;
                    }

                }
            } else {
                to.setPlainData(null);
                encString = "";
                to.setEncData(encString);
                to.setDummyData(encString);
                to.setPlainLength(0);

            }

            listener.onNFilterClick(to);
        }
    }

    /**
     * Linear search returning the first position holding the value, or -1 if it is absent; for
     * array [3,7,0,…] and 7 it returns 1. The Integer is unboxed for each comparison.
     */
    private int indexOfValue(final Integer keyCode, final int[] array) {
        NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString(""));
        int index = -1;
        for (int i = 0; i < array.length; i++) {
            if ((keyCode == array[i])) {
                index = i;
                break;
            }
        }
        NFilterLOG.i(NFilterDecoder.decode(""), ConfigUpdateTask.decodeString(""));
        return index;
    }

    /**
     * Recycles a bitmap-backed image and detaches the drawable's callback; the button must have a
     * drawable.
     */
    private void recycleButton(final ImageButton btn) {
        Drawable mDrawable = btn.getDrawable();
        if (mDrawable instanceof BitmapDrawable) {
            ((BitmapDrawable) mDrawable).getBitmap().recycle();
        }
        mDrawable.setCallback(null);
    }

    /**
     * Joins randCount labels from keyLabels, each picked by truncating Math.random() times (length
     * - 1), which gives indexes 0 to 8 for ten labels.
     */
    private String randomKeys(final int randCount) {
        String randomKeys = "";
        for (int i = 0; i < randCount; i++) {
            int index = (int) ((Math.random() * (this.keyLabels.length - 1)));
            if (randomKeys.equals("")) {
                randomKeys = this.keyLabels[index];
            } else {
                randomKeys += this.keyLabels[index];
            }
        }
        return randomKeys;
    }

    /**
     * The separator must match the one getViewValue splits on, since getViewValue reads only the
     * first field back.
     */
    private String makeTag(int index, int value) {
        return index + NFilterDecoder.decode("") + value;
    }

    /**
     * Public form of readIndexes: ten decoder bytes masked to 0 to 255. If the first decoder
     * returns null, up to five new decoders are tried, and if all of them fail the result is all
     * zeros.
     */
    public int[] generateIndexes() {
        int[] indexSet = new int[this.buttonCount];
        byte[] init = decoder.getKeyBytes(this.buttonCount);
        if (init == null) {
            for (int i = 0; i < 5; i++) {
                decoder = new NFilterDecoder(this.activity);
                init = decoder.getKeyBytes(this.buttonCount);
                if (init != null) {
                    for (int j = 0; j < init.length; j++) {
                        indexSet[j] = init[j] & 0xFF;
                    }
                    break;
                }
            }
        } else {
            for (int j = 0; j < init.length; j++) {
                indexSet[j] = init[j] & 0xFF;
            }
        }
        return indexSet;
    }

    /**
     * Returns the tag's first field, which is the slot in non-position mode and the shown digit in
     * position mode; every caller parses it as an integer.
     */
    private String getViewValue(final View view) {
        return view.getTag().toString().trim().split(NFilterDecoder.decode(""))[0];
    }

    /**
     * Gives the key order that bindKeys shows and recordPress decodes, with the same retry and
     * all-zero fallback as generateIndexes.
     */
    private int[] readIndexes() {
        int[] indexSet = new int[this.buttonCount];
        byte[] init = decoder.getKeyBytes(this.buttonCount);

        if (init == null) {
            for (int i = 0; i < 5; i++) {
                decoder = new NFilterDecoder(this.activity);
                init = decoder.getKeyBytes(this.buttonCount);
                if (init != null) {
                    for (int j = 0; j < init.length; j++) {
                        indexSet[j] = init[j] & 0xFF;
                    }
                    break;
                }
            }
        } else {
            for (int j = 0; j < init.length; j++) {
                indexSet[j] = init[j] & 0xFF;
            }
        }
        return indexSet;
    }

    /**
     * Builds a string of length characters, taking character i from str at position i of a
     * permutation over keyCount; every position used must lie inside str.
     */
    private String shuffleString(final String str, final int length) {
        char[] arr = new char[length];
        int[] SSEIndex = NFilterUtils.getInstance().permutation(this.keyCount);
        for (int index = 0; index < length; index++) {
            if(arr==null){
                arr[index] = str.charAt(SSEIndex[index]);
            }
            arr[index] = str.charAt(SSEIndex[index]);
        }
        return new String(arr);
    }

}
