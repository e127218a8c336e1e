/*
 * Closes the authentication choice activity whenever its dialog is clicked; the button index and
 * data passed in are ignored.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthChoiceActivity;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

public class AuthChoiceDialogListener
  implements LeoDialogInterface.OnDialogClickListener
{
  public final AuthChoiceActivity activity;
  
  public AuthChoiceDialogListener(AuthChoiceActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClickAlertDialog(int which, Object data)
  {
    this.activity.finish();
  }
}
