/*
 * Dialog handler that, for any button, asks the fragment's host activity to open the login choice
 * screen; because the field is a plain BaseFragment, any fragment built on it can use this
 * listener.
 */
package com.priretec;

import com.quarenex.wallet.common.BaseFragment;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.login.LoginChoiceActivity;

public class LoginChoiceDialogListener
  implements LeoDialogInterface.OnDialogClickListener
{
  public final BaseFragment fragment;
  
  public LoginChoiceDialogListener(BaseFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClickAlertDialog(int which, Object data)
  {
    this.fragment.getBaseActivity().startActivityNext(LoginChoiceActivity.class);
  }
}
