/*
 * Hides the keypad view's root layout (8 is View.GONE). It then notifies the keypad's listeners
 * with a fixed focus code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NFilterKeypadCloseClickListener implements View.OnClickListener {
   public final NFilterKeypadView keypadView;

   public NFilterKeypadCloseClickListener(NFilterKeypadView keypadView) {
      this.keypadView = keypadView;
   }

   @Override
   public void onClick(View view) {
      NFilterKeypadView.getLayoutRoot(this.keypadView).setVisibility(8);
      NFilterKeypadView.notifyListeners(this.keypadView, 203009789166367937L);
   }
}
