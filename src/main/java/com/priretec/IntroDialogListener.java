/*
 * Intro dialog handler: -1 sends the user to the update path through the application helper, while
 * every other button marks the response as received and starts the main flow.
 */
package com.priretec;

import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.intro.IntroActivity;

public class IntroDialogListener
  implements LeoDialogInterface.OnDialogClickListener
{
  public final IntroActivity activity;
  
  public IntroDialogListener(IntroActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClickAlertDialog(int which, Object data)
  {
    if (which == -1)
    {
      ShApplication.goUpdate(this.activity);
      return;
    }
    // The flag is set before startMain, so it already holds true while startMain runs.
    this.activity.responseReceived = true;
    this.activity.startMain();
  }
}
