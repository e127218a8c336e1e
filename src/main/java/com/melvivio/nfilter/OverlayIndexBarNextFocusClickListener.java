/*
 * Click listener that, on every click, passes the fixed code 660169175562888022L to
 * OverlayController.notifyListenersOf together with the controller it was built with.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OverlayIndexBarNextFocusClickListener implements View.OnClickListener {
   public final OverlayController controller;

   public OverlayIndexBarNextFocusClickListener(OverlayController controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      OverlayController.notifyListenersOf(this.controller, 660169175562888022L);
   }
}
