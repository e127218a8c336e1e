/*
 * Dialog listener shown when the app-card login finds no member. Its two branches either start the
 * join flow or leave the screen, on the host of the given AuthAppCardFragment.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthAppCardFragment;
import com.quarenex.wallet.auth.JoinMemberActivity;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

// Positive button opens member join, negative button finishes the activity.
public class AuthAppCardNotMemberListener implements LeoDialogInterface.OnDialogClickListener {
    public final AuthAppCardFragment fragment;

    public AuthAppCardNotMemberListener(AuthAppCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickAlertDialog(int which, Object data) {
        if (which == -1) {
            // Passes the base activity's name under a decoded key, so the join screen receives
            // which screen sent it. Codes other than -1 and -2 do nothing.
            fragment.getBaseActivity().startActivityNext(JoinMemberActivity.class,
                    new KeyValue(AlarmData.decodeString(""), fragment.getBaseActivity().getName()));
        } else if (which == -2) {
            fragment.getBaseActivity().finish();
        }
    }
}
