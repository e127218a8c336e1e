/*
 * Dialog listener for the member-ID prompt in AuthAppCardFragment. Positive opens password reset;
 * negative closes the host activity.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthAppCardFragment;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.login.PasswordResetActivity;

public class AuthAppCardMemberIdListener implements LeoDialogInterface.OnDialogClickListener {
    public final AuthAppCardFragment fragment;

    public AuthAppCardMemberIdListener(AuthAppCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickAlertDialog(int which, Object data) {
        // -1 is the positive button and moves on to PasswordResetActivity. -2 finishes the
        // fragment's base activity. Any other code, such as neutral, is ignored.
        if (which == -1) {
            fragment.getBaseActivity().startActivityNext(PasswordResetActivity.class);
        } else if (which == -2) {
            fragment.getBaseActivity().finish();
        }
    }
}
