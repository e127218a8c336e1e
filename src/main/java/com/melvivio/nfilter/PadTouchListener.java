/*
 * On any touch, posts a HideInputRunnable for the touched view at the front of the layout's
 * handler queue. It returns false, so the view still handles the event itself.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class PadTouchListener implements View.OnTouchListener {
   public final SecureLayout layout;

   public PadTouchListener(SecureLayout layout) {
      this.layout = layout;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      this.layout.handler.postAtFrontOfQueue(new HideInputRunnable(this, view));
      return false;
   }
}
