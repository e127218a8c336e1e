/*
 * BlockingActionModeCallback subclass that stores a SecureLayout and adds nothing else.
 */
package com.melvivio.nfilter;

public class SelectionActionCallback extends BlockingActionModeCallback {
   public final SecureLayout layout;

   public SelectionActionCallback(SecureLayout layout) {
      this.layout = layout;
   }
}
