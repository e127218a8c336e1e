/*
 * Translates gesture-detector taps for a CharKeypadView. A double tap and a confirmed single tap
 * both pass the same constant to accessHandleEvent. A double tap then arms the view with true, and
 * a single tap disarms it with false. Only the double tap reports the event as consumed.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ViewTapListener implements GestureDetector.OnDoubleTapListener {
   public final CharKeypadView controller;

   public ViewTapListener(CharKeypadView controller) {
      this.controller = controller;
   }

   @Override
   public boolean onDoubleTap(MotionEvent event) {
      CharKeypadView.accessHandleEvent(this.controller, 854218771530054135L);
      CharKeypadView.accessSetArmed(this.controller, true);
      return true;
   }

   @Override
   public boolean onDoubleTapEvent(MotionEvent event) {
      return false;
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent event) {
      CharKeypadView.accessHandleEvent(this.controller, 854218771530054135L);
      CharKeypadView.accessSetArmed(this.controller, false);
      return false;
   }
}
