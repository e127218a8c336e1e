/*
 * Holds the settings for a secure keypad: named fields with getters and setters, plus a map that
 * keeps further options under the name of the method that stored them. Many fields are reached
 * through several getters or written by setters with other names, so a value set one way can be
 * read back another way, and a later setter can overwrite an earlier one. A block of methods
 * returns fixed values that no setter affects. release drops only the View and listener
 * references. Three static helpers transform strings: decodeText by alternating XOR, and
 * decodeString and decodeKey by returning the input as it is.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;

import java.util.HashMap;

public class KeypadConfig {
  /**
   * Click callback shared by setListener and setOnClickListener and read by getListener and
   * getOnClickListener; clearListener and release both set it back to null.
   */
  private NFilterOnClickListener listener;
  /**
   * keyBytes, view and delay have no initializer, so getKeyBytes and getView return null and
   * getDelay returns 0 until set; cipherBytes and labelBytes instead start as arrays.
   */
  private byte[] keyBytes;
  private View view;
  private boolean multiLine;
  private boolean scrambled;
  private long delay;
  private byte[] labelBytes = "".getBytes();
  private String hint = "";
  private byte[] cipherBytes = "".getBytes();
  private String titleText = "";
  /**
   * Defaults read back until a setter runs: gap 64, one column, one repeat, ten keys, grid index
   * and padding 0. No setter checks range, so zero, negative or oversized values are stored as
   * given.
   */
  private int gap = 64;
  private int columnCount = 1;
  private int repeatCount = 1;
  private int keyCount = 10;
  private int gridIndex = 0;
  private int padding = 0;
  /**
   * Both setSecure and setParentViewClickable write this flag, so whichever runs last decides
   * isSecure.
   */
  private boolean secure = false;
  /**
   * Starts true and is written by setActive and setFakeButtonPress; isActive,
   * isCancelTouchOnRelease, isTouchInput and isUseTouchListener all return it.
   */
  private boolean active = true;
  private boolean cancelable = false;
  private boolean fullscreen = false;
  private boolean autoFocus = false;
  private int minWidth = 0;
  /**
   * Starting seed returned by getSeed until setSeed replaces it; setScrambleSeed and setSeedString
   * do not touch it, as they store into the map.
   */
  private long seed = 2986451623921606016L;
  private String statusText = "";
  private boolean hasTitle = false;
  /**
   * Starts true; setAutoReset writes it alone and setUseResetInit writes it together with
   * interactive.
   */
  private boolean autoReset = true;
  private boolean inputEnabled = true;
  private boolean focusable = true;
  private boolean wrapText = true;
  /**
   * Starts true; setLandscape and setBackgroundClickClose both write it, so the two overwrite each
   * other.
   */
  private boolean landscape = true;
  private boolean numericOnly = false;
  private boolean dirty = false;
  private boolean rounded = false;
  private String prefix = null;
  private boolean refreshed = false;
  private int count = 0;
  private int iconMode = 0;
  private String text = "";
  private int depth = 0;
  private boolean locked = false;
  /**
   * Kept apart from subtitle: setSubtitleText and getSubtitleText use only this field, while
   * setSubtitle and setDescSecond write subtitle.
   */
  private String subtitleText = null;
  private String fontName = null;
  /**
   * Written by setTag and setKeypadTag alike and read by getTag.
   */
  private String tag = null;
  private String label = null;
  private int textSize = 0;
  private String headerText = null;
  private boolean animated = false;
  private boolean visibleFlag = false;
  private boolean pressed = false;
  private int mode = 0;
  private String bodyText = null;
  private String footer = null;
  private String subtitle = null;
  private int width = 0;
  private boolean clickable = true;
  /**
   * Starts true; setInteractive and setUseResetInit both write it.
   */
  private boolean interactive = true;
  private boolean loading = false;
  private int rows = 0;
  private int spacing = 0;
  private int retryCount = 0;
  private int iconRes = 0;
  /**
   * Separate from keypadOrder below: setKeyOrder and getKeyOrder use this array, while
   * setKeypadOrder feeds getLayoutRules.
   */
  private int[] keyOrder = null;
  private String suffix = null;
  private boolean buttonsVisible = false;
  /**
   * Starts at 0.0; setTextScale does not reach it, since that value goes into the stored map.
   */
  private float scale = 0.0F;
  private int offsetX = 0;
  private int offsetY = 0;
  private int pageCount = 0;
  private String extraText = null;
  /**
   * Separate from keyMap: setLabelMap and getLabelMap use this one, while setKeyMap and
   * setForegroundDrawableNames write keyMap.
   */
  private HashMap<Integer, String> labelMap = null;
  private String placeholder = null;
  /**
   * Each starts as a two-slot array of nulls. The setters keep the caller's array itself and the
   * getters return it, so writing into a returned array changes this config, and a null set here
   * is returned as null.
   */
  private String[] buttonLabels = new String[2];
  private String[] buttonTexts = new String[2];
  private boolean optional = false;
  private boolean selected = false;
  private boolean enabled = true;
  private boolean multiLineText = false;
  private boolean shown = true;
  private String packageName = null;
  private String cancelLabel = null;
  private String okLabel = null;
  private String actionText = null;
  private String defaultText = NFilterTO.xorString("");
  /**
   * Nulled by release along with the other View references.
   */
  private View anchorView = null;

  /**
   * Stores the caller's array directly, so later changes to that array show through
   * getCipherBytes; setKeyBytes and setLabelBytes behave the same.
   */
  public void setCipherBytes(byte[] bytes) {
    this.cipherBytes = bytes;
  }

  public void setFocusable(boolean focusable) {
    this.focusable = focusable;
  }

  public void setFullscreen(boolean fullscreen) {
    this.fullscreen = fullscreen;
  }

  public void setKeyBytes(byte[] bytes) {
    this.keyBytes = bytes;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public boolean isAutoFocus() {
    return this.autoFocus;
  }

  public byte[] getLabelBytes() {
    return this.labelBytes;
  }

  public String getHint() {
    return this.hint;
  }

  public void setAutoFocus(boolean autoFocus) {
    this.autoFocus = autoFocus;
  }

  public byte[] getKeyBytes() {
    return this.keyBytes;
  }

  public boolean isFocusable() {
    return this.focusable;
  }

  public boolean isFullscreen() {
    return this.fullscreen;
  }

  public void setAnchorView(View view) {
    this.anchorView = view;
  }

  public byte[] getCipherBytes() {
    return this.cipherBytes;
  }

  public View getAnchorView() {
    return this.anchorView;
  }

  public boolean isAutoReset() {
    return this.autoReset;
  }

  public void setAutoReset(boolean autoReset) {
    this.autoReset = autoReset;
  }

  public void setLabelBytes(byte[] bytes) {
    this.labelBytes = bytes;
  }

  public void setInputEnabled(boolean inputEnabled) {
    this.inputEnabled = inputEnabled;
  }

  public String getHeaderText() {
    return this.headerText;
  }

  public boolean isCancelable() {
    return this.cancelable;
  }

  public boolean isSecure() {
    return this.secure;
  }

  public int getDepth() {
    return this.depth;
  }

  public NFilterOnClickListener getListener() {
    return this.listener;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public boolean isRounded() {
    return this.rounded;
  }

  public void setKeyCount(int keyCount) {
    this.keyCount = keyCount;
  }

  public String getPrefix() {
    return this.prefix;
  }

  public void setRounded(boolean rounded) {
    this.rounded = rounded;
  }

  public int getPadding() {
    return this.padding;
  }

  public void setGap(int gap) {
    this.gap = gap;
  }

  public void setMultiLine(boolean multiLine) {
    this.multiLine = multiLine;
  }

  public void setAnimated(boolean animated) {
    this.animated = animated;
  }

  public String getLabel() {
    return this.label;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public int getGridIndex() {
    return this.gridIndex;
  }

  public void setHeaderText(String headerText) {
    this.headerText = headerText;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void setGridIndex(int idx) {
    this.gridIndex = idx;
  }

  public boolean isPressed() {
    return this.pressed;
  }

  public String getStatusText() {
    return this.statusText;
  }

  public void setHasTitle(boolean hasTitle) {
    this.hasTitle = hasTitle;
  }

  public void setMinWidth(int minWidth) {
    this.minWidth = minWidth;
  }

  public int getTextSize() {
    return this.textSize;
  }

  public String getText() {
    return this.text;
  }

  public boolean isAnimated() {
    return this.animated;
  }

  public void setListener(NFilterOnClickListener listener) {
    this.listener = listener;
  }

  public int getIconMode() {
    return this.iconMode;
  }

  public int getMode() {
    return this.mode;
  }

  public void setVisibleFlag(boolean visibleFlag) {
    this.visibleFlag = visibleFlag;
  }

  public long getDelay() {
    return this.delay;
  }

  public boolean isLocked() {
    return this.locked;
  }

  public void setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
  }

  public String getTitleText() {
    return this.titleText;
  }

  public void setRepeatCount(int repeatCount) {
    this.repeatCount = repeatCount;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public void setSubtitleText(String subtitleText) {
    this.subtitleText = subtitleText;
  }

  public String getSubtitleText() {
    return this.subtitleText;
  }

  public int getCount() {
    return this.count;
  }

  public View getView() {
    return this.view;
  }

  public String getFontName() {
    return this.fontName;
  }

  public void setPressed(boolean pressed) {
    this.pressed = pressed;
  }

  public boolean isMultiLine() {
    return this.multiLine;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  public String getTag() {
    return this.tag;
  }

  public void setSecure(boolean secure) {
    this.secure = secure;
  }

  public boolean isVisibleFlag() {
    return this.visibleFlag;
  }

  public boolean hasTitle() {
    return this.hasTitle;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setDelay(long delay) {
    this.delay = delay;
  }

  public void setPadding(int padding) {
    this.padding = padding;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setView(View view) {
    this.view = view;
  }

  public void setDepth(int depth) {
    this.depth = depth;
  }

  public long getSeed() {
    return this.seed;
  }

  public void setStatusText(String statusText) {
    this.statusText = statusText;
  }

  public void setFontName(String fontName) {
    this.fontName = fontName;
  }

  public int getRepeatCount() {
    return this.repeatCount;
  }

  public boolean isScrambled() {
    return this.scrambled;
  }

  public boolean isRefreshed() {
    return this.refreshed;
  }

  public void setTitleText(String titleText) {
    this.titleText = titleText;
  }

  public void setRefreshed(boolean refreshed) {
    this.refreshed = refreshed;
  }

  /**
   * scrambled starts false and only setScrambled changes it; setShuffle and setRandomize store
   * into the map instead.
   */
  public void setScrambled(boolean scrambled) {
    this.scrambled = scrambled;
  }

  public int getGap() {
    return this.gap;
  }

  public int getKeyCount() {
    return this.keyCount;
  }

  public boolean isActive() {
    return this.active;
  }

  public int getMinWidth() {
    return this.minWidth;
  }

  public void setSeed(long seed) {
    this.seed = seed;
  }

  public boolean isDirty() {
    return this.dirty;
  }

  public int getColumnCount() {
    return this.columnCount;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setIconMode(int iconMode) {
    this.iconMode = iconMode;
  }

  public void setColumnCount(int columnCount) {
    this.columnCount = columnCount;
  }

  public boolean isLandscape() {
    return this.landscape;
  }

  public boolean isLoading() {
    return this.loading;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public void setOkLabel(String okLabel) {
    this.okLabel = okLabel;
  }

  public boolean isWrapText() {
    return this.wrapText;
  }

  public void setSuffix(String suffix) {
    this.suffix = suffix;
  }

  public String[] getButtonLabels() {
    return this.buttonLabels;
  }

  /**
   * retryCount is separate from the map entry written by setRetryLimit.
   */
  public void setRetryCount(int count) {
    this.retryCount = count;
  }

  public int getRetryCount() {
    return this.retryCount;
  }

  public String getExtraText() {
    return this.extraText;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public String getDefaultText() {
    return this.defaultText;
  }

  /**
   * Sets both coordinates at once; there is no setter for either alone, and getOffsetX and
   * getOffsetY read them back separately.
   */
  public void setOffset(int x, int y) {
    this.offsetX = x;
    this.offsetY = y;
  }

  public String getSuffix() {
    return this.suffix;
  }

  public int getSpacing() {
    return this.spacing;
  }

  public void setKeyOrder(int[] keyOrder) {
    this.keyOrder = keyOrder;
  }

  public boolean isButtonsVisible() {
    return this.buttonsVisible;
  }

  public void setInteractive(boolean interactive) {
    this.interactive = interactive;
  }

  public String getFooter() {
    return this.footer;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public int getWidth() {
    return this.width;
  }

  public void setExtraText(String text) {
    this.extraText = text;
  }

  public String[] getButtonTexts() {
    return this.buttonTexts;
  }

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  public boolean isOptional() {
    return this.optional;
  }

  /**
   * Clears only the listener; release clears it too and also drops the View references.
   */
  public void clearListener() {
    this.listener = null;
  }

  public boolean isInteractive() {
    return this.interactive;
  }

  public void setWrapText(boolean wrapText) {
    this.wrapText = wrapText;
  }

  public boolean isClickable() {
    return this.clickable;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setFooter(String footer) {
    this.footer = footer;
  }

  public int getOffsetY() {
    return this.offsetY;
  }

  public boolean isSelected() {
    return this.selected;
  }

  public String getActionText() {
    return this.actionText;
  }

  public String getBodyText() {
    return this.bodyText;
  }

  public void setButtonsVisible(boolean visible) {
    this.buttonsVisible = visible;
  }

  public int getPageCount() {
    return this.pageCount;
  }

  public void setIconRes(int iconRes) {
    this.iconRes = iconRes;
  }

  public void setShown(boolean shown) {
    this.shown = shown;
  }

  public void setButtonLabels(String[] buttonLabels) {
    this.buttonLabels = buttonLabels;
  }

  public int getOffsetX() {
    return this.offsetX;
  }

  public void setLabelMap(HashMap<Integer, String> labelMap) {
    this.labelMap = labelMap;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public void setSpacing(int spacing) {
    this.spacing = spacing;
  }

  public boolean isShown() {
    return this.shown;
  }

  public void setDefaultText(String defaultText) {
    this.defaultText = defaultText;
  }

  public float getScale() {
    return this.scale;
  }

  public void setBodyText(String bodyText) {
    this.bodyText = bodyText;
  }

  public String getPlaceholder() {
    return this.placeholder;
  }

  public void setRows(int rows) {
    this.rows = rows;
  }

  public void setOptional(boolean optional) {
    this.optional = optional;
  }

  public void setPageCount(int count) {
    this.pageCount = count;
  }

  public HashMap<Integer, String> getLabelMap() {
    return this.labelMap;
  }

  public void setActionText(String actionText) {
    this.actionText = actionText;
  }

  public boolean isMultiLineText() {
    return this.multiLineText;
  }

  public int getIconRes() {
    return this.iconRes;
  }

  public String getOkLabel() {
    return this.okLabel;
  }

  public void setPlaceholder(String placeholder) {
    this.placeholder = placeholder;
  }

  public boolean isNumericOnly() {
    return this.numericOnly;
  }

  public int getRows() {
    return this.rows;
  }

  /**
   * multiLineText is separate from multiLine, which setMultiLine and isMultiLine use.
   */
  public void setMultiLineText(boolean onBoolean) {
    this.multiLineText = onBoolean;
  }

  public void setLandscape(boolean landscape) {
    this.landscape = landscape;
  }

  public int[] getKeyOrder() {
    return this.keyOrder;
  }

  public void setButtonTexts(String[] texts) {
    this.buttonTexts = texts;
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  public void setCancelLabel(String label) {
    this.cancelLabel = label;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getPackageName() {
    return this.packageName;
  }

  /**
   * numericOnly is separate from the map entry written by setNumericMode.
   */
  public void setNumericOnly(boolean numericOnly) {
    this.numericOnly = numericOnly;
  }

  public String getCancelLabel() {
    return this.cancelLabel;
  }

  /**
   * Walks from the last character toward the first, XORing it with 0x66, the one before it with
   * 0x03, and so on alternately, so the key used at an index depends on whether the length is odd
   * or even. For three characters, indexes 2 and 0 use 0x66 and index 1 uses 0x03; for two, index
   * 1 uses 0x66 and index 0 uses 0x03. A last character 'A' (0x41) becomes 0x27. XOR undoes
   * itself, so running the result through again restores the input.
   */
  public static String decodeText(String str) {
    char[] chars = new char[str.length()];

    for (int i = chars.length-1 ; i >= 0; ) {
      chars[i]     = (char) (str.charAt(i) ^ 0x66);
      i -= 1;
      // Stops an odd-length input once index 0 is written, so the 0x03 step never reads index -1.
      if (i<0) break;
      chars[i]     = (char) (str.charAt(i) ^ 0x03);
      i -= 1;
    }
    return new String(chars);
  }

  public boolean isInputEnabled() {
    return this.inputEnabled;
  }

    /**
     * Returns its argument as it is; decodeKey below does the same, so neither changes a string.
     */
    public static String decodeString(String s) { return s; }

    public static String decodeKey(String s) { return s; }

  /**
   * Returned by both getViewMode and getViewType; no setter changes it.
   */
  private static final String VIEW_MODE = "view";
  private byte[] fieldName;
  /**
   * Written by setXmlUrl and read back only through getCertificate, which returns this same
   * string.
   */
  private String xmlUrl = "";
  /**
   * Starts as a zero-length array, not null; setPublicKey and setKeyData both replace it, and
   * getKeyData returns it.
   */
  private byte[] publicKey = new byte[0];
  private int maxLength = 64;
  /**
   * Only setPlainNormalDataEnable writes this flag, and five getters return it: isShowPlainData,
   * isPlainDisplay, isLegacyMode, isPlainNormalData and isPlainNormalDataEnabled.
   */
  private boolean plainNormalData;
  private boolean plainData;
  private boolean talkbackViaSpeaker;
  private String noHeadsetDescription;
  private String doneButtonDescription;
  private boolean bottomDoneButtonVisible;
  /**
   * Read through getKeypadVariant and getKeypadMode. setKeypadMode(int) does not write it: that
   * value goes into the stored map, so getKeypadMode keeps returning what setFunctionBar last set.
   */
  private long functionBar;
  private boolean shiftDoubleTap;
  private int padOption;
  /**
   * setCharKeyMode and setInputMode both write it, and getSymbolMode, getInputMode and
   * getTouchMode all return it, so the later of the two setters wins.
   */
  private int charKeyMode;
  private boolean shiftNumber;
  private boolean supportCertKeypad;
  /**
   * Read back through getPadOffset and getToolTipGap.
   */
  private int toolTipYPos;
  private boolean showPopup;
  private boolean toolTipVisible;
  private boolean noSound;
  /**
   * One View behind six getters, from getContainerView to getContentView; setNFilterView is its
   * only setter and release sets it to null.
   */
  private View nFilterView;
  private View parentView;
  private boolean activityForXml;
  private String rootLayoutName = "";
  /**
   * Read by isAdjustTopMargin, isHidden, isDebugMode and isHiddenOnStart; setDebugMode does not
   * change it, because it writes the stored map.
   */
  private boolean viewTopLayoutable;
  private boolean customTopToolbar;
  /**
   * Read by five getters: getTitleHeight, getIndexHeight, getFixedHeight, getFunctionBarHeight and
   * getTopBarHeight.
   */
  private int topToolbarHeight;
  /**
   * Each of these three strings is read by five getters ending in ButtonSize: preButtonLayout by
   * getCancel, getMove, getFirst, getClear and getKeypad; nextButtonLayout by getConfirm,
   * getAction, getSubmit, getLaunch and getOk; doneButtonLayout by getHelp, getReset, getThird,
   * getSuper and getBack.
   */
  private String preButtonLayout;
  private String nextButtonLayout;
  private String doneButtonLayout;
  private int buttonHeight;
  /**
   * setCharKeyPadButtonHeight and setNumKeyPadButtonHeight share this field, so the later call
   * wins; getKeyHeight, getFixedWidth and getKeySize all return it.
   */
  private int keyHeight;
  /**
   * A float ratio returned by getSizeRatio; it starts at 0.0.
   */
  private float numPadHeight;
  private boolean anyDensity;
  private int keypadWidthPercent;
  /**
   * One value serves both getLeftMargin and getRightMargin, so the two margins are always equal.
   */
  private int keypadMargin;
  private int keypadOffset;
  /**
   * Separate from gap: setKeypadGap changes getSideMargin and leaves getGap as it was.
   */
  private int keypadGap;
  private int[] keypadOrder;
  private HashMap<Integer, String> keyMap;
  private String backgroundDrawableName;
  private String numPadBackground;
  private String numPadSrc;
  private String emptyButtonRes;
  /**
   * Two-slot arrays of nulls until replaced. The delete drawables are read by
   * getClearDrawableNames, getDeleteButtonResources and getEnterButtonResources; the replace
   * drawables are read by getBackspaceDrawableNames and getCancelButtonResources.
   */
  private String[] deleteButtonDrawables = new String[2];
  private String[] replaceButtonDrawables = new String[2];
  private int bezelSize;
  /**
   * Set only together with bezelSize, through setBezelSizeWithColor; the color is read as
   * getBottomPanelColor and the size as getBottomPanelPadding.
   */
  private int bezelColor;
  private int numKeyPadBackgroundColor;
  /**
   * Separate from titleText: setTitle and setDesc write this field, while setTitleText writes the
   * other.
   */
  private String title;
  /**
   * Only setKeypadType(long) writes it; the String overload stores into the map, so getKeypadType
   * does not reflect it.
   */
  private long keypadType;
  private boolean showKeys = true;
  private int style;
  private String theme;
  /**
   * One array behind four setters and five getters, getEncryptionKey, getEncryptKey and
   * getSlotIndex among them, so the last setter called decides what all five return.
   */
  private byte[] inputData;
  /**
   * Values keyed by the exact name of the method that stored them; primitives are boxed, and
   * calling a method again replaces its earlier entry.
   */
  private HashMap<String, Object> stored = new HashMap<String, Object>();

  /**
   * Holds the caller's array with no default, so getFieldName returns null until set.
   */
  public void setFieldName(byte[] fieldName) { this.fieldName = fieldName; }
  public byte[] getFieldName() { return this.fieldName; }

  public void setXmlUrl(String xmlUrl) { this.xmlUrl = xmlUrl; }
  public String getCertificate() { return this.xmlUrl; }

  public void setPublicKey(byte[] key) { this.publicKey = key; }
  public void setKeyData(byte[] key) { this.publicKey = key; }
  public byte[] getKeyData() { return this.publicKey; }

  /**
   * Starts at 64; setInputLimit, setPassLength and setMaxDigits write the map and leave it
   * unchanged.
   */
  public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
  public int getMaxLength() { return this.maxLength; }

  public void setPlainNormalDataEnable(boolean enable) { this.plainNormalData = enable; }
  public boolean isShowPlainData() { return this.plainNormalData; }
  public boolean isPlainDisplay() { return this.plainNormalData; }
  public boolean isLegacyMode() { return this.plainNormalData; }
  public boolean isPlainNormalData() { return this.plainNormalData; }
  public boolean isPlainNormalDataEnabled() { return this.plainNormalData; }

  public void setPlainDataEnable(boolean enable) { this.plainData = enable; }
  public boolean isPlainDataEnabled() { return this.plainData; }
  public boolean isPlainData() { return this.plainData; }

  /**
   * Written only by setUseTalkbackViaSpeaker and read by both getters below.
   */
  public void setUseTalkbackViaSpeaker(boolean use) { this.talkbackViaSpeaker = use; }
  public boolean isUseTalkbackViaSpeaker() { return this.talkbackViaSpeaker; }
  public boolean isTalkbackViaSpeaker() { return this.talkbackViaSpeaker; }

  public void setNoHeadsetDescription(String desc) { this.noHeadsetDescription = desc; }
  public String getNoHeadsetDescription() { return this.noHeadsetDescription; }

  public void setDoneButtonDescription(String desc) { this.doneButtonDescription = desc; }
  /**
   * The done-button description comes back through getClearDescription and
   * getClearButtonDescription; there is no getter under the done name.
   */
  public String getClearDescription() { return this.doneButtonDescription; }
  public String getClearButtonDescription() { return this.doneButtonDescription; }

  public void setBottomDoneButtonVisible(boolean visible) { this.bottomDoneButtonVisible = visible; }
  public boolean isBottomDoneButtonVisible() { return this.bottomDoneButtonVisible; }

  public void setFunctionBar(long functionBar) { this.functionBar = functionBar; }
  public long getKeypadVariant() { return this.functionBar; }
  public long getKeypadMode() { return this.functionBar; }

  public void setShiftDoubleTap(boolean doubleTap) { this.shiftDoubleTap = doubleTap; }
  /**
   * shiftDoubleTap is returned by both isUseGesture and isGestureEnabled.
   */
  public boolean isUseGesture() { return this.shiftDoubleTap; }
  public boolean isGestureEnabled() { return this.shiftDoubleTap; }

  public void setPadOption(int padOption) { this.padOption = padOption; }
  /**
   * padOption is read back as getShiftMode.
   */
  public int getShiftMode() { return this.padOption; }

  public void setCharKeyMode(int mode) { this.charKeyMode = mode; }
  public void setInputMode(int mode) { this.charKeyMode = mode; }
  public int getSymbolMode() { return this.charKeyMode; }
  public int getInputMode() { return this.charKeyMode; }
  public int getTouchMode() { return this.charKeyMode; }

  public void setShiftNumber(boolean shiftNumber) { this.shiftNumber = shiftNumber; }
  /**
   * shiftNumber is read back as isSecureTable.
   */
  public boolean isSecureTable() { return this.shiftNumber; }

  public void setSupportCertKeypad(boolean support) { this.supportCertKeypad = support; }
  /**
   * supportCertKeypad is read back as isMarkKeys.
   */
  public boolean isMarkKeys() { return this.supportCertKeypad; }

  public void setToolTipYPos(int yPos) { this.toolTipYPos = yPos; }
  public int getPadOffset() { return this.toolTipYPos; }
  public int getToolTipGap() { return this.toolTipYPos; }

  public void setShowPopup(boolean showPopup) { this.showPopup = showPopup; }
  /**
   * showPopup is read back as hasPending.
   */
  public boolean hasPending() { return this.showPopup; }

  public void setToolTipVisible(boolean visible) { this.toolTipVisible = visible; }
  /**
   * Both getters return toolTipVisible.
   */
  public boolean isUseToolTip() { return this.toolTipVisible; }
  public boolean isToolTipEnabled() { return this.toolTipVisible; }

  /**
   * Writes active, the same flag setActive writes, which the three getters below return.
   */
  public void setFakeButtonPress(boolean fake) { this.active = fake; }
  public boolean isCancelTouchOnRelease() { return this.active; }
  public boolean isTouchInput() { return this.active; }
  public boolean isUseTouchListener() { return this.active; }

  /**
   * One call sets interactive and autoReset to the same value; setInteractive and setAutoReset can
   * later split them.
   */
  public void setUseResetInit(boolean use) { this.interactive = use; this.autoReset = use; }

  public void setNoSound(boolean noSound) { this.noSound = noSound; }
  /**
   * noSound is read by both getters; setVibrate and setVibration go to the map and do not change
   * it.
   */
  public boolean isMuteSound() { return this.noSound; }
  public boolean isSoundDisabled() { return this.noSound; }

  public void setNFilterView(View view) { this.nFilterView = view; }
  public View getContainerView() { return this.nFilterView; }
  public View getContainer() { return this.nFilterView; }
  public View getKeypadView() { return this.nFilterView; }
  public View getRootLayout() { return this.nFilterView; }
  public View getTargetView() { return this.nFilterView; }
  public View getContentView() { return this.nFilterView; }

  public void setParentView(View view) { this.parentView = view; }
  /**
   * parentView is also cleared by release.
   */
  public View getParentView() { return this.parentView; }

  public void setActivityForXml(boolean forXml) { this.activityForXml = forXml; }
  /**
   * activityForXml is returned by isActivityLayout and hasOwnLayout; isActivityMode below stays
   * false regardless.
   */
  public boolean isActivityLayout() { return this.activityForXml; }
  public boolean hasOwnLayout() { return this.activityForXml; }

  public void setRootLayoutName(String name) { this.rootLayoutName = name; }
  /**
   * Returns the name given to setRootLayoutName; getLayoutName below returns null whatever this
   * holds.
   */
  public String getContainerName() { return this.rootLayoutName; }

  public void setViewTopLayoutable(boolean layoutable) { this.viewTopLayoutable = layoutable; }
  public boolean isAdjustTopMargin() { return this.viewTopLayoutable; }
  public boolean isHidden() { return this.viewTopLayoutable; }
  public boolean isDebugMode() { return this.viewTopLayoutable; }
  public boolean isHiddenOnStart() { return this.viewTopLayoutable; }

  public void setCustomTopToolbar(boolean custom) { this.customTopToolbar = custom; }
  /**
   * customTopToolbar is read by isFixedButtonSize, isFixedLayout and isStretched.
   */
  public boolean isFixedButtonSize() { return this.customTopToolbar; }
  public boolean isFixedLayout() { return this.customTopToolbar; }
  public boolean isStretched() { return this.customTopToolbar; }

  public void setTopToolbarHeight(int height) { this.topToolbarHeight = height; }
  public int getTitleHeight() { return this.topToolbarHeight; }
  public int getIndexHeight() { return this.topToolbarHeight; }
  public int getFixedHeight() { return this.topToolbarHeight; }
  public int getFunctionBarHeight() { return this.topToolbarHeight; }
  public int getTopBarHeight() { return this.topToolbarHeight; }

  public void setPreButtonLayout(String layout) { this.preButtonLayout = layout; }
  public String getCancelButtonSize() { return this.preButtonLayout; }
  public String getMoveButtonSize() { return this.preButtonLayout; }
  public String getFirstButtonSize() { return this.preButtonLayout; }
  public String getClearButtonSize() { return this.preButtonLayout; }
  public String getKeypadButtonSize() { return this.preButtonLayout; }

  public void setNextButtonLayout(String layout) { this.nextButtonLayout = layout; }
  public String getConfirmButtonSize() { return this.nextButtonLayout; }
  public String getActionButtonSize() { return this.nextButtonLayout; }
  public String getSubmitButtonSize() { return this.nextButtonLayout; }
  public String getLaunchButtonSize() { return this.nextButtonLayout; }
  public String getOkButtonSize() { return this.nextButtonLayout; }

  public void setDoneButtonLayout(String layout) { this.doneButtonLayout = layout; }
  public String getHelpButtonSize() { return this.doneButtonLayout; }
  public String getResetButtonSize() { return this.doneButtonLayout; }
  public String getThirdButtonSize() { return this.doneButtonLayout; }
  public String getSuperButtonSize() { return this.doneButtonLayout; }
  public String getBackButtonSize() { return this.doneButtonLayout; }

  public void setButtonHeight(int height) { this.buttonHeight = height; }
  /**
   * buttonHeight is separate from keyHeight; setButtonHeight changes only getButtonHeight.
   */
  public int getButtonHeight() { return this.buttonHeight; }

  public void setCharKeyPadButtonHeight(int height) { this.keyHeight = height; }
  public void setNumKeyPadButtonHeight(int height) { this.keyHeight = height; }
  public int getKeyHeight() { return this.keyHeight; }
  public int getFixedWidth() { return this.keyHeight; }
  public int getKeySize() { return this.keyHeight; }

  public void setNumPadHeight(float ratio) { this.numPadHeight = ratio; }
  public float getSizeRatio() { return this.numPadHeight; }

  public void setAnyDensity(boolean anyDensity) { this.anyDensity = anyDensity; }
  /**
   * anyDensity is read back as isFixedRatio.
   */
  public boolean isFixedRatio() { return this.anyDensity; }

  public void setKeypadWidthPercent(int percent) { this.keypadWidthPercent = percent; }
  /**
   * An int percentage stored as given, with no clamp to 0..100.
   */
  public int getWidthPercent() { return this.keypadWidthPercent; }

  public void setKeypadMargin(int margin) { this.keypadMargin = margin; }
  public int getLeftMargin() { return this.keypadMargin; }
  public int getRightMargin() { return this.keypadMargin; }

  public void setKeypadOffset(int offset) { this.keypadOffset = offset; }
  /**
   * keypadOffset comes back as getBottomMargin; setMarginHeight goes to the map and does not
   * change it.
   */
  public int getBottomMargin() { return this.keypadOffset; }

  public void setKeypadGap(int gap) { this.keypadGap = gap; }
  public int getSideMargin() { return this.keypadGap; }

  public void setKeypadOrder(int[] order) { this.keypadOrder = order; }
  public int[] getLayoutRules() { return this.keypadOrder; }

  public void setForegroundDrawableNames(HashMap<Integer, String> names) { this.keyMap = names; }
  public void setKeyMap(HashMap<Integer, String> keyMap) { this.keyMap = keyMap; }
  /**
   * setKeyMap and setForegroundDrawableNames both write keyMap, so the later call wins.
   */
  public HashMap<Integer, String> getKeyMap() { return this.keyMap; }

  public void setBackgroundDrawableName(String name) { this.backgroundDrawableName = name; }
  /**
   * Returns the name given to setBackgroundDrawableName; setKeyType(int) does not change it,
   * because it writes the stored map.
   */
  public String getKeyType() { return this.backgroundDrawableName; }

  public void setNumPadBackground(String name) { this.numPadBackground = name; }
  public String getBackgroundResName() { return this.numPadBackground; }
  /**
   * Both getters return numPadBackground.
   */
  public String getKeyBackground() { return this.numPadBackground; }

  public void setNumPadSrc(String src) { this.numPadSrc = src; }
  /**
   * numPadSrc is read back as getImageSuffix.
   */
  public String getImageSuffix() { return this.numPadSrc; }

  public void setEmptyButtonRes(String res) { this.emptyButtonRes = res; }
  /**
   * emptyButtonRes is read back as getBlankKeyImage.
   */
  public String getBlankKeyImage() { return this.emptyButtonRes; }

  public void setDeleteButtonDrawables(String[] names) { this.deleteButtonDrawables = names; }
  public String[] getClearDrawableNames() { return this.deleteButtonDrawables; }
  public String[] getDeleteButtonResources() { return this.deleteButtonDrawables; }
  public String[] getEnterButtonResources() { return this.deleteButtonDrawables; }

  public void setReplaceButtonDrawables(String[] names) { this.replaceButtonDrawables = names; }
  public String[] getBackspaceDrawableNames() { return this.replaceButtonDrawables; }
  public String[] getCancelButtonResources() { return this.replaceButtonDrawables; }

  public void setBezelSizeWithColor(int size, int color) { this.bezelSize = size; this.bezelColor = color; }
  public int getBottomPanelPadding() { return this.bezelSize; }
  public int getBottomPanelColor() { return this.bezelColor; }

  public void setNumKeyPadBackgroundColor(int color) { this.numKeyPadBackgroundColor = color; }
  /**
   * numKeyPadBackgroundColor is read back as getTopPanelColor.
   */
  public int getTopPanelColor() { return this.numKeyPadBackgroundColor; }

  /**
   * Writes landscape, shared with setLandscape.
   */
  public void setBackgroundClickClose(boolean close) { this.landscape = close; }

  /**
   * Writes secure, shared with setSecure.
   */
  public void setParentViewClickable(boolean clickable) { this.secure = clickable; }

  public void setDesc(String title) { this.title = title; }
  public void setTitle(String title) { this.title = title; }
  public String getTitle() { return this.title; }

  /**
   * Writes subtitle, as setSubtitle does, not subtitleText.
   */
  public void setDescSecond(String subtitle) { this.subtitle = subtitle; }

  public void setKeypadType(long keypadType) { this.keypadType = keypadType; }
  public long getKeypadType() { return this.keypadType; }

  public void setOnClickListener(NFilterOnClickListener listener) { this.listener = listener; }
  public NFilterOnClickListener getOnClickListener() { return this.listener; }

  public void setKeypadTag(String tag) { this.tag = tag; }

  public void setShowKeys(boolean showKeys) { this.showKeys = showKeys; }
  /**
   * showKeys starts true, so isShowKeys is true until set otherwise.
   */
  public boolean isShowKeys() { return this.showKeys; }

  public void setStyle(int style) { this.style = style; }
  /**
   * Style and theme are read through Keypad-prefixed getters; setStyleName writes the map, not
   * style.
   */
  public int getKeypadStyle() { return this.style; }
  public void setTheme(String theme) { this.theme = theme; }
  public String getKeypadTheme() { return this.theme; }

  /**
   * From here to getLayoutName every method returns a fixed value and reads no field, so no setter
   * in this class changes what it reports; for example, isUseDialog is always false whatever else
   * was set.
   */
  public String getViewMode() { return VIEW_MODE; }
  public String getViewType() { return VIEW_MODE; }
  public boolean isActivityMode() { return false; }
  public boolean isShowIndex() { return true; }
  public boolean isVisible() { return true; }
  public boolean isFinished() { return false; }
  /**
   * Both build a new two-element array of nulls on each call; they do not return buttonLabels or
   * buttonTexts.
   */
  public String[] getLabels() { return new String[2]; }
  public String[] getHints() { return new String[2]; }
  public boolean isAllowed() { return true; }
  public boolean isAutoConfirm() { return true; }
  public boolean isUseDialog() { return false; }
  public boolean isDirectEncrypt() { return false; }
  public boolean isUseAes() { return false; }
  public boolean isSimpleEncData() { return false; }
  public boolean isShortEncData() { return false; }
  public boolean isSeedOmitted() { return false; }
  public boolean isPositionMode() { return false; }
  public boolean isCapsLockEnabled() { return false; }
  public boolean isEncryptedInput() { return false; }
  public boolean isDummyDisabled() { return false; }
  public boolean isTopAligned() { return false; }
  public boolean isTouchMode() { return false; }
  public boolean isNavigationEnabled() { return false; }
  public int getDeleteMode() { return 0; }
  public int getDeleteOption() { return 0; }
  public String getEnterButtonOption() { return ""; }
  public String getModeName() { return null; }
  public int getInputType() { return 0; }
  public String getDescription() { return null; }
  public String getLayoutName() { return null; }

  public void setInputData(byte[] data) { this.inputData = data; }
  public void storeBytes(byte[] data) { this.inputData = data; }
  public void setDummyData(byte[] data) { this.inputData = data; }
  public void setInputBytes(byte[] data) { this.inputData = data; }
  public byte[] getInputData() { return this.inputData; }
  public byte[] getInputBytes() { return this.inputData; }
  public byte[] getEncryptionKey() { return this.inputData; }
  public byte[] getEncryptKey() { return this.inputData; }
  public byte[] getSlotIndex() { return this.inputData; }

  /**
   * Drops the five references to Views and the listener; arrays, strings, numbers and the stored
   * map keep their values, so the other getters still answer after release.
   */
  public void release() {
    this.nFilterView = null;
    this.parentView = null;
    this.view = null;
    this.anchorView = null;
    this.listener = null;
  }

  // values stored for the keypads that read them later
  public void setResizable(boolean value) { this.stored.put("setResizable", value); }
  /**
   * setLocale and setLocaleName use separate keys, so both entries can exist at once.
   */
  public void setLocale(String value) { this.stored.put("setLocale", value); }
  public void setCustomDisplaySize(boolean value) { this.stored.put("setCustomDisplaySize", value); }
  public void setCustomDisplayWidth(int value) { this.stored.put("setCustomDisplayWidth", value); }
  public void setCustomDisplayHeight(int value) { this.stored.put("setCustomDisplayHeight", value); }
  public void setOriginalKeyPad(boolean value) { this.stored.put("setOriginalKeyPad", value); }
  public void setUseSerialNumBottomSpecialKey(boolean value) { this.stored.put("setUseSerialNumBottomSpecialKey", value); }
  public void setUsingRootLinearLayout(boolean value) { this.stored.put("setUsingRootLinearLayout", value); }
  public void setEmptyClipDataMessage(String value) { this.stored.put("setEmptyClipDataMessage", value); }
  public void setMaxKeyPadHeight(int value) { this.stored.put("setMaxKeyPadHeight", value); }
  public void setMarginHeight(int value) { this.stored.put("setMarginHeight", value); }
  public void setNoPadding(boolean value) { this.stored.put("setNoPadding", value); }
  public void setBottomDeleteButtonVisible(boolean value) { this.stored.put("setBottomDeleteButtonVisible", value); }
  public void setBottomDeleteButtonChange(boolean value) { this.stored.put("setBottomDeleteButtonChange", value); }
  public void setBottomReplaceButtonVisible(boolean value) { this.stored.put("setBottomReplaceButtonVisible", value); }
  public void setOkCancelChange(boolean value) { this.stored.put("setOkCancelChange", value); }
  public void setAscii(boolean value) { this.stored.put("setAscii", value); }
  public void setDecodedKey(String value) { this.stored.put("setDecodedKey", value); }
  public void setHintBytes(byte[] value) { this.stored.put("setHintBytes", value); }
  public void setExitOnBack(boolean value) { this.stored.put("setExitOnBack", value); }
  /**
   * Stores into the map; the secure field behind isSecure is untouched.
   */
  public void setSecureInput(boolean value) { this.stored.put("setSecureInput", value); }
  public void setPassLength(int value) { this.stored.put("setPassLength", value); }
  public void setDebugMode(boolean value) { this.stored.put("setDebugMode", value); }
  public void setInputLimit(int value) { this.stored.put("setInputLimit", value); }
  public void setForceMode(boolean value) { this.stored.put("setForceMode", value); }
  public void setKeypadName(String value) { this.stored.put("setKeypadName", value); }
  public void setTimestamp(long value) { this.stored.put("setTimestamp", value); }
  public void setLocaleName(String value) { this.stored.put("setLocaleName", value); }
  public void setStyleName(String value) { this.stored.put("setStyleName", value); }
  public void setAllowRotation(boolean value) { this.stored.put("setAllowRotation", value); }
  public void setVibration(boolean value) { this.stored.put("setVibration", value); }
  public void setSizeMode(int value) { this.stored.put("setSizeMode", value); }
  public void setMaxDigits(int value) { this.stored.put("setMaxDigits", value); }
  public void setMinDigits(int value) { this.stored.put("setMinDigits", value); }
  /**
   * The map passed in is stored itself, not copied, like every array and map given to these
   * setters.
   */
  public void setExtraParams(HashMap<Integer, String> value) { this.stored.put("setExtraParams", value); }
  public void setCallbackId(String value) { this.stored.put("setCallbackId", value); }
  public void setAllowedFields(String[] value) { this.stored.put("setAllowedFields", value); }
  public void setBlockedFields(String[] value) { this.stored.put("setBlockedFields", value); }
  public void setAltLayout(boolean value) { this.stored.put("setAltLayout", value); }
  public void setShowKeyboard(boolean value) { this.stored.put("setShowKeyboard", value); }
  public void setReadOnly(boolean value) { this.stored.put("setReadOnly", value); }
  public void setResultKey(String value) { this.stored.put("setResultKey", value); }
  public void setFirstLaunch(boolean value) { this.stored.put("setFirstLaunch", value); }
  public void setServerUrl(String value) { this.stored.put("setServerUrl", value); }
  /**
   * Goes into the map only; getKeypadMode reads functionBar, which this call leaves unchanged.
   */
  public void setKeypadMode(int value) { this.stored.put("setKeypadMode", value); }
  public void setSeedString(String value) { this.stored.put("setSeedString", value); }
  public void setCheckFlag(boolean value) { this.stored.put("setCheckFlag", value); }
  public void setLength(int value) { this.stored.put("setLength", value); }
  public void setMasking(boolean value) { this.stored.put("setMasking", value); }
  public void setKeyType(int value) { this.stored.put("setKeyType", value); }
  public void setBitmapEnabled(boolean value) { this.stored.put("setBitmapEnabled", value); }
  public void setLabelText(String value) { this.stored.put("setLabelText", value); }
  /**
   * Stored in the map; the scale field and getScale are untouched.
   */
  public void setTextScale(float value) { this.stored.put("setTextScale", value); }
  public void setRandomize(boolean value) { this.stored.put("setRandomize", value); }
  public void setKeyboardDistribution(boolean value) { this.stored.put("setKeyboardDistribution", value); }
  public void setHelpText(String value) { this.stored.put("setHelpText", value); }
  /**
   * Only fills the map; it does not change NFilterDecoder's timeout.
   */
  public void setTimeout(int value) { this.stored.put("setTimeout", value); }
  public void setKeyLabels(String[] value) { this.stored.put("setKeyLabels", value); }
  public void setKeyValues(String[] value) { this.stored.put("setKeyValues", value); }
  public void setShuffle(boolean value) { this.stored.put("setShuffle", value); }
  public void setExtraOption(boolean value) { this.stored.put("setExtraOption", value); }
  public void setCaption(String value) { this.stored.put("setCaption", value); }
  /**
   * Stored under its own name like the setters, although the name has no set prefix.
   */
  public void loadKey(String value) { this.stored.put("loadKey", value); }
  /**
   * The byte array is stored itself in the map, so changes the caller makes afterwards show in the
   * entry.
   */
  public void setPreFilledData(byte[] value) { this.stored.put("setPreFilledData", value); }
  public void setPlainTextMode(boolean value) { this.stored.put("setPlainTextMode", value); }
  public void setDigitCount(int value) { this.stored.put("setDigitCount", value); }
  public void setNumericMode(boolean value) { this.stored.put("setNumericMode", value); }
  /**
   * Overload of setKeypadType(long) that writes the map, not the keypadType field.
   */
  public void setKeypadType(String value) { this.stored.put("setKeypadType", value); }
  public void setMaskStyle(int value) { this.stored.put("setMaskStyle", value); }
  public void setStrictMode(boolean value) { this.stored.put("setStrictMode", value); }
  public void setInputTag(String value) { this.stored.put("setInputTag", value); }
  public void setSizeSpec(String value) { this.stored.put("setSizeSpec", value); }
  public void setSkipVerify(boolean value) { this.stored.put("setSkipVerify", value); }
  public void setMaskInput(boolean value) { this.stored.put("setMaskInput", value); }
  public void setEnableFeedback(boolean value) { this.stored.put("setEnableFeedback", value); }
  public void setRetryLimit(int value) { this.stored.put("setRetryLimit", value); }
  public void setPaddingSize(int value) { this.stored.put("setPaddingSize", value); }
  /**
   * An int in the map, apart from the long seed field and from setSeedString's entry.
   */
  public void setScrambleSeed(int value) { this.stored.put("setScrambleSeed", value); }
  /**
   * Uses the key setKeyLabelsMap, so it does not replace the String[] entry stored by the other
   * setKeyLabels overload.
   */
  public void setKeyLabels(HashMap<Integer, String> value) { this.stored.put("setKeyLabelsMap", value); }
  public void setKeyIcons(String[] value) { this.stored.put("setKeyIcons", value); }
  public void setVibrate(boolean value) { this.stored.put("setVibrate", value); }
  public void setNonce(String value) { this.stored.put("setNonce", value); }
  public void setForceRefresh(boolean value) { this.stored.put("setForceRefresh", value); }
  public void setReuseController(boolean value) { this.stored.put("setReuseController", value); }
  public void setCipherName(String value) { this.stored.put("setCipherName", value); }
  public void setSignature(String value) { this.stored.put("setSignature", value); }
}
