/*
 * Ties a BlockingActionModeCallback to an NFilterInputLayout, which is held in the public layout
 * field.
 */
package com.melvivio.nfilter;

public class InputFieldActionModeCallback extends BlockingActionModeCallback {
   public final NFilterInputLayout layout;

   public InputFieldActionModeCallback(NFilterInputLayout layout) {
      this.layout = layout;
   }
}
