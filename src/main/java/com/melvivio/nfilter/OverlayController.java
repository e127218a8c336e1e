/*
 * Drives a twelve-key digit keypad shown over a screen or inside an activity. isItemVisible finds
 * and sizes the layout, lays out the index bar and function buttons, then places ten digits and
 * two blanks on the keys. Each key press stores a decoy-padded label and one encrypted byte in
 * parallel arrays indexed by inputLength, and onCreate removes the last entry. Every change
 * reaches the registered listeners as NFilterTO objects built in notifyListeners. Listener classes
 * reach private state through the static accessors. release and destroy wipe the stored input and
 * the button references.
 */
package com.melvivio.nfilter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Arrays;

class OverlayController extends NFilterController {
   private ImageButton backButton = null;
   private boolean talkbackEnabled = false;
   /**
    * Maps each digit slot 0..9 to the button position holding it, in left-to-right order of
    * non-blank keys. setupKeyButtons fills it and indexOfKey searches it.
    */
   private int[] keyIndices = new int[10];
   private ImageButton cancelButton = null;
   private int buttonHeight;
   private ImageButton enterButton = null;
   /**
    * When true, orientation changes reshuffle the keys, each new key order clears the input, key
    * bytes are drawn fresh, and focus-1000 updates are sent. When false, all of these change.
    */
   private boolean autoReset = true;
   private Button textButton = null;
   private LinearLayout layout;
   /**
    * One byte per entered key, taken from the encryption in onKeyPressed; slots cleared by
    * deletion or reset hold -1.
    */
   private byte[] encryptedBytes = null;
   private ImageButton okButton = null;
   private int backgroundResId = 0;
   private ImageButton clearButton = null;
   /**
    * Counts the keys entered and indexes the next free slot of the per-key arrays; onKeyPressed
    * stops it at inputCapacity.
    */
   private int inputLength = 0;
   /**
    * Set after a deletion when the config's delete mode is nonzero, cleared by the next key press,
    * and sent to listeners in each transfer.
    */
   private boolean deleting = false;
   private String description = null;
   private String[] randomChars;
   private String noHeadsetDescription = null;
   /**
    * Both constructors replace this with the config's max length and size the per-key arrays from
    * it.
    */
   private int inputCapacity = 64;
   private char[] passwordChars = null;
   private boolean plainEnabled = false;
   private ViewGroup topPanel;
   /**
    * Holds the decoy-padded digit string for each key; their concatenation is what the config's
    * input data receives.
    */
   private String[] keyLabels = null;
   private ViewGroup bottomPanel;
   private final int sequenceSize = 10;
   private final int keyCount = 12;
   private int buttonWidth;
   private String base64Prefix;
   private boolean plainNormalEnabled = false;
   /**
    * Read and written only through the static accessors below.
    */
   private int selectedIndex = -1;
   private boolean hidden = false;

   public OverlayController(Context context, KeypadConfig conf) {
      super(context, conf);
      // The ten entries randomString picks from.
      this.randomChars = new String[]{KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode("")};
      // Encoded once; notifyListeners puts it between the key hex and the encrypted payload unless
      // simple enc data is configured.
      this.base64Prefix = NFilterUtils.base64Encode(KeypadConfig.decodeText("").getBytes());
      // A max length of 0 makes every key press ignored, because onKeyPressed needs inputLength to
      // differ from inputCapacity.
      this.inputCapacity = conf.getMaxLength();
      // Twelve slots, matching the twelve positions that shuffleKeys fills.
      this.buttons = new ImageButton[12];
      this.keyLabels = new String[this.inputCapacity];
      this.encryptedBytes = new byte[this.inputCapacity];
      this.passwordChars = new char[this.inputCapacity];
      this.plainNormalEnabled = conf.isPlainNormalData();
      this.plainEnabled = conf.isPlainData();
      this.talkbackEnabled = conf.isTalkbackViaSpeaker();
      this.autoReset = conf.isAutoReset();
      this.description = conf.getClearButtonDescription();
      this.noHeadsetDescription = conf.getNoHeadsetDescription();
   }

   public OverlayController(Context context, String pkgName, KeypadConfig conf) {
      super(context, pkgName, conf);
      this.randomChars = new String[]{CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText("")};
      this.base64Prefix = NFilterUtils.base64Encode(CryptoEngine.xorDecode("").getBytes());
      this.inputCapacity = conf.getMaxLength();
      this.buttons = new ImageButton[12];
      this.keyLabels = new String[this.inputCapacity];
      this.encryptedBytes = new byte[this.inputCapacity];
      this.passwordChars = new char[this.inputCapacity];
      this.plainNormalEnabled = conf.isPlainNormalData();
      this.plainEnabled = conf.isPlainData();
      this.talkbackEnabled = conf.isTalkbackViaSpeaker();
      this.autoReset = conf.isAutoReset();
      this.description = conf.getClearButtonDescription();
      this.noHeadsetDescription = conf.getNoHeadsetDescription();
   }

   @Override
   public boolean isItemVisible(ScreenLayoutHelper screen) {
      // Returns false without touching any view when setup fails; otherwise it builds the keypad
      // and always ends with true.
      if(!this.checkSetup()) {
         return false;
      } else {
         int layoutId;
         // The layout id is used only when the keypad is part of the activity layout; a failed
         // lookup yields 0 and is only logged.
         if(this.config.getViewMode().equals(KeypadConfig.decodeText(""))) {
            layoutId = this.resources.getIdentifier(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), this.packageName);
            if(layoutId == 0) {
               NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
            }
         } else {
            layoutId = this.resources.getIdentifier(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), this.packageName);
            if(layoutId == 0) {
               NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
            }
         }

