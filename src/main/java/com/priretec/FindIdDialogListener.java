/*
 * Handles the find-ID result dialog. The positive answer opens member join with the activity's
 * getName() value as its single extra, and the negative answer closes the activity.
 */
package com.priretec;

import com.quarenex.wallet.auth.JoinMemberActivity;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.util.RecycleUtils;
import com.quarenex.wallet.login.FindIdActivity;

public class FindIdDialogListener
  implements LeoDialogInterface.OnDialogClickListener
{
  public final FindIdActivity activity;
  
  public FindIdDialogListener(FindIdActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClickAlertDialog(int which, Object data)
  {
    // Any value other than -1 or -2 leaves the screen as it is.
    if (which == -1)
    {
      this.activity.startActivityNext(JoinMemberActivity.class, new KeyValue[] { new KeyValue(RecycleUtils.decodeString(""), this.activity.getName()) });
      return;
    }
    if (which == -2) {
      this.activity.finish();
    }
  }
}
