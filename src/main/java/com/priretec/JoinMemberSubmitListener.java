/*
 * Validates the join form before submitting it. The ID field must be non-empty and must equal the
 * ID stored earlier on the activity. The password and confirmation fields must have the same
 * length. Only then is the join request sent, with the ID and the values nFilter.getEncData
 * returns for both password fields.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.auth.JoinMemberActivity;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.network.data.ALHFM147;
import com.quarenex.wallet.common.util.RecycleUtils;

public class JoinMemberSubmitListener
  implements View.OnClickListener
{
  public final JoinMemberActivity activity;
  
  public JoinMemberSubmitListener(JoinMemberActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.activity.memberIdField.getText().length() < 1)
    {
      this.activity.showMessage(RecycleUtils.decodeString(""), PushMessage.decode(""));
      return;
    }
    // The typed ID must match the one stored earlier
    if (this.activity.enteredId != null && this.activity.enteredId.equals(this.activity.memberIdField.getText().toString()))
    {
      // Only the lengths of the two fields are compared; with 6 and 7 characters the message is
      // shown and nothing is sent.
      if (this.activity.passwordField.getText().length() != this.activity.passwordConfirmField.getText().length())
      {
        this.activity.showMessage(RecycleUtils.decodeString(""), PushMessage.decode(""));
        return;
      }
      ALHFM147.joinMember(this.activity, this.activity.memberIdField.getText().toString(), this.activity.nFilter.getEncData(this.activity.passwordField), this.activity.nFilter.getEncData(this.activity.passwordConfirmField));
      return;
    }
    this.activity.showMessage(RecycleUtils.decodeString(""), PushMessage.decode(""));
  }
}
