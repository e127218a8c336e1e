package com.melvivio.nfilter;

import android.view.View;

public class KeyClickListener implements View.OnClickListener {
   public final ButtonHandlerHolder holder;
   public final int[] keyOrder;

   public KeyClickListener(ButtonHandlerHolder holder, int[] keyOrder) {
      this.holder = holder;
      this.keyOrder = keyOrder;
   }

   @Override
   public void onClick(View view) {
      ButtonHandlerHolder.handleDigitClick(this.holder, view, this.keyOrder);
   }
}
