/*
 * Routes gesture-detector taps to the held PinController. A double tap and a confirmed single tap
 * both call requestState with the same constant. A double tap then calls setEncrypted with true,
 * and a single tap calls it with false.
 */
package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
   public final PinController keypadView;

   public DoubleTapListener(PinController keypadView) {
      this.keypadView = keypadView;
   }

   @Override
   public boolean onDoubleTap(MotionEvent event) {
      PinController.requestState(this.keypadView, 854218771530054135L);
      PinController.setEncrypted(this.keypadView, true);
      // Returning true marks the double tap as consumed, while the single-tap path returns false.
      return true;
   }

   @Override
   public boolean onDoubleTapEvent(MotionEvent event) {
      return false;
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent event) {
      PinController.requestState(this.keypadView, 854218771530054135L);
      PinController.setEncrypted(this.keypadView, false);
      return false;
   }
}
