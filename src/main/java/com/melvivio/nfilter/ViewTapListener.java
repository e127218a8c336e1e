package com.melvivio.nfilter;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ViewTapListener implements GestureDetector.OnDoubleTapListener {
   public final KeypadView2 controller;

   public ViewTapListener(KeypadView2 controller) {
      this.controller = controller;
   }

   @Override
   public boolean onDoubleTap(MotionEvent event) {
      KeypadView2.accessHandleEvent(this.controller, 854218771530054135L);
      KeypadView2.accessSetArmed(this.controller, true);
      return true;
   }

   @Override
   public boolean onDoubleTapEvent(MotionEvent event) {
      return false;
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent event) {
      KeypadView2.accessHandleEvent(this.controller, 854218771530054135L);
      KeypadView2.accessSetArmed(this.controller, false);
      return false;
   }
}
