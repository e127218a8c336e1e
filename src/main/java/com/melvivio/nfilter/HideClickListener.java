package com.melvivio.nfilter;

import android.view.View;

public class HideClickListener implements View.OnClickListener {
   public final ClassicController controller;

   public HideClickListener(ClassicController controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      ClassicController.getRootView(this.controller).setVisibility(8);
      ClassicController.notifyListeners(this.controller, 203009789166367937L);
   }
}
