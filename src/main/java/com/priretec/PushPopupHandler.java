/*
 * Handler that, on any message, dismisses the popup activity's dialog and then finishes the
 * activity; the message content is ignored.
 */
package com.priretec;

import android.os.Handler;
import android.os.Message;

import com.quarenex.wallet.push.PushPopupActivity;

public class PushPopupHandler extends Handler
{
  public final PushPopupActivity activity;
  
  public PushPopupHandler(PushPopupActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    PushPopupActivity.getDialog(this.activity).dismiss();
    this.activity.finish();
  }
}
