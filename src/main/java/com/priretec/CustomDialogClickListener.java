/*
 * Neutral button handler that closes the dialog view first and then, only if a neutral listener is
 * set, forwards the same clicked view to it.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.dialog.CustomDialogView;

public class CustomDialogClickListener
  implements View.OnClickListener
{
  public final CustomDialogView dialogView;
  
  public CustomDialogClickListener(CustomDialogView dialogView)
  {
    this.dialogView = dialogView;
  }
  
  @Override
  public void onClick(View view)
  {
    this.dialogView.finish();
    if (this.dialogView.neutralListener != null) {
      this.dialogView.neutralListener.onClick(view);
    }
  }
}
