/*
 * Subclass of BlockingActionModeCallback that holds a SecureInputLayout reference and adds no
 * methods of its own.
 */
package com.melvivio.nfilter;

public class SecondInputSelectionCallback extends BlockingActionModeCallback {
   public final SecureInputLayout layout;

   public SecondInputSelectionCallback(SecureInputLayout layout) {
      this.layout = layout;
   }
}
