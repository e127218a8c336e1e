package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
   public final SecureKeypadView2 keypadView;

   public DoubleTapListener(SecureKeypadView2 keypadView) {
      this.keypadView = keypadView;
   }

   @Override
   public boolean onDoubleTap(MotionEvent event) {
      SecureKeypadView2.dispatchState(this.keypadView, 854218771530054135L);
      SecureKeypadView2.setEncryptedFor(this.keypadView, true);
      return true;
   }

   @Override
   public boolean onDoubleTapEvent(MotionEvent event) {
      return false;
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent event) {
      SecureKeypadView2.dispatchState(this.keypadView, 854218771530054135L);
      SecureKeypadView2.setEncryptedFor(this.keypadView, false);
      return false;
   }
}
