package com.melvivio.nfilter;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class SelectionActionCallback implements ActionMode.Callback {
   public final SecureLayout layout;

   public SelectionActionCallback(SecureLayout layout) {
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
