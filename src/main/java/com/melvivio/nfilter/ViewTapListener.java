package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ViewTapListener implements GestureDetector.OnDoubleTapListener {
   public final ClassicController controller;

   public ViewTapListener(ClassicController controller) {
      this.controller = controller;
   }

   @Override
   public boolean onDoubleTap(MotionEvent event) {
      ClassicController.dispatchState(this.controller, 854218771530054135L);
      ClassicController.setEncryptedFor(this.controller, true);
      return true;
   }

   @Override
   public boolean onDoubleTapEvent(MotionEvent event) {
      return false;
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent event) {
      ClassicController.dispatchState(this.controller, 854218771530054135L);
      ClassicController.setEncryptedFor(this.controller, false);
      return false;
   }
}