         int value;
         if(!this.config.isActivityLayout()) {
            this.layout = (LinearLayout)this.config.getKeypadView();
            // Without the index bar, the keypad height is fixed here. It is four item heights, or
            // five configured key heights when set: key height 60 gives 300 px at full width (-1).
            if(!this.showIndex) {
               value = screen.getItemSize() * 4;
               // Orientation 1 is passed to applyOrientationSwap as 1 and any other value as 2;
               // the height rule is the same for both.
               if(screen.orientation == 1) {
                  screen.applyOrientationSwap(1);
                  if(this.config.getKeyHeight() != 0) {
                     value = this.config.getKeyHeight() * 5;
                  }

                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, value);
                  this.layout.setLayoutParams(params);
               } else {
                  screen.applyOrientationSwap(2);
                  if(this.config.getKeyHeight() != 0) {
                     value = this.config.getKeyHeight() * 5;
                  }

                  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, value);
                  this.layout.setLayoutParams(params);
               }
            }
         } else {
            this.layout = (LinearLayout)this.activity.findViewById(layoutId);
         }

         ViewGroup.MarginLayoutParams margins;
         // Hidden-on-start shifts the keypad up by the full window height through a negative top
         // margin. The view keeps its place in the layout rather than being removed.
         if(!this.config.getViewMode().equals(CryptoEngine.xorDecode("")) && this.config.isHiddenOnStart()) {
            margins = (ViewGroup.MarginLayoutParams)this.layout.getLayoutParams();
            margins.topMargin = -this.activity.getWindow().getDecorView().getHeight();
            this.layout.setLayoutParams(margins);
         }

         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(this.secure).toString());
         // In secure mode the layout stops taking clicks and its background becomes transparent
         // (color 0); setClickable(!secure) is always false in this branch.
         if(!this.config.getViewMode().equals(KeypadConfig.decodeText("")) && this.secure) {
            this.layout.setClickable(!this.secure);
            this.layout.setBackgroundColor(0);
         } else if(!this.config.getViewMode().equals(CryptoEngine.xorDecode("")) && !this.secure) {
            this.layout.setClickable(!this.secure);
         }

         // Outside secure mode in landscape, tapping the layout itself hides the keypad and
         // notifies listeners.
         if(!this.secure && this.landscape) {
            this.layout.setOnClickListener(new OverlayCloseClickListener(this));
         }

         // Bottom panel padding applies only when both padding and color are nonzero, using the
         // same value on all four sides.
         if(this.config.getBottomPanelPadding() != 0 && this.config.getBottomPanelColor() != 0) {
            value = this.config.getBottomPanelPadding();
            this.bottomPanel = (ViewGroup)this.findViewByName(KeypadConfig.decodeText(""));
            if(this.bottomPanel != null) {
               this.bottomPanel.setBackgroundColor(this.config.getBottomPanelColor());
               this.bottomPanel.setPadding(value, value, value, value);
            }
         }

         if(this.config.getTopPanelColor() != 0) {
            value = this.config.getTopPanelColor();
            this.topPanel = (ViewGroup)this.findViewByName(CryptoEngine.xorDecode(""));
            if(this.topPanel != null) {
               this.topPanel.setBackgroundColor(value);
            }
         }

         // With no configured key height, tablets in the matched view mode use two thirds of the
         // item size (120 becomes 80); other devices use the full item size.
         if(NFilterUtils.isTablet(this.context) && this.config.getViewMode().equals(KeypadConfig.decodeText(""))) {
            if(this.config.getKeyHeight() == 0) {
               this.buttonHeight = (int)(screen.getItemSize() / 1.5);
            } else {
               this.buttonHeight = this.config.getKeyHeight();
            }
         } else if(this.config.getKeyHeight() == 0) {
            this.buttonHeight = screen.getItemSize();
         } else {
            this.buttonHeight = this.config.getKeyHeight();
         }

         this.buttonWidth = screen.getCellSize();
         NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(this.buttonHeight).toString());
         // Order matters: both bars are sized and wired first. setKeyOrder then builds the digit
         // keys and, with autoReset, clears the input and notifies listeners.
         this.layoutButtons(screen);
         this.setupButtons();
         this.setKeyOrder(this.shuffleKeys());
         return true;
      }
   }

   @Override
   public View findViewByName(String viewName) {
      // Outside activity-layout mode, names resolve only inside the keypad view, so views
      // elsewhere in the activity are not found.
      if(!this.config.isActivityLayout()) {
         return this.layout.findViewById(this.resources.getIdentifier(viewName, CryptoEngine.xorDecode(""), this.packageName));
      }
      return super.findViewByName(viewName);
   }

   /**
    * Static bridges through which listener classes reach private state and methods; each setter
    * returns the value it stored.
    */
   public static int[] shuffleKeysOf(OverlayController owner) {
      return owner.shuffleKeys();
   }

   public static int getSelectedIndex(OverlayController owner) {
      return owner.selectedIndex;
   }

   public static int setSelectedIndex(OverlayController owner, int index) {
      owner.selectedIndex = index;
      return index;
   }

   public static int indexOfKeyOf(OverlayController owner, Integer key) {
      return owner.indexOfKey(key);
   }

   public static LinearLayout getLayout(OverlayController owner) {
      return owner.layout;
   }

   public static String getButtonValueOf(OverlayController owner, View view) {
      return owner.getButtonValue(view);
   }

   public static void notifyListenersOf(OverlayController owner, long focus) {
      owner.notifyListeners(focus);
   }

   public static void onKeyPressedOf(OverlayController owner, View view, int[] keyOrder, int[] randomOrder) {
      owner.onKeyPressed(view, keyOrder, randomOrder);
   }

   public static void setKeyOrderOf(OverlayController owner, int[] keyOrder) {
      owner.setKeyOrder(keyOrder);
   }

   public static int[] getKeyIndices(OverlayController owner) {
      return owner.keyIndices;
   }

   public static boolean isHidden(OverlayController owner) {
      return owner.hidden;
   }

   public static boolean setHidden(OverlayController owner, boolean hidden) {
      owner.hidden = hidden;
      return hidden;
   }

   @Override
   public void onItemChanged(ScreenLayoutHelper screen) {
      NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(screen).toString());
      // A layout change re-sizes only the index bar. Keys are reshuffled, and entered input
      // dropped, only with autoReset, so otherwise the key positions stay as they were.
      this.layoutButtons(screen);
      if(this.autoReset) {
         int[] keyOrder = this.shuffleKeys();
         this.setKeyOrder(keyOrder);
      }

   }

   private void setupButtons() {
      int cellWidth = this.buttonWidth;
      int cellHeight = this.buttonHeight;
      // Each function button is looked up in the keypad view or the activity, and its whole setup
      // is skipped when the lookup returns null.
      if(!this.config.isActivityLayout()) {
         this.enterButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         this.enterButton = (ImageButton)this.findViewByName(KeypadConfig.decodeText(""));
      }

      if(this.enterButton != null) {
         // Content descriptions depend on the system language: one text for the matched language,
         // another for all others.
         if(NFilterUtils.getInstance().getSystemLanguage(this.context).equals(CryptoEngine.xorDecode(""))) {
            this.enterButton.setContentDescription(KeypadConfig.decodeText(""));
         } else {
            this.enterButton.setContentDescription(CryptoEngine.xorDecode(""));
         }

         this.enterButton.setSoundEffectsEnabled(!this.config.isSoundDisabled());
         // Index 0 of the enter resources names the image and index 1 the background; a result of
         // 0 or less keeps the layout's own drawable.
         int enterImageId = this.getResourceId(this.config.getEnterButtonResources()[0], KeypadResources.DRAWABLE);
         if(enterImageId > 0) {
            this.enterButton.setImageResource(enterImageId);
         }

         int enterBackgroundId = this.getResourceId(this.config.getEnterButtonResources()[1], KeypadResources.DRAWABLE);
         if(enterBackgroundId > 0) {
            this.enterButton.setBackgroundResource(enterBackgroundId);
         }

         this.setButtonSize(this.enterButton, cellWidth, cellHeight);
         this.enterButton.setOnClickListener(new DismissClickListener(this));
         this.enterButton.setOnLongClickListener(new OwnerLongClickListener(this));
         this.enterButton.setOnTouchListener(new ButtonTouchCancelListener(this));
         // The enter button is still wired but hidden (8 is View.GONE) when the enabled flag is
         // off.
         if(!this.enabled) {
            this.enterButton.setVisibility(8);
         }
      }

      if(!this.config.isActivityLayout()) {
         this.cancelButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         this.cancelButton = (ImageButton)this.findViewByName(KeypadConfig.decodeText(""));
      }

      if(this.cancelButton != null) {
         if(NFilterUtils.getInstance().getSystemLanguage(this.context).equals(CryptoEngine.xorDecode(""))) {
            this.cancelButton.setContentDescription(KeypadConfig.decodeText(""));
         } else {
            this.cancelButton.setContentDescription(CryptoEngine.xorDecode(""));
         }

         this.cancelButton.setSoundEffectsEnabled(!this.config.isSoundDisabled());
         int cancelImageId = this.getResourceId(this.config.getCancelButtonResources()[0], KeypadResources.DRAWABLE);
         if(cancelImageId > 0) {
            this.cancelButton.setImageResource(cancelImageId);
         }

         int cancelBackgroundId = this.getResourceId(this.config.getCancelButtonResources()[1], KeypadResources.DRAWABLE);
         if(cancelBackgroundId > 0) {
            this.cancelButton.setBackgroundResource(cancelBackgroundId);
         }

         this.setButtonSize(this.cancelButton, cellWidth, cellHeight);
         this.cancelButton.setOnClickListener(new DelayedActionClickListener(this));
         if(!this.visible) {
            this.cancelButton.setVisibility(8);
         }
      }

      if(!this.config.isActivityLayout()) {
         this.textButton = (Button)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         this.textButton = (Button)this.findViewByName(KeypadConfig.decodeText(""));
      }

      if(this.textButton != null) {
         if(NFilterUtils.getInstance().getSystemLanguage(this.context).equals(CryptoEngine.xorDecode(""))) {
            this.textButton.setContentDescription(KeypadConfig.decodeText(""));
         } else {
            this.textButton.setContentDescription(CryptoEngine.xorDecode(""));
         }

         this.textButton.setSoundEffectsEnabled(!this.config.isSoundDisabled());
         // The text button reuses the cancel resources: index 0 becomes its label when non-empty,
         // and index 1 its background.
         if(this.config.getCancelButtonResources()[0] != null && !this.config.getCancelButtonResources()[0].equals("")) {
            this.textButton.setText(this.config.getCancelButtonResources()[0]);
         }

         int parentKeyPadId = this.getResourceId(this.config.getCancelButtonResources()[1], KeypadResources.DRAWABLE);
         if(parentKeyPadId > 0) {
            this.textButton.setBackgroundResource(parentKeyPadId);
         }

         this.setButtonSize(this.textButton, cellWidth, cellHeight);
         this.textButton.setOnClickListener(new ShowScreenClickListener(this));
         if(!this.visible) {
            this.textButton.setVisibility(8);
         }
      }

      if(!this.config.isActivityLayout()) {
         this.clearButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         this.clearButton = (ImageButton)this.activity.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      }

      if(this.clearButton != null) {
         // A configured clear description is used only for the matched language; other languages
         // get the built-in text.
         if(this.description != null) {
            if(NFilterUtils.getInstance().getSystemLanguage(this.context).equals(KeypadConfig.decodeText(""))) {
               this.clearButton.setContentDescription(this.description);
            } else {
               this.clearButton.setContentDescription(CryptoEngine.xorDecode(""));
            }
         } else if(NFilterUtils.getInstance().getSystemLanguage(this.context).equals(KeypadConfig.decodeText(""))) {
            this.clearButton.setContentDescription(CryptoEngine.xorDecode(""));
         } else {
            this.clearButton.setContentDescription(KeypadConfig.decodeText(""));
         }

         this.clearButton.setSoundEffectsEnabled(!this.config.isSoundDisabled());
         this.setButtonSize(this.clearButton, cellWidth, cellHeight);
         this.clearButton.setOnClickListener(new OverlayDoneFocusClickListener(this));
         // The clear button is hidden in the matched view mode or when keys are not shown.
         if(this.config.getViewMode().equals(CryptoEngine.xorDecode("")) || !this.showKeys) {
            this.clearButton.setVisibility(8);
         }
      }

      // Navigation buttons are resolved only when navigation is enabled; in the matched view mode
      // they are hidden instead of wired.
      if(this.config.isNavigationEnabled()) {
         if(!this.config.isActivityLayout()) {
            // These lookups overwrite the okButton, backButton and clearButton fields that
            // layoutButtons set, because setupButtons runs after it.
            this.backButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
         } else {
            this.backButton = (ImageButton)this.activity.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
         }

         if(this.backButton != null) {
            if(!this.config.getViewMode().equals(KeypadConfig.decodeText(""))) {
               if(NFilterUtils.getInstance().getSystemLanguage(this.context).equals(CryptoEngine.xorDecode(""))) {
                  this.backButton.setContentDescription(KeypadConfig.decodeText(""));
               } else {
                  this.backButton.setContentDescription(CryptoEngine.xorDecode(""));
               }

               this.backButton.setSoundEffectsEnabled(!this.config.isSoundDisabled());
               this.setButtonSize(this.backButton, cellWidth, cellHeight);
               this.backButton.setOnClickListener(new OwnerStartClickListener(this));
            } else {
               this.backButton.setVisibility(8);
            }
         }

         if(!this.config.isActivityLayout()) {
            this.okButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
         } else {
            this.okButton = (ImageButton)this.activity.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
         }

         if(this.okButton != null) {
            if(!this.config.getViewMode().equals(KeypadConfig.decodeText(""))) {
               if(NFilterUtils.getInstance().getSystemLanguage(this.context).equals(CryptoEngine.xorDecode(""))) {
                  this.okButton.setContentDescription(KeypadConfig.decodeText(""));
               } else {
                  this.okButton.setContentDescription(CryptoEngine.xorDecode(""));
               }

               this.okButton.setSoundEffectsEnabled(!this.config.isSoundDisabled());
               this.setButtonSize(this.okButton, cellWidth, cellHeight);
               this.okButton.setOnClickListener(new OverlayNavPrevFocusClickListener(this));
            } else {
               this.okButton.setVisibility(8);
            }
         }

      }
   }

   private void layoutButtons(ScreenLayoutHelper screen) {
      String[] sizeParts;
      int cellSize = screen.getCellSize();
      int itemHeight;
      if(this.config.getKeyHeight() == 0) {
         itemHeight = screen.getItemSize();
      } else {
         itemHeight = this.config.getKeyHeight();
      }

      // Bar buttons default to half a cell wide and four fifths of an item high: cell 180 and item
      // 100 give 90 by 80.
      int barButtonWidth = cellSize / 2;
      int barButtonHeight = itemHeight - itemHeight / 5;
      RelativeLayout indexBar;
      if(!this.config.isActivityLayout()) {
         indexBar = (RelativeLayout)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         indexBar = (RelativeLayout)this.activity.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      }

      // The index bar view must exist in the layout. With no index bar shown, none of the bar
      // buttons are sized or wired.
      if(!this.showIndex) {
         indexBar.setVisibility(8);
         return;
      }

      // Unless the layout is fixed, the bar height is the configured top bar height, or twice the
      // status bar height when that is 0 (24 px gives 48 px).
      if(!this.config.isFixedLayout()) {
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)indexBar.getLayoutParams();
         if(this.useActivity) {
            params.height = this.config.getTopBarHeight() == 0 ? NFilterUtils.getStatusBarHeight(this.activity) * 2 : this.config.getTopBarHeight();
         } else {
            params.height = this.config.getTopBarHeight() == 0 ? NFilterUtils.getStatusBarHeight(this.context) * 2 : this.config.getTopBarHeight();
         }

         indexBar.setLayoutParams(params);
      }

      if(!this.config.isActivityLayout()) {
         this.okButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         this.okButton = (ImageButton)this.activity.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      }

      // The three bar buttons are used without null checks, so the layout must contain all of
      // them.
      this.okButton.setOnClickListener(new OverlayIndexBarNextFocusClickListener(this));
      if(this.config.getOkButtonSize() == null) {
         this.setButtonSize(this.okButton, barButtonWidth, barButtonHeight);
      } else {
         // A configured size string must split into two integers, width then height; otherwise
         // parseInt throws NumberFormatException.
         sizeParts = this.config.getOkButtonSize().split(KeypadConfig.decodeText(""));
         this.setButtonSize(this.okButton, Integer.parseInt(sizeParts[0]), Integer.parseInt(sizeParts[1]));
      }

      if(!this.config.isActivityLayout()) {
         this.backButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), this.packageName));
      } else {
         this.backButton = (ImageButton)this.activity.findViewById(this.resources.getIdentifier(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), this.packageName));
      }

      this.backButton.setOnClickListener(new ShowScreenClickListener(this));
      if(this.config.getBackButtonSize() == null) {
         this.setButtonSize(this.backButton, barButtonWidth, barButtonHeight);
      } else {
         sizeParts = this.config.getBackButtonSize().split(CryptoEngine.xorDecode(""));
         this.setButtonSize(this.backButton, Integer.parseInt(sizeParts[0]), Integer.parseInt(sizeParts[1]));
      }

      if(!this.config.isActivityLayout()) {
         this.clearButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         this.clearButton = (ImageButton)this.activity.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      }

      this.clearButton.setOnClickListener(new OverlayIndexBarPrevFocusClickListener(this));
      if(this.config.getClearButtonSize() == null) {
         this.setButtonSize(this.clearButton, barButtonWidth, barButtonHeight);
      } else {
         sizeParts = this.config.getClearButtonSize().split(KeypadConfig.decodeText(""));
         this.setButtonSize(this.clearButton, Integer.parseInt(sizeParts[0]), Integer.parseInt(sizeParts[1]));
      }

   }

   private void setButtonSize(View view, int targetWidth, int targetHeight) {
      // Fixed layouts keep their layout-defined sizes.
      if(this.config.isFixedLayout()) {
         return;
      }

      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
      params.width = targetWidth;
      // Vertical margins are subtracted so the view and its margins fill the target: target 100
      // with margins 5 and 5 gives 90. Width is set without subtracting margins.
      params.height = targetHeight - (params.topMargin + params.bottomMargin);
      view.setLayoutParams(params);
   }

   @Override
   public void onCreate() {
      // Removes the last entered key; with nothing entered it only sends the update. onResume
      // calls this too, so each resume also removes one key.
      if(this.inputLength - 1 == -1) {
         this.notifyListeners(0L);
      } else {
         // The freed slot is cleared before inputLength drops.
         this.keyLabels[this.inputLength - 1] = null;
         this.encryptedBytes[this.inputLength - 1] = -1;
         this.passwordChars[this.inputLength - 1] = 0;
         if(this.inputLength > 0) {
            --this.inputLength;
         }

         if(this.config.getDeleteMode() != 0) {
            this.deleting = true;
         }

         // Rebuilds the concatenated labels of the remaining keys and writes them to the config's
         // input data: labels 5816 and 2093 give 58162093.
         String str = "";

         for(int idx = 0; idx < this.inputLength; ++idx) {
            if(!this.keyLabels[idx].equals((Object)null)) {
               str = (new StringBuilder()).insert(0, str).append(this.keyLabels[idx]).toString();
            } else {
               NFilterLOG.i(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""));
            }
         }

         this.decoder.releaseEngine();
         this.config.setInputData(str.getBytes());
         this.notifyListeners(0L);
      }
   }

   @Override
   public void onPause() {
      // Replaces the label and byte arrays with new ones and resets the count, dropping all
      // entered keys without notifying listeners.
      this.keyLabels = new String[this.inputCapacity];
      this.encryptedBytes = new byte[this.inputCapacity];
      this.inputLength = 0;
      this.decoder.releaseEngine();
   }

   /**
    * Suppresses the API 16 lint check for setBackground, whose calls are guarded by SDK_INT
    * checks.
    */
   @TargetApi(16)
   private void setupKeyButtons(int[] keyOrder, int[] randomOrder) {
      NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
      String prefix = CryptoEngine.xorDecode("");
      this.backgroundResId = this.getResourceId(this.keyType, KeypadResources.DRAWABLE);
      NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(this.config.getKeypadStyle()).toString());
      NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(this.config.getKeypadTheme()).toString());
      // digitIndex counts only non-blank keys. Blanks at positions 3 and 7 leave keyIndices as
      // 0,1,2,4,5,6,8,9,10,11.
      int digitIndex = 0;

      for(int position = 0; position < 12; ++position) {
         int imageId;
         // A key map is used only when it has exactly ten entries; otherwise the image name is the
         // prefix followed by the key value.
         if(this.keyMap != null && this.keyMap.size() == 10) {
            imageId = this.getResourceId(this.keyMap.get(Integer.valueOf(keyOrder[position])), KeypadResources.DRAWABLE);
         } else {
            imageId = this.resources.getIdentifier((new StringBuilder()).insert(0, prefix).append(keyOrder[position]).toString(), KeypadConfig.decodeText(""), this.packageName);
         }

         NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(prefix).append(keyOrder[position]).toString());
         // A key with no image resource is a blank: shown but disabled. It gets either the
         // configured blank image with no background, or no image with a default background.
         if(imageId <= 0) {
            int blankId = this.resources.getIdentifier((new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(position + 1).toString(), KeypadConfig.decodeText(""), this.packageName);
            if(!this.config.isActivityLayout()) {
               this.buttons[position] = (ImageButton)this.layout.findViewById(blankId);
            } else {
               this.buttons[position] = (ImageButton)this.activity.findViewById(blankId);
            }

            this.buttons[position].setVisibility(0);
            this.buttons[position].setEnabled(false);
            if(this.config.getBlankKeyImage() != null) {
               this.buttons[position].setImageDrawable(this.resources.getDrawable(this.getResourceId(this.config.getBlankKeyImage(), KeypadResources.DRAWABLE)));
               if(Build.VERSION.SDK_INT < 16) {
                  this.buttons[position].setBackgroundDrawable((Drawable)null);
               } else {
                  this.buttons[position].setBackground((Drawable)null);
               }
            } else {
               this.buttons[position].setImageDrawable((Drawable)null);
               if(Build.VERSION.SDK_INT < 16) {
                  this.buttons[position].setBackgroundDrawable(this.resources.getDrawable(this.getResourceId(CryptoEngine.xorDecode(""), KeypadResources.DRAWABLE)));
               } else {
                  this.buttons[position].setBackground(this.resources.getDrawable(this.getResourceId(KeypadConfig.decodeText(""), KeypadResources.DRAWABLE)));
               }
            }

            // Exact class equality means subclasses of NFilterButton get no accessibility setup.
            if(this.buttons[position].getClass() == NFilterButton.class) {
               ((NFilterButton)this.buttons[position]).setIsSerialBlankButton(true);
               ((NFilterButton)this.buttons[position]).setNoHeadsetDescription(this.noHeadsetDescription);
            }

            NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
         } else {
            // Records this position for the next digit slot.
            this.keyIndices[digitIndex] = position;
            int buttonId = this.resources.getIdentifier((new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(position + 1).toString(), KeypadConfig.decodeText(""), this.packageName);
            if(!this.config.isActivityLayout()) {
               this.buttons[position] = (ImageButton)this.layout.findViewById(buttonId);
            } else {
               this.buttons[position] = (ImageButton)this.activity.findViewById(buttonId);
            }

            this.buttons[position].setVisibility(0);
            this.buttons[position].setEnabled(true);
            NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(buttonId).toString());
            // The tag puts the position first; getButtonValue later reads it back as the index
            // into keyOrder.
            this.buttons[position].setTag(this.makeTag(position, keyOrder[position]));
            NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(position).toString());
            NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(position).toString());
            if(Build.VERSION.SDK_INT < 16) {
               this.buttons[position].setBackgroundDrawable(this.resources.getDrawable(this.getResourceId(CryptoEngine.xorDecode(""), KeypadResources.DRAWABLE)));
            } else {
               this.buttons[position].setBackground(this.resources.getDrawable(this.getResourceId(KeypadConfig.decodeText(""), KeypadResources.DRAWABLE)));
            }

            if(this.buttons[position].getClass() == NFilterButton.class) {
               ((NFilterButton)this.buttons[position]).setUseTalkbackViaSpeaker(this.talkbackEnabled);
               ((NFilterButton)this.buttons[position]).setIsSerialBlankButton(false);
               ((NFilterButton)this.buttons[position]).setNoHeadsetDescription(this.noHeadsetDescription);
            }

            ++digitIndex;
            if(this.buttons[position] == null) {
               NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
            }

            // A key gets either a touch listener or a click listener, never both, and each shares
            // the current keyOrder and randomOrder.
            if(this.config.isTouchInput()) {
               this.buttons[position].setOnTouchListener(new OverlayKeyTouchListener(this, keyOrder, randomOrder));
            } else {
               this.buttons[position].setOnClickListener(new ViewArrayClickListener(this, keyOrder, randomOrder));
            }
         }

         // Key buttons must sit in a LinearLayout. Margins are subtracted on both axes, and this
         // sizing applies even when the layout is fixed.
         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.buttons[position].getLayoutParams();
         params.height = this.buttonHeight - (params.topMargin + params.bottomMargin);
         params.width = this.buttonWidth - (params.leftMargin + params.rightMargin);
         this.buttons[position].setSoundEffectsEnabled(!this.config.isSoundDisabled());
         this.buttons[position].setLayoutParams(params);

         // A failed drawable load is logged with its position, and the loop moves on to the next
         // key.
         try {
            if(imageId > 0) {
               this.buttons[position].setImageDrawable(this.resources.getDrawable(imageId));
            }

            if(this.backgroundResId > 0) {
               this.buttons[position].setBackgroundResource(this.backgroundResId);
            }
         } catch (Exception e) {
            NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(position).toString());
         }
      }

   }

   private void onKeyPressed(View view, int[] keyOrder, int[] randomOrder) {
      // A key press ends any deletion run, so listeners see deleting as false.
      this.deleting = false;
      // Presses are ignored once inputCapacity keys are stored.
      if(this.inputCapacity != this.inputLength) {
         // The decoder supplies a digit count and a slot, and the real value goes into that slot
         // of a decoy digit array. Count 4, slot 2, decoys 5,8,0,6 and value 1 give the label
         // 5816.
         byte[] val = this.decoder.padString(1, 10);
         int digitCount = val[0] & 0xFF;
         int slot = val[1] & 0xFF;
         int[] digits = this.decoder.getDigits(digitCount);
         String str = "";
         // The value stored is the digit's index in randomOrder, not the digit itself. The tag
         // gives the position and keyOrder gives the digit: position 4 holding 3, with randomOrder
         // starting 7,3, stores 1.
         digits[slot] = this.indexOfKeyIn(Integer.valueOf(keyOrder[Integer.valueOf(this.getButtonValue(view)).intValue()]), randomOrder);
         int i = 0;

         while(i < digits.length) {
            StringBuilder builder = (new StringBuilder()).insert(0, str).append(digits[i]);
            ++i;
            str = builder.append("").toString();
         }

         String str2 = "";
         for (i = 0; i < this.inputLength; i++) {
            str2 = str2 + CryptoEngine.xorDecode("");
         }

         // The digit is encrypted behind a prefix of inputLength filler copies, and only the byte
         // at offset inputLength is kept, one byte per key.
         this.encryptedBytes[this.inputLength] = NFilterUtils.getInstance()
                 .nSaferEncryptIntenal((str2 + keyOrder[Integer.valueOf(this.getButtonValue(view)).intValue()]).getBytes())[this.inputLength];
         this.keyLabels[this.inputLength] = str;
         ++this.inputLength;
         String finalStr = "";

         for(i = 0; i < this.inputLength; ++i) {
            if(!this.keyLabels[i].equals((Object)null)) {
               finalStr = (new StringBuilder()).insert(0, finalStr).append(this.keyLabels[i]).toString();
            } else {
               NFilterLOG.i(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""));
            }
         }

         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(Integer.valueOf(this.getButtonValue(view))).toString());
         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(Arrays.toString(randomOrder)).toString());
         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(Arrays.toString(keyOrder)).toString());
         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(this.indexOfKeyIn(Integer.valueOf(keyOrder[Integer.valueOf(this.getButtonValue(view)).intValue()]), randomOrder)).toString());
         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(finalStr).toString());
         // The whole concatenated label string, not just the new key, replaces the config's input
         // data before listeners are told.
         this.config.setInputData(finalStr.getBytes());
         this.notifyListeners(0L);
      }
   }

   private int indexOfKey(Integer key) {
      NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(key).toString());
      // Returns the digit slot whose recorded button position equals key, or -1 when none does;
      // the first match wins.
      int index = -1;
      int i = 0;
      int count = this.keyIndices.length;

      while(i < count) {
         if(key.intValue() == this.keyIndices[i]) {
            index = i;
            break;
         }

         ++i;
      }

      NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(index).toString());
      return index;
   }

   private int indexOfKeyIn(Integer key, int[] keys) {
      NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(key).toString());
      // Searches the given array the same way: 3 in [7,3,5] gives 1. A missing key gives -1, which
      // onKeyPressed stores unchanged.
      int index = -1;
      int i = 0;
      int count = keys.length;

      while(i < count) {
         if(key.intValue() == keys[i]) {
            index = i;
            break;
         }

         ++i;
      }

      NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(index).toString());
      return index;
   }

   @Override
   public void onResume() {
      this.onCreate();
   }

   private int[] randomSortedKeys(int count, int range) {
      // keyGap receives count-1 and range-1. Its bytes are read as unsigned 0..255 and sorted
      // ascending, which shuffleKeys depends on when walking positions in order.
      byte[] gaps = this.decoder.keyGap(count - 1, range - 1);
      int[] positions = new int[gaps.length];

      for(int i = 0; i < gaps.length; ++i) {
         positions[i] = gaps[i] & 0xFF;
      }

      Arrays.sort(positions);
      return positions;
   }

   private void notifyListeners(long focus) {
      // With no listener list the update is only logged.
      if(this.listeners == null) {
         NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
      } else {
         int count = this.listeners.size();
         // Without autoReset, a focus of 1000 is dropped for every listener.
         if(!this.autoReset && focus == 1000L) {
            NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
         } else {
            int i = 0;

            while(i < count) {
               // Each listener gets its own NFilterTO, and all the crypto work below is repeated
               // for each one.
               NFilterOnClickListener listener = (NFilterOnClickListener)this.listeners.elementAt(i);
               NFilterTO transfer = new NFilterTO();
               transfer.setFieldName(this.config.getFieldName());
               transfer.setKeyPadType(-2515736638855147762L);
               transfer.setFocus(focus);
               if(this.inputLength > 0) {
                  // Payload fields are filled only when keys exist and focus is 0; other focus
                  // codes carry only the field name, type and focus.
                  if(focus == 0L) {
                     byte[] bs = new byte[this.inputLength];
                     for(int idx = 0; idx < this.inputLength; idx++) {
                        bs[idx] = this.encryptedBytes[idx];
                     }

                     // The kept bytes are decrypted into bs2. bs2 feeds the AES data, the plain
                     // normal data and, through the AES text, the dummy data, and it is zeroed
                     // afterwards.
                     byte[] bs2 = NFilterUtils.getInstance().decrypt(bs);
                     String base64Text = NFilterUtils.getInstance().encryptBase64(bs2);
                     String tmpStr = "";
                     // An AES failure is printed. It leaves the AES field unset and tmpStr empty,
                     // so the dummy data then comes from hashing that empty tmpStr.
                     try {
                        tmpStr = CryptoHelper.getInstance().aesEncrypt(this.getEncodedBytes(this.decoder.getDataString()), bs2);
                        transfer.setAESEncData(tmpStr);
                     } catch (Exception ex) {
                        ex.printStackTrace();
                     }
                     if(this.plainEnabled) {
                        // Plain data carries the still-encrypted per-key bytes in Base64, not the
                        // decrypted values.
                        transfer.setPlainData(NFilterUtils.base64Encode(bs));
                     }

                     transfer.setPlainLength(this.inputLength);
                     if(this.plainNormalEnabled) {
                        transfer.setPlainNormalData(base64Text);
                     }

                     transfer.setDeleting(this.deleting);
                     // Enc data starts with the decoder's key hex. Unless simple enc data is set,
                     // base64Prefix sits between that hex and the encoded payload.
                     String encStr = this.decoder.encodeEncrypted(this.config.getEncryptKey());
                     if(this.config.isSimpleEncData()) {
                        transfer.setEncData((new StringBuilder()).insert(0, this.decoder.getKeyHex()).append(encStr).toString());
                        NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(this.decoder.getKeyHex()).toString());
                     } else {
                        transfer.setEncData((new StringBuilder()).insert(0, this.decoder.getKeyHex()).append(this.base64Prefix).append(encStr).toString());
                        NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(this.decoder.getKeyHex()).toString());
                        NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(new String(NFilterUtils.base64Decode(this.base64Prefix))).toString());
                        NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(encStr).toString());
                     }

                     // Dummy data is inputLength characters taken from the SHA-256 result of the
                     // AES text, in a random permutation order.
                     transfer.setDummyData(this.permuteString(NFilterUtils.getInstance().getSHA256(tmpStr), this.inputLength));

                     for(int idx = 0; idx < bs2.length; idx++) {
                        bs2[idx] = 0;
                     }
                  }
               } else {
                  // With no keys entered, every transfer carries null plain data, empty enc and
                  // dummy data and length 0, whatever the focus.
                  transfer.setPlainData((String)null);
                  transfer.setEncData("");
                  transfer.setDummyData("");
                  transfer.setPlainLength(0);
               }

               // count was read once before the loop, so listeners added during a callback are not
               // reached in this pass.
               ++i;
               listener.onNFilterClick(transfer);
            }
         }
      }
   }

   private void setKeyOrder(int[] keyOrder) {
      // A null order leaves the keys as they are.
      if(keyOrder == null) {
         return;
      } else {
         // Each call draws a new randomOrder, which the key listeners use to turn pressed digits
         // into stored indices.
         this.setupKeyButtons(keyOrder, this.generateRandomKeys());
         // With autoReset, stored keys are cleared and listeners get an empty update; otherwise
         // the entered input survives the new layout.
         if(this.autoReset) {
            int i = 0;
            int length = this.inputLength;

            while(true) {
               if(i >= length) {
                  this.inputLength = 0;
                  this.notifyListeners(0L);
                  break;
               }

               this.keyLabels[i] = null;
               this.encryptedBytes[i] = -1;
               ++i;
            }
         }

      }
   }

   public int[] randomKeys() {
      int[] keys = new int[10];
      // Prefers the decoder's raw key. When that is null, up to five new decoders are tried for
      // fresh key bytes, and each try replaces the decoder field.
      byte[] raw = this.decoder.getRawKey(10);
      int i;
      int j;
      if(raw == null) {
         for(i = 0; i < 5; ++i) {
            this.decoder = new NFilterDecoder(this.activity);
            byte[] fresh = this.decoder.getKeyBytes(10);
            if(fresh != null) {
               j = 0;

               for(int length = fresh.length; j < length; ++j) {
                  keys[j] = fresh[j] & 0xFF;
               }

               return keys;
            }
         }
      } else {
         i = 0;

         for(j = raw.length; i < j; ++i) {
            keys[i] = raw[i] & 0xFF;
         }
      }

      // If every try fails, the array is returned unfilled.
      return keys;
   }

   private void recycleButton(ImageButton btn) {
      // Recycles a bitmap image and detaches the drawable's callback; the button must not draw
      // that bitmap afterwards.
      Drawable drawable = btn.getDrawable();
      if(drawable instanceof BitmapDrawable) {
         ((BitmapDrawable)drawable).getBitmap().recycle();
      }

      drawable.setCallback(null);
   }

   @Override
   public void onDetach() {
      // Removes listeners from the key and function buttons so they no longer refer to this
      // controller, then lets the superclass detach.
      int i = 0;

      for(int count = this.buttons.length; i < count; ++i) {
         if(this.buttons[i] == null) continue;
         this.buttons[i].setOnClickListener(null);
         this.buttons[i].setOnTouchListener(null);
      }

      if(this.cancelButton != null) {
         this.cancelButton.setOnClickListener(null);
      }

      if(this.textButton != null) {
         this.textButton.setOnClickListener(null);
      }

      if(this.enterButton != null) {
         this.enterButton.setOnTouchListener(null);
         this.enterButton.setOnLongClickListener(null);
      }

      if(this.cancelButton != null) {
         this.cancelButton.setOnClickListener(null);
      }

      super.onDetach();
   }

   // Places the digits 1..9,0 on the 12 keys, with blank keys (10) at random positions.
   private int[] shuffleKeys() {
      int[] hmm = new int[12];
      // The loop needs exactly two distinct sorted blank positions within 0..11 so the ten digits
      // fill the rest. Blanks 3 and 7 give 1,2,3,10,4,5,6,10,7,8,9,0.
      int[] keys = this.randomSortedKeys(2, 12);
      int[] digits = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};

      int blankIndex = 0;
      int digitIndex = 0;

      for(int position = 0; position < 12; ++position) {
         if(position == keys[blankIndex]) {
            ++blankIndex;
            hmm[position] = 10;
            // Wrapping to 0 after the last blank keeps the index in bounds; later positions are
            // larger than keys[0], so no further blank matches.
            if(blankIndex == keys.length) {
               blankIndex = 0;
            }
         } else {
            int digit = digits[digitIndex];
            ++digitIndex;
            hmm[position] = digit;
         }
      }

      return hmm;
   }

   private String permuteString(String text, int length) {
      char[] chars = new char[length];
      // The permutation has inputCapacity entries and only the first length are used. So length
      // must not exceed inputCapacity, and each picked index must lie within text.
      int[] order = NFilterUtils.getInstance().permutation(this.inputCapacity);

      for(int i = 0; i < length; ++i) {
         if(chars == null) {
            chars[i] = text.charAt(order[i]);
         }

         // Character i is text at order[i]: order 5,0,9 with length 3 yields text[5], text[0],
         // text[9].
         chars[i] = text.charAt(order[i]);
      }

      return new String(chars);
   }

   private String getButtonValue(View buttonView) {
      // Returns the first field of the trimmed tag, which holds the position that makeTag put
      // first.
      return buttonView.getTag().toString().trim().split(CryptoEngine.xorDecode(""))[0];
   }

   @Override
   public void destroy() {
      // An exception while recycling stops the loop and is swallowed, but the finally block still
      // runs release.
      try {
         int count = this.buttons.length;

         for(int i = 0; i < count; ++i) {
            this.recycleView((View)this.buttons[i]);
            this.buttons[i] = null;
         }

         this.buttons = null;
         if(this.layout != null) {
            this.layout.setOnClickListener(null);
            this.layout.setOnTouchListener(null);
            this.layout.setOnLongClickListener(null);
            this.layout.setAnimation(null);
         }
      } catch (Exception e) {
         return;
      } finally {
         this.release();
      }

   }

   private int[] generateRandomKeys() {
      byte[] bs;
      // With autoReset the decoder gives fresh key bytes, otherwise its raw key. A null result
      // triggers up to five new decoders, each replacing the decoder field.
      if (this.autoReset) {
         bs = this.decoder.getKeyBytes(10);
      } else {
         bs = this.decoder.getRawKey(10);
      }

      int[] res = new int[10];
      int i;
      if (bs == null) {
         for(i = 0; i < 5; ++i) {
            this.decoder = new NFilterDecoder(this.activity);
            byte[] bs_ = this.decoder.getKeyBytes(10);
            if(bs_ != null) {
               i = 0;

               for(int len = bs_.length; i < len; ++i) {
                  res[i] = bs_[i] & 0xFF;
               }

               return res;
            }
         }
      } else {
         i = 0;

         for(int length = bs.length; i < length; ++i) {
            res[i] = bs[i] & 0xFF;
         }
      }

      // If every retry fails, the ten entries are returned unfilled.
      return res;
   }

   @Override
   public void release() {
      int length;
      int i;
      // Clears label references and overwrites stored bytes before dropping the arrays; the
      // controller must not take key presses afterwards.
      if(this.keyLabels != null) {
         length = this.keyLabels.length;

         for(i = 0; i < length; ++i) {
            this.keyLabels[i] = null;
         }

         this.keyLabels = null;
      }

      if(this.encryptedBytes != null) {
         length = this.encryptedBytes.length;

         for(i = 0; i < length; ++i) {
            this.encryptedBytes[i] = 0;
         }

         this.encryptedBytes = null;
      }

      this.buttons = null;
      this.base64Prefix = null;
      super.release();
   }

   private String randomString(int length) {
      String res = "";

      // Concatenates length entries picked by Math.random from randomChars; a length of 0 gives an
      // empty string.
      for(int i = 0; i < length; ++i) {
         int charIndex = (int)(Math.random() * (double)(this.randomChars.length - 1));
         if(res.equals("")) {
            res = this.randomChars[charIndex];
         } else {
            res = (new StringBuilder()).insert(0, res).append(this.randomChars[charIndex]).toString();
         }
      }

      return res;
   }

   private String makeTag(int tag, int index) {
      // Puts the position before the separator and the digit after it, so position 4 holding digit
      // 3 tags as position 4 then 3.
      return tag + KeypadConfig.decodeText("") + index;
   }
}
