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
   private int[] keyIndices = new int[10];
   private ImageButton cancelButton = null;
   private int buttonHeight;
   private ImageButton enterButton = null;
   private boolean autoReset = true;
   private Button textButton = null;
   private LinearLayout layout;
   private byte[] encryptedBytes = null;
   private ImageButton okButton = null;
   private int backgroundResId = 0;
   private ImageButton clearButton = null;
   private int inputLength = 0;
   private boolean deleting = false;
   private String description = null;
   private String[] randomChars;
   private String noHeadsetDescription = null;
   private int inputCapacity = 64;
   private char[] passwordChars = null;
   private boolean plainEnabled = false;
   private ViewGroup topPanel;
   private String[] keyLabels = null;
   private ViewGroup bottomPanel;
   private final int sequenceSize = 10;
   private final int keyCount = 12;
   private int buttonWidth;
   private String base64Prefix;
   private boolean plainNormalEnabled = false;
   private int selectedIndex = -1;
   private boolean hidden = false;

   public OverlayController(Context var1, KeypadConfig conf) {
      super(var1, conf);
      this.randomChars = new String[]{KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode("")};
      this.base64Prefix = NFilterUtils.base64Encode(KeypadConfig.decodeText("").getBytes());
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

   public OverlayController(Context var1, String var2, KeypadConfig var3) {
      super(var1, var2, var3);
      this.randomChars = new String[]{CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), KeypadConfig.decodeText("")};
      this.base64Prefix = NFilterUtils.base64Encode(CryptoEngine.xorDecode("").getBytes());
      this.inputCapacity = var3.getMaxLength();
      this.buttons = new ImageButton[12];
      this.keyLabels = new String[this.inputCapacity];
      this.encryptedBytes = new byte[this.inputCapacity];
      this.passwordChars = new char[this.inputCapacity];
      this.plainNormalEnabled = var3.isPlainNormalData();
      this.plainEnabled = var3.isPlainData();
      this.talkbackEnabled = var3.isTalkbackViaSpeaker();
      this.autoReset = var3.isAutoReset();
      this.description = var3.getClearButtonDescription();
      this.noHeadsetDescription = var3.getNoHeadsetDescription();
   }

   @Override
   public boolean isItemVisible(ScreenLayoutHelper var1) {
      if(!this.checkSetup()) {
         return false;
      } else {
         int var4;
         if(this.config.getViewMode().equals(KeypadConfig.decodeText(""))) {
            var4 = this.resources.getIdentifier(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), this.packageName);
            if(var4 == 0) {
               NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
            }
         } else {
            var4 = this.resources.getIdentifier(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), this.packageName);
            if(var4 == 0) {
               NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
            }
         }

         int var5;
         if(!this.config.isActivityLayout()) {
            this.layout = (LinearLayout)this.config.getKeypadView();
            if(!this.showIndex) {
               var5 = var1.getItemSize() * 4;
               if(var1.orientation == 1) {
                  var1.applyOrientationSwap(1);
                  if(this.config.getKeyHeight() != 0) {
                     var5 = this.config.getKeyHeight() * 5;
                  }

                  LinearLayout.LayoutParams var15 = new LinearLayout.LayoutParams(-1, var5);
                  this.layout.setLayoutParams(var15);
               } else {
                  var1.applyOrientationSwap(2);
                  if(this.config.getKeyHeight() != 0) {
                     var5 = this.config.getKeyHeight() * 5;
                  }

                  LinearLayout.LayoutParams var7 = new LinearLayout.LayoutParams(-1, var5);
                  this.layout.setLayoutParams(var7);
               }
            }
         } else {
            this.layout = (LinearLayout)this.activity.findViewById(var4);
         }

         ViewGroup.MarginLayoutParams var6;
         if(!this.config.getViewMode().equals(CryptoEngine.xorDecode("")) && this.config.isHiddenOnStart()) {
            var6 = (ViewGroup.MarginLayoutParams)this.layout.getLayoutParams();
            var6.topMargin = -this.activity.getWindow().getDecorView().getHeight();
            this.layout.setLayoutParams(var6);
         }

         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(this.secure).toString());
         if(!this.config.getViewMode().equals(KeypadConfig.decodeText("")) && this.secure) {
            this.layout.setClickable(!this.secure);
            this.layout.setBackgroundColor(0);
         } else if(!this.config.getViewMode().equals(CryptoEngine.xorDecode("")) && !this.secure) {
            this.layout.setClickable(!this.secure);
         }

         if(!this.secure && this.landscape) {
            this.layout.setOnClickListener(new OverlayCloseClickListener(this));
         }

         if(this.config.getBottomPanelPadding() != 0 && this.config.getBottomPanelColor() != 0) {
            var5 = this.config.getBottomPanelPadding();
            this.bottomPanel = (ViewGroup)this.findViewByName(KeypadConfig.decodeText(""));
            if(this.bottomPanel != null) {
               this.bottomPanel.setBackgroundColor(this.config.getBottomPanelColor());
               this.bottomPanel.setPadding(var5, var5, var5, var5);
            }
         }

         if(this.config.getTopPanelColor() != 0) {
            var5 = this.config.getTopPanelColor();
            this.topPanel = (ViewGroup)this.findViewByName(CryptoEngine.xorDecode(""));
            if(this.topPanel != null) {
               this.topPanel.setBackgroundColor(var5);
            }
         }

         if(NFilterUtils.isTablet(this.context) && this.config.getViewMode().equals(KeypadConfig.decodeText(""))) {
            if(this.config.getKeyHeight() == 0) {
               this.buttonHeight = (int)(var1.getItemSize() / 1.5);
            } else {
               this.buttonHeight = this.config.getKeyHeight();
            }
         } else if(this.config.getKeyHeight() == 0) {
            this.buttonHeight = var1.getItemSize();
         } else {
            this.buttonHeight = this.config.getKeyHeight();
         }

         this.buttonWidth = var1.getCellSize();
         NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(this.buttonHeight).toString());
         this.layoutButtons(var1);
         this.setupButtons();
         this.setKeyOrder(this.shuffleKeys());
         return true;
      }
   }

   @Override
   public View findViewByName(String viewName) {
      if(!this.config.isActivityLayout()) {
         return this.layout.findViewById(this.resources.getIdentifier(viewName, CryptoEngine.xorDecode(""), this.packageName));
      }
      return super.findViewByName(viewName);
   }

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
   public void onItemChanged(ScreenLayoutHelper var1) {
      NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(var1).toString());
      this.layoutButtons(var1);
      if(this.autoReset) {
         int[] var2 = this.shuffleKeys();
         this.setKeyOrder(var2);
      }

   }

   private void setupButtons() {
      int var1 = this.buttonWidth;
      int var2 = this.buttonHeight;
      if(!this.config.isActivityLayout()) {
         this.enterButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         this.enterButton = (ImageButton)this.findViewByName(KeypadConfig.decodeText(""));
      }

      if(this.enterButton != null) {
         if(NFilterUtils.getInstance().getSystemLanguage(this.context).equals(CryptoEngine.xorDecode(""))) {
            this.enterButton.setContentDescription(KeypadConfig.decodeText(""));
         } else {
            this.enterButton.setContentDescription(CryptoEngine.xorDecode(""));
         }

         this.enterButton.setSoundEffectsEnabled(!this.config.isSoundDisabled());
         int var3 = this.getResourceId(this.config.getEnterButtonResources()[0], KeypadResources.DRAWABLE);
         if(var3 > 0) {
            this.enterButton.setImageResource(var3);
         }

         int var4 = this.getResourceId(this.config.getEnterButtonResources()[1], KeypadResources.DRAWABLE);
         if(var4 > 0) {
            this.enterButton.setBackgroundResource(var4);
         }

         this.setButtonSize(this.enterButton, var1, var2);
         this.enterButton.setOnClickListener(new DismissClickListener(this));
         this.enterButton.setOnLongClickListener(new OwnerLongClickListener(this));
         this.enterButton.setOnTouchListener(new ButtonTouchCancelListener(this));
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
         int var5 = this.getResourceId(this.config.getCancelButtonResources()[0], KeypadResources.DRAWABLE);
         if(var5 > 0) {
            this.cancelButton.setImageResource(var5);
         }

         int var6 = this.getResourceId(this.config.getCancelButtonResources()[1], KeypadResources.DRAWABLE);
         if(var6 > 0) {
            this.cancelButton.setBackgroundResource(var6);
         }

         this.setButtonSize(this.cancelButton, var1, var2);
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
         if(this.config.getCancelButtonResources()[0] != null && !this.config.getCancelButtonResources()[0].equals("")) {
            this.textButton.setText(this.config.getCancelButtonResources()[0]);
         }

         int parentKeyPadId = this.getResourceId(this.config.getCancelButtonResources()[1], KeypadResources.DRAWABLE);
         if(parentKeyPadId > 0) {
            this.textButton.setBackgroundResource(parentKeyPadId);
         }

         this.setButtonSize(this.textButton, var1, var2);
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
         this.setButtonSize(this.clearButton, var1, var2);
         this.clearButton.setOnClickListener(new OverlayDoneFocusClickListener(this));
         if(this.config.getViewMode().equals(CryptoEngine.xorDecode("")) || !this.showKeys) {
            this.clearButton.setVisibility(8);
         }
      }

      if(this.config.isNavigationEnabled()) {
         if(!this.config.isActivityLayout()) {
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
               this.setButtonSize(this.backButton, var1, var2);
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
               this.setButtonSize(this.okButton, var1, var2);
               this.okButton.setOnClickListener(new OverlayNavPrevFocusClickListener(this));
            } else {
               this.okButton.setVisibility(8);
            }
         }

      }
   }

   private void layoutButtons(ScreenLayoutHelper var1) {
      String[] var11;
      int var2 = var1.getCellSize();
      int var15;
      if(this.config.getKeyHeight() == 0) {
         var15 = var1.getItemSize();
      } else {
         var15 = this.config.getKeyHeight();
      }

      int var3 = var2 / 2;
      int var4 = var15 - var15 / 5;
      RelativeLayout var5;
      if(!this.config.isActivityLayout()) {
         var5 = (RelativeLayout)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         var5 = (RelativeLayout)this.activity.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      }

      if(!this.showIndex) {
         var5.setVisibility(8);
         return;
      }

      if(!this.config.isFixedLayout()) {
         LinearLayout.LayoutParams var17 = (LinearLayout.LayoutParams)var5.getLayoutParams();
         if(this.useActivity) {
            var17.height = this.config.getTopBarHeight() == 0 ? NFilterUtils.getStatusBarHeight(this.activity) * 2 : this.config.getTopBarHeight();
         } else {
            var17.height = this.config.getTopBarHeight() == 0 ? NFilterUtils.getStatusBarHeight(this.context) * 2 : this.config.getTopBarHeight();
         }

         var5.setLayoutParams(var17);
      }

      if(!this.config.isActivityLayout()) {
         this.okButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         this.okButton = (ImageButton)this.activity.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      }

      this.okButton.setOnClickListener(new OverlayIndexBarNextFocusClickListener(this));
      if(this.config.getOkButtonSize() == null) {
         this.setButtonSize(this.okButton, var3, var4);
      } else {
         var11 = this.config.getOkButtonSize().split(KeypadConfig.decodeText(""));
         this.setButtonSize(this.okButton, Integer.parseInt(var11[0]), Integer.parseInt(var11[1]));
      }

      if(!this.config.isActivityLayout()) {
         this.backButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), this.packageName));
      } else {
         this.backButton = (ImageButton)this.activity.findViewById(this.resources.getIdentifier(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""), this.packageName));
      }

      this.backButton.setOnClickListener(new ShowScreenClickListener(this));
      if(this.config.getBackButtonSize() == null) {
         this.setButtonSize(this.backButton, var3, var4);
      } else {
         var11 = this.config.getBackButtonSize().split(CryptoEngine.xorDecode(""));
         this.setButtonSize(this.backButton, Integer.parseInt(var11[0]), Integer.parseInt(var11[1]));
      }

      if(!this.config.isActivityLayout()) {
         this.clearButton = (ImageButton)this.layout.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      } else {
         this.clearButton = (ImageButton)this.activity.findViewById(this.resources.getIdentifier(KeypadConfig.decodeText(""), CryptoEngine.xorDecode(""), this.packageName));
      }

      this.clearButton.setOnClickListener(new OverlayIndexBarPrevFocusClickListener(this));
      if(this.config.getClearButtonSize() == null) {
         this.setButtonSize(this.clearButton, var3, var4);
      } else {
         var11 = this.config.getClearButtonSize().split(KeypadConfig.decodeText(""));
         this.setButtonSize(this.clearButton, Integer.parseInt(var11[0]), Integer.parseInt(var11[1]));
      }

   }

   private void setButtonSize(View var1, int var2, int var3) {
      if(this.config.isFixedLayout()) {
         return;
      }

      ViewGroup.MarginLayoutParams var5 = (ViewGroup.MarginLayoutParams)var1.getLayoutParams();
      var5.width = var2;
      var5.height = var3 - (var5.topMargin + var5.bottomMargin);
      var1.setLayoutParams(var5);
   }

   @Override
   public void onCreate() {
      if(this.inputLength - 1 == -1) {
         this.notifyListeners(0L);
      } else {
         this.keyLabels[this.inputLength - 1] = null;
         this.encryptedBytes[this.inputLength - 1] = -1;
         this.passwordChars[this.inputLength - 1] = 0;
         if(this.inputLength > 0) {
            --this.inputLength;
         }

         if(this.config.getDeleteMode() != 0) {
            this.deleting = true;
         }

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
      this.keyLabels = new String[this.inputCapacity];
      this.encryptedBytes = new byte[this.inputCapacity];
      this.inputLength = 0;
      this.decoder.releaseEngine();
   }

   @TargetApi(16)
   private void setupKeyButtons(int[] var1, int[] var2) {
      NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
      String var4 = CryptoEngine.xorDecode("");
      this.backgroundResId = this.getResourceId(this.keyType, KeypadResources.DRAWABLE);
      NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(this.config.getKeypadStyle()).toString());
      NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(this.config.getKeypadTheme()).toString());
      int var42 = 0;

      for(int var5 = 0; var5 < 12; ++var5) {
         int var6;
         if(this.keyMap != null && this.keyMap.size() == 10) {
            var6 = this.getResourceId(this.keyMap.get(Integer.valueOf(var1[var5])), KeypadResources.DRAWABLE);
         } else {
            var6 = this.resources.getIdentifier((new StringBuilder()).insert(0, var4).append(var1[var5]).toString(), KeypadConfig.decodeText(""), this.packageName);
         }

         NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(var4).append(var1[var5]).toString());
         if(var6 <= 0) {
            int var7 = this.resources.getIdentifier((new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(var5 + 1).toString(), KeypadConfig.decodeText(""), this.packageName);
            if(!this.config.isActivityLayout()) {
               this.buttons[var5] = (ImageButton)this.layout.findViewById(var7);
            } else {
               this.buttons[var5] = (ImageButton)this.activity.findViewById(var7);
            }

            this.buttons[var5].setVisibility(0);
            this.buttons[var5].setEnabled(false);
            if(this.config.getBlankKeyImage() != null) {
               this.buttons[var5].setImageDrawable(this.resources.getDrawable(this.getResourceId(this.config.getBlankKeyImage(), KeypadResources.DRAWABLE)));
               if(Build.VERSION.SDK_INT < 16) {
                  this.buttons[var5].setBackgroundDrawable((Drawable)null);
               } else {
                  this.buttons[var5].setBackground((Drawable)null);
               }
            } else {
               this.buttons[var5].setImageDrawable((Drawable)null);
               if(Build.VERSION.SDK_INT < 16) {
                  this.buttons[var5].setBackgroundDrawable(this.resources.getDrawable(this.getResourceId(CryptoEngine.xorDecode(""), KeypadResources.DRAWABLE)));
               } else {
                  this.buttons[var5].setBackground(this.resources.getDrawable(this.getResourceId(KeypadConfig.decodeText(""), KeypadResources.DRAWABLE)));
               }
            }

            if(this.buttons[var5].getClass() == NFilterButton.class) {
               ((NFilterButton)this.buttons[var5]).setIsSerialBlankButton(true);
               ((NFilterButton)this.buttons[var5]).setNoHeadsetDescription(this.noHeadsetDescription);
            }

            NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
         } else {
            this.keyIndices[var42] = var5;
            int var8 = this.resources.getIdentifier((new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(var5 + 1).toString(), KeypadConfig.decodeText(""), this.packageName);
            if(!this.config.isActivityLayout()) {
               this.buttons[var5] = (ImageButton)this.layout.findViewById(var8);
            } else {
               this.buttons[var5] = (ImageButton)this.activity.findViewById(var8);
            }

            this.buttons[var5].setVisibility(0);
            this.buttons[var5].setEnabled(true);
            NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(var8).toString());
            this.buttons[var5].setTag(this.makeTag(var5, var1[var5]));
            NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(var5).toString());
            NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(var5).toString());
            if(Build.VERSION.SDK_INT < 16) {
               this.buttons[var5].setBackgroundDrawable(this.resources.getDrawable(this.getResourceId(CryptoEngine.xorDecode(""), KeypadResources.DRAWABLE)));
            } else {
               this.buttons[var5].setBackground(this.resources.getDrawable(this.getResourceId(KeypadConfig.decodeText(""), KeypadResources.DRAWABLE)));
            }

            if(this.buttons[var5].getClass() == NFilterButton.class) {
               ((NFilterButton)this.buttons[var5]).setUseTalkbackViaSpeaker(this.talkbackEnabled);
               ((NFilterButton)this.buttons[var5]).setIsSerialBlankButton(false);
               ((NFilterButton)this.buttons[var5]).setNoHeadsetDescription(this.noHeadsetDescription);
            }

            ++var42;
            if(this.buttons[var5] == null) {
               NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
            }

            if(this.config.isTouchInput()) {
               this.buttons[var5].setOnTouchListener(new OverlayKeyTouchListener(this, var1, var2));
            } else {
               this.buttons[var5].setOnClickListener(new ViewArrayClickListener(this, var1, var2));
            }
         }

         LinearLayout.LayoutParams var10 = (LinearLayout.LayoutParams)this.buttons[var5].getLayoutParams();
         var10.height = this.buttonHeight - (var10.topMargin + var10.bottomMargin);
         var10.width = this.buttonWidth - (var10.leftMargin + var10.rightMargin);
         this.buttons[var5].setSoundEffectsEnabled(!this.config.isSoundDisabled());
         this.buttons[var5].setLayoutParams(var10);

         try {
            if(var6 > 0) {
               this.buttons[var5].setImageDrawable(this.resources.getDrawable(var6));
            }

            if(this.backgroundResId > 0) {
               this.buttons[var5].setBackgroundResource(this.backgroundResId);
            }
         } catch (Exception var39) {
            NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(var5).toString());
         }
      }

   }

   private void onKeyPressed(View var1, int[] var2, int[] var3) {
      this.deleting = false;
      if(this.inputCapacity != this.inputLength) {
         byte[] val = this.decoder.padString(1, 10);
         int var5 = val[0] & 0xFF;
         int var6 = val[1] & 0xFF;
         int[] var7 = this.decoder.getDigits(var5);
         String str = "";
         var7[var6] = this.indexOfKeyIn(Integer.valueOf(var2[Integer.valueOf(this.getButtonValue(var1)).intValue()]), var3);
         int i = 0;

         while(i < var7.length) {
            StringBuilder var11 = (new StringBuilder()).insert(0, str).append(var7[i]);
            ++i;
            str = var11.append("").toString();
         }

         String str2 = "";
         for (i = 0; i < this.inputLength; i++) {
            str2 = str2 + CryptoEngine.xorDecode("");
         }

         this.encryptedBytes[this.inputLength] = NFilterUtils.getInstance()
                 .nSaferEncryptIntenal((str2 + var2[Integer.valueOf(this.getButtonValue(var1)).intValue()]).getBytes())[this.inputLength];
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

         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(Integer.valueOf(this.getButtonValue(var1))).toString());
         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(Arrays.toString(var3)).toString());
         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(Arrays.toString(var2)).toString());
         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(this.indexOfKeyIn(Integer.valueOf(var2[Integer.valueOf(this.getButtonValue(var1)).intValue()]), var3)).toString());
         NFilterLOG.i(KeypadConfig.decodeText(""), (new StringBuilder()).insert(0, CryptoEngine.xorDecode("")).append(finalStr).toString());
         this.config.setInputData(finalStr.getBytes());
         this.notifyListeners(0L);
      }
   }

   private int indexOfKey(Integer var1) {
      NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(var1).toString());
      int var2 = -1;
      int var3 = 0;
      int var4 = this.keyIndices.length;

      while(var3 < var4) {
         if(var1.intValue() == this.keyIndices[var3]) {
            var2 = var3;
            break;
         }

         ++var3;
      }

      NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(var2).toString());
      return var2;
   }

   private int indexOfKeyIn(Integer var1, int[] var2) {
      NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(var1).toString());
      int var3 = -1;
      int var4 = 0;
      int var5 = var2.length;

      while(var4 < var5) {
         if(var1.intValue() == var2[var4]) {
            var3 = var4;
            break;
         }

         ++var4;
      }

      NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(var3).toString());
      return var3;
   }

   @Override
   public void onResume() {
      this.onCreate();
   }

   private int[] randomSortedKeys(int var1, int var2) {
      byte[] var3 = this.decoder.keyGap(var1 - 1, var2 - 1);
      int[] var4 = new int[var3.length];

      for(int var5 = 0; var5 < var3.length; ++var5) {
         var4[var5] = var3[var5] & 0xFF;
      }

      Arrays.sort(var4);
      return var4;
   }

   private void notifyListeners(long var1) {
      if(this.listeners == null) {
         NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
      } else {
         int var3 = this.listeners.size();
         if(!this.autoReset && var1 == 1000L) {
            NFilterLOG.i(CryptoEngine.xorDecode(""), KeypadConfig.decodeText(""));
         } else {
            int var4 = 0;

            while(var4 < var3) {
               NFilterOnClickListener var5 = (NFilterOnClickListener)this.listeners.elementAt(var4);
               NFilterTO var6 = new NFilterTO();
               var6.setFieldName(this.config.getFieldName());
               var6.setKeyPadType(-2515736638855147762L);
               var6.setFocus(var1);
               if(this.inputLength > 0) {
                  if(var1 == 0L) {
                     byte[] bs = new byte[this.inputLength];
                     for(int var21 = 0; var21 < this.inputLength; var21++) {
                        bs[var21] = this.encryptedBytes[var21];
                     }

                     byte[] bs2 = NFilterUtils.getInstance().decrypt(bs);
                     String base64Text = NFilterUtils.getInstance().encryptBase64(bs2);
                     String tmpStr = "";
                     try {
                        tmpStr = CryptoHelper.getInstance().aesEncrypt(this.getEncodedBytes(this.decoder.getDataString()), bs2);
                        var6.setAESEncData(tmpStr);
                     } catch (Exception ex) {
                        ex.printStackTrace();
                     }
                     if(this.plainEnabled) {
                        var6.setPlainData(NFilterUtils.base64Encode(bs));
                     }

                     var6.setPlainLength(this.inputLength);
                     if(this.plainNormalEnabled) {
                        var6.setPlainNormalData(base64Text);
                     }

                     var6.setDeleting(this.deleting);
                     String encStr = this.decoder.encodeEncrypted(this.config.getEncryptKey());
                     if(this.config.isSimpleEncData()) {
                        var6.setEncData((new StringBuilder()).insert(0, this.decoder.getKeyHex()).append(encStr).toString());
                        NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(this.decoder.getKeyHex()).toString());
                     } else {
                        var6.setEncData((new StringBuilder()).insert(0, this.decoder.getKeyHex()).append(this.base64Prefix).append(encStr).toString());
                        NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(this.decoder.getKeyHex()).toString());
                        NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(new String(NFilterUtils.base64Decode(this.base64Prefix))).toString());
                        NFilterLOG.i(CryptoEngine.xorDecode(""), (new StringBuilder()).insert(0, KeypadConfig.decodeText("")).append(encStr).toString());
                     }

                     var6.setDummyData(this.permuteString(NFilterUtils.getInstance().getSHA256(tmpStr), this.inputLength));

                     for(int var24 = 0; var24 < bs2.length; var24++) {
                        bs2[var24] = 0;
                     }
                  }
               } else {
                  var6.setPlainData((String)null);
                  var6.setEncData("");
                  var6.setDummyData("");
                  var6.setPlainLength(0);
               }

               ++var4;
               var5.onNFilterClick(var6);
            }
         }
      }
   }

   private void setKeyOrder(int[] var1) {
      if(var1 == null) {
         return;
      } else {
         this.setupKeyButtons(var1, this.generateRandomKeys());
         if(this.autoReset) {
            int var2 = 0;
            int var3 = this.inputLength;

            while(true) {
               if(var2 >= var3) {
                  this.inputLength = 0;
                  this.notifyListeners(0L);
                  break;
               }

               this.keyLabels[var2] = null;
               this.encryptedBytes[var2] = -1;
               ++var2;
            }
         }

      }
   }

   public int[] randomKeys() {
      int[] var1 = new int[10];
      byte[] var2 = this.decoder.getRawKey(10);
      int var4;
      int var5;
      if(var2 == null) {
         for(var4 = 0; var4 < 5; ++var4) {
            this.decoder = new NFilterDecoder(this.activity);
            byte[] var6 = this.decoder.getKeyBytes(10);
            if(var6 != null) {
               var5 = 0;

               for(int var7 = var6.length; var5 < var7; ++var5) {
                  var1[var5] = var6[var5] & 0xFF;
               }

               return var1;
            }
         }
      } else {
         var4 = 0;

         for(var5 = var2.length; var4 < var5; ++var4) {
            var1[var4] = var2[var4] & 0xFF;
         }
      }

      return var1;
   }

   private void recycleButton(ImageButton btn) {
      Drawable var2 = btn.getDrawable();
      if(var2 instanceof BitmapDrawable) {
         ((BitmapDrawable)var2).getBitmap().recycle();
      }

      var2.setCallback(null);
   }

   @Override
   public void onDetach() {
      int var1 = 0;

      for(int var2 = this.buttons.length; var1 < var2; ++var1) {
         this.buttons[var1].setOnClickListener(null);
         this.buttons[var1].setOnTouchListener(null);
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
      int[] keys = this.randomSortedKeys(2, 12);
      int[] var2 = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};

      int var4 = 0;
      int var5 = 0;

      for(int var6 = 0; var6 < 12; ++var6) {
         if(var6 == keys[var4]) {
            ++var4;
            hmm[var6] = 10;
            if(var4 == keys.length) {
               var4 = 0;
            }
         } else {
            int var8 = var2[var5];
            ++var5;
            hmm[var6] = var8;
         }
      }

      return hmm;
   }

   private String permuteString(String var1, int var2) {
      char[] var4 = new char[var2];
      int[] var3 = NFilterUtils.getInstance().permutation(this.inputCapacity);

      for(int var5 = 0; var5 < var2; ++var5) {
         if(var4 == null) {
            var4[var5] = var1.charAt(var3[var5]);
         }

         var4[var5] = var1.charAt(var3[var5]);
      }

      return new String(var4);
   }

   private String getButtonValue(View buttonView) {
      return buttonView.getTag().toString().trim().split(CryptoEngine.xorDecode(""))[0];
   }

   @Override
   public void destroy() {
      try {
         int var1 = this.buttons.length;

         for(int var2 = 0; var2 < var1; ++var2) {
            this.recycleView((View)this.buttons[var2]);
            this.buttons[var2] = null;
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
      if (this.autoReset) {
         bs = this.decoder.getKeyBytes(10);
      } else {
         bs = this.decoder.getRawKey(10);
      }

      int[] res = new int[10];
      int var4;
      if (bs == null) {
         for(var4 = 0; var4 < 5; ++var4) {
            this.decoder = new NFilterDecoder(this.activity);
            byte[] bs_ = this.decoder.getKeyBytes(10);
            if(bs_ != null) {
               var4 = 0;

               for(int len = bs_.length; var4 < len; ++var4) {
                  res[var4] = bs_[var4] & 0xFF;
               }

               return res;
            }
         }
      } else {
         var4 = 0;

         for(int var5 = bs.length; var4 < var5; ++var4) {
            res[var4] = bs[var4] & 0xFF;
         }
      }

      return res;
   }

   @Override
   public void release() {
      int var1;
      int var2;
      if(this.keyLabels != null) {
         var1 = this.keyLabels.length;

         for(var2 = 0; var2 < var1; ++var2) {
            this.keyLabels[var2] = null;
         }

         this.keyLabels = null;
      }

      if(this.encryptedBytes != null) {
         var1 = this.encryptedBytes.length;

         for(var2 = 0; var2 < var1; ++var2) {
            this.encryptedBytes[var2] = 0;
         }

         this.encryptedBytes = null;
      }

      this.buttons = null;
      this.base64Prefix = null;
      super.release();
   }

   private String randomString(int var1) {
      String res = "";

      for(int i = 0; i < var1; ++i) {
         int var3 = (int)(Math.random() * (double)(this.randomChars.length - 1));
         if(res.equals("")) {
            res = this.randomChars[var3];
         } else {
            res = (new StringBuilder()).insert(0, res).append(this.randomChars[var3]).toString();
         }
      }

      return res;
   }

   private String makeTag(int tag, int index) {
      return tag + KeypadConfig.decodeText("") + index;
   }
}
