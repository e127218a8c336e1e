/*
 * Turns a dialog answer into navigation for the credit card fragment's host activity.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthCreditCardFragment;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.login.PasswordResetActivity;

public class AuthCreditCardDialogListener
  implements LeoDialogInterface.OnDialogClickListener
{
  public final AuthCreditCardFragment fragment;
  
  public AuthCreditCardDialogListener(AuthCreditCardFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClickAlertDialog(int which, Object data)
  {
    // A value of -1 opens password reset, -2 closes the host activity, and any other value does
    // nothing.
    if (which == -1)
    {
      this.fragment.getBaseActivity().startActivityNext(PasswordResetActivity.class);
      return;
    }
    if (which == -2) {
      this.fragment.getBaseActivity().finish();
    }
  }
}
