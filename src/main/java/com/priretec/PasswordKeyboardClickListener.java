/*
 * Click handler that opens the secure keypad through the password view's nFilterHelper, aimed at
 * the edit text fetched from that same view by a static accessor.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.view.SimplePasswordView;

public class PasswordKeyboardClickListener
  implements View.OnClickListener
{
  public final SimplePasswordView passwordView;
  
  public PasswordKeyboardClickListener(SimplePasswordView passwordView)
  {
    this.passwordView = passwordView;
  }
  
  @Override
  public void onClick(View view)
  {
    this.passwordView.nFilterHelper.showNFilterKeyboard(SimplePasswordView.getEditText(this.passwordView));
  }
}
