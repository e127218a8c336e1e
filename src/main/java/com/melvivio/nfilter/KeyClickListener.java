/*
 * Forwards every click to PasswordController.handleDigitClick with the held controller, the
 * clicked view and the key order given at construction.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeyClickListener implements View.OnClickListener {
   public final PasswordController holder;
   public final int[] keyOrder;

   public KeyClickListener(PasswordController holder, int[] keyOrder) {
      this.holder = holder;
      this.keyOrder = keyOrder;
   }

   @Override
   public void onClick(View view) {
      PasswordController.handleDigitClick(this.holder, view, this.keyOrder);
   }
}
