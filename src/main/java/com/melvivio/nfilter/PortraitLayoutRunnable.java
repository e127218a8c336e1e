/*
 * When run, reads the current view's position in the window and asks the UI holder to show a
 * decoded string, using the settings item size and the view's vertical window coordinate
 * (location[1]).
 */
package com.melvivio.nfilter;

public class PortraitLayoutRunnable implements Runnable {
   public final NFilterChar nfilterChar;

   public PortraitLayoutRunnable(NFilterChar nfilterChar) {
      this.nfilterChar = nfilterChar;
   }

   @Override
   public void run() {
      int[] location = new int[2];
      NFilterChar.getCurrentView(this.nfilterChar).getLocationInWindow(location);
      NFilterChar.getUiHolder(this.nfilterChar).showText(NFilterDecoder.decodeString(""), NFilterChar.getSettingsHelper(this.nfilterChar).getItemSize(), location[1]);
   }
}
