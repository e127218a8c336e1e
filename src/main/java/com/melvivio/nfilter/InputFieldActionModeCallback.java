package com.melvivio.nfilter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class InputFieldActionModeCallback implements ActionMode.Callback {
   public final NFilterInputLayout layout;

   public InputFieldActionModeCallback(NFilterInputLayout layout) {
      this.layout = layout;
   }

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
