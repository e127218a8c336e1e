/*
 * Dialog click handler that, whatever button was pressed, resumes the fragment's
 * post-authentication routing with its stored app card response and null as the second argument.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthAppCardFragment;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

public class AuthAppCardDialogListener
  implements LeoDialogInterface.OnDialogClickListener
{
  public final AuthAppCardFragment fragment;
  
  public AuthAppCardDialogListener(AuthAppCardFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClickAlertDialog(int which, Object data)
  {
    this.fragment.routeAfterAuth(this.fragment.appCardResponse, null);
  }
}
