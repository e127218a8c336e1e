/*
 * Ties a BlockingActionModeCallback to a SecureInputLayout, which is held in the public layout
 * field.
 */
package com.melvivio.nfilter;

public class InputSelectionCallback extends BlockingActionModeCallback {
   public final SecureInputLayout layout;

   public InputSelectionCallback(SecureInputLayout layout) {
      this.layout = layout;
   }
}
