package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;

import java.util.HashMap;

public class KeypadConfig {
  private NFilterOnClickListener listener;
  private byte[] keyBytes;
  private View view;
  private boolean multiLine;
  private boolean scrambled;
  private long delay;
  private byte[] labelBytes = "".getBytes();
  private String hint = "";
  private byte[] cipherBytes = "".getBytes();
  private String titleText = "";
  private int gap = 64;
  private int columnCount = 1;
  private int repeatCount = 1;
  private int keyCount = 10;
  private int gridIndex = 0;
  private int padding = 0;
  private boolean secure = false;
  private boolean active = true;
  private boolean cancelable = false;
  private boolean fullscreen = false;
  private boolean autoFocus = false;
  private int minWidth = 0;
  private long seed = 2986451623921606016L;
  private String statusText = "";
  private boolean hasTitle = false;
  private boolean autoReset = true;
  private boolean inputEnabled = true;
  private boolean focusable = true;
  private boolean wrapText = true;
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
  private String subtitleText = null;
  private String fontName = null;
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
  private boolean interactive = true;
  private boolean loading = false;
  private int rows = 0;
  private int spacing = 0;
  private int retryCount = 0;
  private int iconRes = 0;
  private int[] keyOrder = null;
  private String suffix = null;
  private boolean buttonsVisible = false;
  private float scale = 0.0F;
  private int offsetX = 0;
  private int offsetY = 0;
  private int pageCount = 0;
  private String extraText = null;
  private HashMap<Integer, String> labelMap = null;
  private String placeholder = null;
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
  private View anchorView = null;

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

  public void setNumericOnly(boolean numericOnly) {
    this.numericOnly = numericOnly;
  }

  public String getCancelLabel() {
    return this.cancelLabel;
  }

  public static String decodeText(String str) {
    char[] chars = new char[str.length()];

    for (int i = chars.length-1 ; i >= 0; ) {
      chars[i]     = (char) (str.charAt(i) ^ 0x66);
      i -= 1;
      if (i<0) break;
      chars[i]     = (char) (str.charAt(i) ^ 0x03);
      i -= 1;
    }
    return new String(chars);
  }

  public boolean isInputEnabled() {
    return this.inputEnabled;
  }

    public static String decodeString(String s) { return s; }

    public static String decodeKey(String s) { return s; }
}
