/*
 * On click, hides the CharKeypadView's container with visibility 8 (View.GONE), then notifies that
 * view's listeners with a fixed long constant.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideClickListener implements View.OnClickListener {
   public final CharKeypadView controller;

   public HideClickListener(CharKeypadView controller) {
      this.controller = controller;
   }

   @Override
   public void onClick(View view) {
      CharKeypadView.accessContainer(this.controller).setVisibility(8);
      CharKeypadView.accessNotifyListeners(this.controller, 203009789166367937L);
   }
}
