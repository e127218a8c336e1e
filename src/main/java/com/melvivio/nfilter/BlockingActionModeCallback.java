/*
 * Returning false from onCreateActionMode makes Android cancel the action mode, so no selection or
 * clipboard menu appears; the prepare and item callbacks also return false, and destroy does
 * nothing.
 */
package com.melvivio.nfilter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** Blocks select/copy/paste on a secure field: the action mode is never created. */
public class BlockingActionModeCallback implements ActionMode.Callback {

   @Override
   public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      return false;
   }

   @Override
   public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      return false;
   }

   @Override
   public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      return false;
   }

   @Override
   public void onDestroyActionMode(ActionMode mode) {
   }
}
