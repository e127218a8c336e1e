package com.melvivio.nfilter;

import android.view.View;

public class HideClickListener implements View.OnClickListener {
   public final KeypadView2 controller;

   public HideClickListener(KeypadView2 controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      KeypadView2.accessContainer(this.controller).setVisibility(8);
      KeypadView2.accessNotifyListeners(this.controller, 203009789166367937L);
   }
}
