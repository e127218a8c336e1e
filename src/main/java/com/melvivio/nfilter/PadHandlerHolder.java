/*
 * Drives a twelve-key numeric keypad inside a configured container view. isItemVisible sizes the
 * function bar and the control buttons, builds a key order of ten digits and two blank slots at
 * positions read from the decoder, and binds each key slot to a PinKeypadListener. Entered digits
 * live in the parallel pinValues and pinBytes buffers up to pinCount, which the static accessors
 * expose to the listener classes. Those buffers start null and are allocated only by onPause.
 * Every change ends in notifyListeners, which hands each registered listener a freshly built
 * NFilterTO.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Arrays;

public class PadHandlerHolder extends NFilterController {
   /**
    * Side length of each digit key, taken from the configured key size, or from the helper's item
    * size when that is 0.
    */
   private int buttonSize;
   private ViewGroup container;
   private final int maxLength = 10;
   private final int digitCount = 12;
   private String[] pinValues = null;
   /**
    * Parallel to pinValues, and cleared or deleted slots are set to -1.
    */
   private byte[] pinBytes = null;
   /**
    * Number of stored entries, so the valid indexes are 0..pinCount-1.
    */
   private int pinCount = 0;
   /**
    * Capacity given to both buffers when onPause allocates them, and exposed to listeners through
    * getBufferSize.
    */
   private int bufferSize = 64;
   /**
    * Helper cell size, used as the width of the delete, clear and enter controls.
    */
   private int screenWidth;
   private LinearLayout.LayoutParams layoutParams = null;
   /**
    * Pool from which makeDummyData picks one entry per entered digit.
    */
   private String[] dummyChars;
   /**
    * When true, notifyListeners also sets the plain data as plain normal data. Both constructors
    * set it to false.
    */
   private boolean keepPlainNormal;
   /**
    * Base64 of a decoded string, placed between the key hex and the ciphertext in the long encData
    * form.
    */
   private String emptyEncoded;
   private ImageButton clearButton;
   private ImageButton deleteButton;
   private ImageButton enterButton;
   /**
    * Reported to listeners in notifyListeners. It is set by onCreate when the delete mode is
    * nonzero, and through setDeleting.
    */
   private boolean deleting;

   /**
    * Both constructors set the same defaults. buttons gets twelve slots, one per key position
    * produced by buildKeyOrder.
    */
   public PadHandlerHolder(Context context, String name, KeypadConfig keypadConfig) {
      super(context, name, keypadConfig);
      this.dummyChars = new String[]{NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), NFilterTO.xorString("")};
      this.keepPlainNormal = false;
      this.emptyEncoded = NFilterUtils.base64Encode(NFilterInputLayout.decodeString("").getBytes());
      this.clearButton = null;
      this.deleteButton = null;
      this.enterButton = null;
      this.deleting = false;
      this.buttons = new NFilterButton[12];
   }

   public PadHandlerHolder(Context context, KeypadConfig keypadConfig) {
      super(context, keypadConfig);
      this.dummyChars = new String[]{NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), NFilterTO.xorString("")};
      this.keepPlainNormal = false;
      this.emptyEncoded = NFilterUtils.base64Encode(NFilterInputLayout.decodeString("").getBytes());
      this.clearButton = null;
      this.deleteButton = null;
      this.enterButton = null;
      this.deleting = false;
      this.buttons = new NFilterButton[12];
   }

   /**
    * Sizes the function bar and its clear, submit and action buttons from the helper sizes or from
    * configured overrides. The default button size is half the cell width by four fifths of the
    * item size, so cell 400 and item 100 give 200 by 80. When showIndex is false the bar is hidden
    * and none of these buttons get listeners.
    */
   private void layoutButtons(ScreenLayoutHelper helper) {
      int cellSize = helper.getCellSize();
      int itemSize;
      if(this.config.getKeySize() == 0) {
         itemSize = helper.getItemSize();
      } else {
         itemSize = this.config.getKeySize();
      }

      int buttonWidth = cellSize / 2;
      int buttonHeight = itemSize - itemSize / 5;
      RelativeLayout functionBar = (RelativeLayout)this.container.findViewById(this.resources.getIdentifier(NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), this.packageName));
      if(!this.showIndex) {
         functionBar.setVisibility(8);
      } else {
         if(!this.config.isFixedLayout()) {
            LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams)functionBar.getLayoutParams();
            int barHeight;
            if(this.config.getFunctionBarHeight() == 0) {
               // The default bar height is the button height plus 10, so an 80 px button gives a
               // 90 px bar.
               barHeight = buttonHeight + 10;
            } else {
               barHeight = this.config.getFunctionBarHeight();
            }

            barParams.height = barHeight;
            functionBar.setLayoutParams(barParams);
         }

         ImageButton clear = (ImageButton)this.container.findViewById(this.resources.getIdentifier(NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), this.packageName));
         clear.setOnClickListener(new ClearClickListener(this));
         if(this.config.getClearButtonSize() == null) {
            this.sizeButton(clear, buttonWidth, buttonHeight);
         } else {
            // configured size is "width<separator>height"
            String[] clearSize = this.config.getClearButtonSize().split(NFilterTO.xorString(""));
            // A value without the separator splits into one element, so index 1 throws
            // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
            this.sizeButton(clear, Integer.parseInt(clearSize[0]), Integer.parseInt(clearSize[1]));
         }

         ImageButton submit = (ImageButton)this.container.findViewById(this.resources.getIdentifier(NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), this.packageName));
         submit.setOnClickListener(new SubmitClickListener(this));
         if(this.config.getSubmitButtonSize() == null) {
            this.sizeButton(submit, buttonWidth, buttonHeight);
         } else {
            String[] submitSize = this.config.getSubmitButtonSize().split(NFilterInputLayout.decodeString(""));
            this.sizeButton(submit, Integer.parseInt(submitSize[0]), Integer.parseInt(submitSize[1]));
         }

         ImageButton action = (ImageButton)this.container.findViewById(this.resources.getIdentifier(NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), this.packageName));
         action.setOnClickListener(new PadHandlerIndexBarDoneFocusClickListener(this));
         if(this.config.getActionButtonSize() == null) {
            this.sizeButton(action, buttonWidth, buttonHeight);
         } else {
            String[] actionSize = this.config.getActionButtonSize().split(NFilterTO.xorString(""));
            this.sizeButton(action, Integer.parseInt(actionSize[0]), Integer.parseInt(actionSize[1]));
         }
      }

   }

   /**
    * Applies the size only when the layout is not fixed. With a fixed layout the XML sizes stay,
    * and configured sizes have no effect.
    */
   private void sizeButton(ImageButton button, int width, int height) {
      if(!this.config.isFixedLayout()) {
         RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)button.getLayoutParams();
         params.width = width;
         params.height = height;
         button.setLayoutParams(params);
      }

   }

   /**
    * Returns false without touching any view when checkSetup fails, and otherwise rebuilds the
    * whole pad and returns true. The order of steps matters: container must be set before any
    * findViewById, and buttonSize and screenWidth must be set before bindControls and bindDigits
    * read them.
    */
   @Override
   public boolean isItemVisible(ScreenLayoutHelper helper) {
      if(!this.checkSetup()) {
         return false;
      } else {
         this.container = (ViewGroup)this.config.getContainerView();
         if(this.container == null) {
            NFilterLOG.i(NFilterTO.xorString(""), NFilterInputLayout.decodeString(""));
         } else {
            // When the pad is not secure, the container ignores clicks and gets a transparent
            // background (color 0).
            if(!this.secure) {
               this.container.setClickable(this.secure);
               if(!this.secure) {
                  this.container.setBackgroundColor(0);
               }
            }

            // In secure landscape mode, a tap on the container itself runs HideViewClickListener.
            if(this.secure && this.landscape) {
               this.container.setOnClickListener(new HideViewClickListener(this));
            }
         }

         if(this.config.getKeySize() == 0) {
            this.buttonSize = helper.getItemSize();
         } else {
            this.buttonSize = this.config.getKeySize();
         }

         this.screenWidth = helper.getCellSize();
         this.layoutButtons(helper);
         this.bindControls();
         // A new order is built on every call, so each rebuild reshuffles the keys and, through
         // applyShuffle, clears any entered digits.
         int[] keyOrder = this.buildKeyOrder();
         this.applyShuffle(keyOrder);
         return true;
      }
   }

   /**
    * Binds the delete, clear and enter controls, each at the full cell width and key size minus a
    * tenth, so a key size of 100 gives height 90. Delete gets click, long-click and touch
    * listeners, while clear gets OwnerRefreshClickListener. The enter button is hidden when the
    * configured option equals a fixed string.
    */
   private void bindControls() {
      int width = this.screenWidth;
      int keySize = this.buttonSize;
      this.deleteButton = (ImageButton)this.container.findViewById(this.resources.getIdentifier(NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), this.packageName));
      this.deleteButton.setContentDescription(NFilterInputLayout.decodeString(""));
      LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams)this.deleteButton.getLayoutParams();
      // layoutParams serves as scratch for each control in turn, and bindDigits reuses it the same
      // way.
      this.layoutParams = deleteParams;
      deleteParams.width = width;
      LinearLayout.LayoutParams params = this.layoutParams;
      int controlHeight = keySize - keySize / 10;
      params.height = controlHeight;
      this.deleteButton.setLayoutParams(this.layoutParams);
      this.deleteButton.setOnClickListener(new StopClickListener(this));
      this.deleteButton.setOnLongClickListener(new PadHandlerRepeatDeleteLongClickListener(this));
      this.deleteButton.setOnTouchListener(new PadTouchCancelListener(this));
      this.clearButton = (ImageButton)this.container.findViewById(this.resources.getIdentifier(NFilterTO.xorString(""), NFilterInputLayout.decodeString(""), this.packageName));
      this.clearButton.setContentDescription(NFilterTO.xorString(""));
      this.layoutParams = (LinearLayout.LayoutParams)this.clearButton.getLayoutParams();
      this.layoutParams.width = width;
      this.layoutParams.height = controlHeight;
      this.clearButton.setLayoutParams(this.layoutParams);
      this.clearButton.setOnClickListener(new OwnerRefreshClickListener(this));
      this.enterButton = (ImageButton)this.container.findViewById(this.resources.getIdentifier(NFilterInputLayout.decodeString(""), NFilterTO.xorString(""), this.packageName));
      this.enterButton.setContentDescription(NFilterInputLayout.decodeString(""));
      this.layoutParams = (LinearLayout.LayoutParams)this.enterButton.getLayoutParams();
      this.layoutParams.width = width;
      this.layoutParams.height = controlHeight;
      this.enterButton.setLayoutParams(this.layoutParams);
      this.enterButton.setOnClickListener(new PadHandlerDoneFocusClickListener(this));
      if(this.config.getEnterButtonOption().equals(NFilterTO.xorString(""))) {
         this.enterButton.setVisibility(8);
      }

   }

   /**
    * Re-runs the full setup, so any item change also reshuffles the keys and clears input.
    */
   @Override
   public void onItemChanged(ScreenLayoutHelper helper) {
      this.isItemVisible(helper);
   }

   /**
    * These static accessors let the listener classes read and change private state. getPinValues
    * and getPinBytes return the live arrays, so writes through them change this holder.
    */
   public static int getBufferSize(PadHandlerHolder holder) {
      return holder.bufferSize;
   }

   public static int getPinCount(PadHandlerHolder holder) {
      return holder.pinCount;
   }

   // returns the count before incrementing it
   public static int incrementPinCount(PadHandlerHolder holder) {
      return holder.pinCount++;
   }

   public static ViewGroup getContainer(PadHandlerHolder holder) {
      return holder.container;
   }

   public static void notifyListeners(PadHandlerHolder holder, long focus) {
      holder.notifyListeners(focus);
   }

   public static void applyShuffle(PadHandlerHolder holder, int[] keyOrder) {
      holder.applyShuffle(keyOrder);
   }

   /**
    * Returns the value it was given.
    */
   public static boolean setDeleting(PadHandlerHolder holder, boolean deleting) {
      holder.deleting = deleting;
      return deleting;
   }

   public static byte[] getPinBytes(PadHandlerHolder holder) {
      return holder.pinBytes;
   }

   public static int[] buildKeyOrder(PadHandlerHolder holder) {
      return holder.buildKeyOrder();
   }

   public static String[] getPinValues(PadHandlerHolder holder) {
      return holder.pinValues;
   }

   /**
    * Replaces both buffers with new arrays of bufferSize (64) entries and resets the count to 0.
    */
   @Override
   public void onPause() {
      this.pinValues = new String[this.bufferSize];
      this.pinBytes = new byte[this.bufferSize];
      this.pinCount = 0;
   }

   /**
    * Does nothing for a null order. Otherwise it rebinds the keys with fresh random digits, nulls
    * each stored value and sets its byte to -1, zeroes the count and notifies with focus 0. With a
    * count of 0, listeners then receive empty data and length 0.
    */
   private void applyShuffle(final int[] keyOrder) {
      if(keyOrder != null) {
         this.bindDigits(keyOrder, this.readRandomDigits());
         int index = 0;

         while(index < this.pinCount) {
            this.pinValues[index] = null;
            this.pinBytes[index] = -1;
            ++index;
         }

         this.pinCount = 0;
         this.notifyListeners(0L);
      }
   }

   private void recycleButton(ImageButton button) {
      Drawable drawable = button.getDrawable();
      if(drawable instanceof BitmapDrawable) {
         ((BitmapDrawable)drawable).getBitmap().recycle();
      }

      drawable.setCallback(null);
   }

   /**
    * Clears the images and backgrounds of the clear and delete controls and of all twelve digit
    * slots. The enter and function-bar buttons are not touched.
    */
   @Override
   public void destroy() {
      this.clearButton.setImageDrawable(null);
      this.clearButton.setBackgroundDrawable(null);
      this.deleteButton.setImageDrawable(null);
      this.deleteButton.setBackgroundDrawable(null);
      ImageButton[] keys = this.buttons;
      int length = keys.length;

      for(int index = 0; index < length; ++index) {
         keys[index].setImageDrawable(null);
         keys[index].setBackgroundDrawable(null);
      }

   }

   /**
    * Builds one NFilterTO per registered listener. With input and focus 0 it carries base64 of the
    * decrypted pinBytes, the entry count, the deleting flag, and encData formed from the decoder's
    * key hex and the ciphertext. It also carries dummy data of the same length. With input and a
    * nonzero focus only the field name, keypad type and focus are set. With no input the data
    * fields are empty and the length is 0.
    */
   private void notifyListeners(long focus) {
      int count = this.listeners.size();

      for(int index = 0; index < count; ++index) {
         NFilterOnClickListener listener = this.listeners.elementAt(index);
         NFilterTO to = new NFilterTO();
         to.setFieldName(this.config.getFieldName());
         to.setKeyPadType(-2515736638855147762L);
         to.setFocus(focus);
         if(this.pinCount > 0) {
            if(focus == 0L) {
               // Copies only the first pinCount bytes, so the -1 markers past the count are not
               // sent.
               byte[] plainBytes = new byte[this.pinCount];

               for(int position = 0; position < this.pinCount; ++position) {
                  plainBytes[position] = this.pinBytes[position];
               }

               String plainData = NFilterUtils.getInstance().encryptBase64(NFilterUtils.getInstance().decrypt(plainBytes));
               to.setPlainData(plainData);
               to.setPlainLength(this.pinCount);
               if(this.keepPlainNormal) {
                  to.setPlainNormalData(plainData);
               }

               to.setDeleting(this.deleting);
               String encrypted = this.decoder.encodeEncrypted(this.config.getEncryptionKey());
               if(this.config.isShortEncData()) {
                  // In the short form the ciphertext follows the key hex directly, and in the long
                  // form emptyEncoded sits between them.
                  to.setEncData(new StringBuilder().insert(0, this.decoder.getKeyHex()).append(encrypted).toString());
               } else {
                  to.setEncData(new StringBuilder().insert(0, this.decoder.getKeyHex()).append(this.emptyEncoded).append(encrypted).toString());
                  NFilterLOG.i(NFilterInputLayout.decodeString(""), new StringBuilder().insert(0, NFilterTO.xorString("")).append(this.decoder.getKeyHex()).toString());
                  String logTag = NFilterInputLayout.decodeString("");
                  StringBuilder builder = (new StringBuilder()).insert(0, NFilterTO.xorString(""));
                  NFilterUtils.getInstance();
                  NFilterLOG.i(logTag, builder.append(new String(NFilterUtils.base64Decode(this.emptyEncoded))).toString());
                  NFilterLOG.i(NFilterInputLayout.decodeString(""), new StringBuilder().insert(0, NFilterTO.xorString("")).append(encrypted).toString());
               }

               to.setDummyData(this.makeDummyData(this.pinCount));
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
    * Reads ten random bytes from the decoder and widens each to 0..255 with & 255, so byte -1
    * becomes 255. If the first read returns null, it replaces the decoder and reads again, up to
    * five times. If every retry fails the result is ten zeros. The replacement decoder stays in
    * the field for later calls.
    */
   private int[] readRandomDigits() {
      byte[] keyBytes = this.decoder.getKeyBytes(10);
      int[] digits = new int[10];
      if(keyBytes == null) {
         // retry up to five times with a fresh decoder
         for(int attempt = 0; attempt < 5; ++attempt) {
            this.decoder = new NFilterDecoder(this.activity);
            keyBytes = this.decoder.getKeyBytes(10);
            if(keyBytes != null) {
               for(int index = 0; index < keyBytes.length; ++index) {
                  digits[index] = keyBytes[index] & 255;
               }
               break;
            }
         }
      } else {
         for(int index = 0; index < keyBytes.length; ++index) {
            digits[index] = keyBytes[index] & 255;
         }
      }

      return digits;
   }

   // lays out the ten digits over twelve keys, with blank keys (10) at random positions
   private int[] buildKeyOrder() {
      // readSortedBytes(2, 12) yields the blank positions in ascending order. Walking keys 0..11,
      // a key equal to the next blank gets 10, and the others take 1..9 then 0. Blanks {3, 9} give
      // 1,2,3,10,4,5,6,7,8,10,9,0. Twelve keys hold ten digits, so there must be exactly two
      // distinct positions in 0..11.
      int[] keyOrder = new int[12];
      int[] blankPositions = this.readSortedBytes(2, 12);
      int[] digits = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
      int blankIndex = 0;
      int digitIndex = 0;

      for(int key = 0; key < 12; ++key) {
         if(key == blankPositions[blankIndex]) {
            ++blankIndex;
            keyOrder[key] = 10;
            // Wrapping to 0 after the last blank keeps blankPositions indexed in range for the
            // keys that follow it.
            if(blankIndex == blankPositions.length) {
               blankIndex = 0;
            }
         } else {
            int digit = digits[digitIndex];
            ++digitIndex;
            keyOrder[key] = digit;
         }
      }

      return keyOrder;
   }

   /**
    * Passes both bounds minus one to keyGap, so (2, 12) becomes (1, 11). It widens each returned
    * byte to 0..255 and sorts ascending, so buildKeyOrder can match the positions in one pass.
    */
   private int[] readSortedBytes(int from, int to) {
      byte[] positions = this.decoder.keyGap(from - 1, to - 1);
      int[] values = new int[positions.length];

      for(int index = 0; index < positions.length; ++index) {
         values[index] = positions[index] & 255;
      }

      Arrays.sort(values);
      return values;
   }

   /**
    * Concatenates length randomly chosen entries of dummyChars, so its output length tracks the
    * number of entered digits. The index is Math.random() times (entries - 1), truncated, so with
    * ten entries it falls in 0..8.
    */
   private String makeDummyData(int length) {
      String dummy = "";

      for(int index = 0; index < length; ++index) {
         int choice = (int)(Math.random() * (this.dummyChars.length - 1));
         if(dummy.equals("")) {
            dummy = this.dummyChars[choice];
         } else {
            dummy = (new StringBuilder()).insert(0, dummy).append(this.dummyChars[choice]).toString();
         }
      }

      return dummy;
   }

   /**
    * Removes the last entered digit, and does nothing when the count is 0. Otherwise it nulls the
    * last value, sets its byte to -1 and decrements the count, then sets deleting when delete mode
    * is nonzero. Finally it joins the remaining values, releases the decoder engine, stores the
    * joined bytes as input data and notifies with focus 0.
    */
   @Override
   public void onCreate() {
      // The test pinCount - 1 != -1 is the same as pinCount != 0.
      if(this.pinCount - 1 != -1) {
         this.pinValues[this.pinCount - 1] = null;
         this.pinBytes[this.pinCount - 1] = -1;
         if(this.pinCount > 0) {
            --this.pinCount;
         }

         if(this.config.getDeleteMode() != 0) {
            this.deleting = true;
         }

         String remaining = "";

         for(int index = 0; index < this.pinCount; ++index) {
            if(!this.pinValues[index].equals(null)) {
               remaining = (new StringBuilder()).insert(0, remaining).append(this.pinValues[index]).toString();
            } else {
               NFilterLOG.i(NFilterInputLayout.decodeString(""), NFilterTO.xorString(""));
            }
         }

         this.decoder.releaseEngine();
         this.config.setInputData(remaining.getBytes());
         this.notifyListeners(0L);
      }

   }

   /**
    * For each of the twelve slots it resolves a drawable named prefix plus that slot's key value.
    * The button itself is always found by slot number (index + 1), so the key views stay fixed and
    * only their images and values move. Each slot is then sized to a buttonSize square.
    */
   private void bindDigits(int[] keyOrder, final int[] randomDigits) {
      NFilterLOG.i(NFilterTO.xorString(""), NFilterInputLayout.decodeString(""));
      String prefix = NFilterTO.xorString("");

      for(int index = 0; index < 12; ++index) {
         int identifier = this.resources.getIdentifier((new StringBuilder()).insert(0, prefix).append(keyOrder[index]).toString(), NFilterInputLayout.decodeString(""), this.packageName);
         NFilterLOG.i(NFilterTO.xorString(""), (new StringBuilder()).insert(0, NFilterInputLayout.decodeString("")).append(prefix).append(keyOrder[index]).toString());
         // A slot whose drawable does not resolve is made INVISIBLE (4), which keeps its space so
         // the grid does not shift. It is also disabled and given a fallback image.
         if(identifier <= 0) {
            int buttonId = this.resources.getIdentifier((new StringBuilder()).insert(0, NFilterTO.xorString("")).append(index + 1).toString(), NFilterInputLayout.decodeString(""), this.packageName);
            this.buttons[index] = (NFilterButton)this.container.findViewById(buttonId);
            this.buttons[index].setVisibility(4);
            this.buttons[index].setEnabled(false);
            this.buttons[index].setImageDrawable(this.resources.getDrawable(this.resources.getIdentifier(new StringBuilder().insert(0, prefix).append(NFilterTO.xorString("")).toString(), NFilterInputLayout.decodeString(""), this.packageName)));
            NFilterLOG.i(NFilterTO.xorString(""), NFilterInputLayout.decodeString(""));
         } else {
            int buttonId = this.resources.getIdentifier((new StringBuilder()).insert(0, NFilterTO.xorString("")).append(index + 1).toString(), NFilterInputLayout.decodeString(""), this.packageName);
            this.buttons[index] = (NFilterButton)this.container.findViewById(buttonId);
            this.buttons[index].setVisibility(0);
            this.buttons[index].setEnabled(true);
            this.buttons[index].setContentDescription(String.valueOf(keyOrder[index]));
            NFilterLOG.i(NFilterTO.xorString(""), NFilterInputLayout.decodeString(""));
            // The tag is the slot position, not the digit, and the digit for that slot is
            // keyOrder[index].
            this.buttons[index].setTag(index);
            NFilterLOG.i(NFilterTO.xorString(""), (new StringBuilder()).insert(0, NFilterInputLayout.decodeString("")).append(index).toString());
            if(this.buttons[index] == null) {
               NFilterLOG.i(NFilterTO.xorString(""), NFilterInputLayout.decodeString(""));
            }

            this.buttons[index].setOnClickListener(new PinKeypadListener(this, keyOrder, randomDigits));
         }

         this.layoutParams = (LinearLayout.LayoutParams)this.buttons[index].getLayoutParams();
         this.layoutParams.height = this.buttonSize;
         this.layoutParams.width = this.buttonSize;
         this.buttons[index].setLayoutParams(this.layoutParams);

         // Image and background failures are caught and logged per slot, so one bad resource does
         // not stop the remaining slots.
         try {
            if(identifier > 0) {
               this.buttons[index].setImageDrawable(this.resources.getDrawable(identifier));
            }

            if(this.config.getKeyBackground() != null) {
               NFilterLOG.i(NFilterTO.xorString(""), (new StringBuilder()).insert(0, NFilterInputLayout.decodeString("")).append(this.config.getKeyBackground()).toString());
               int backgroundId = this.resources.getIdentifier(this.config.getKeyBackground(), NFilterTO.xorString(""), this.packageName);
               // A background name that does not resolve gives 0 and leaves the current background
               // in place.
               if(backgroundId != 0) {
                  this.buttons[index].setBackgroundResource(backgroundId);
               }
            }
         } catch (Exception e) {
            Log.i(NFilterInputLayout.decodeString(""), (new StringBuilder()).insert(0, NFilterTO.xorString("")).append(e).toString());
            NFilterLOG.i(NFilterInputLayout.decodeString(""), (new StringBuilder()).insert(0, NFilterTO.xorString("")).append(index).toString());
         }
      }

   }
}
