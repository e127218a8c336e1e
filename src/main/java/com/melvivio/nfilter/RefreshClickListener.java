/*
 * On click, builds a new key order for the keypad view and refreshes its buttons with it, passing
 * true as the flag.
 */
package com.melvivio.nfilter;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
   public final NFilterKeypadView keypadView;

   public RefreshClickListener(NFilterKeypadView keypadView) {
      this.keypadView = keypadView;
   }

   @Override
   public void onClick(View view) {
      NFilterKeypadView.refreshButtons(this.keypadView, NFilterKeypadView.createKeyOrder(this.keypadView), true);
   }
}
