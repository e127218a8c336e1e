/*
 * After the message dialog is closed, it continues routing with the stored app-card response. It
 * also closes the activity when the caller is one particular screen.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthAppCardFragment;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

public class AuthAppCardMessageListener implements LeoDialogInterface.OnDialogClickListener {
    public final AuthAppCardFragment fragment;

    public AuthAppCardMessageListener(AuthAppCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickAlertDialog(int which, Object data) {
        // Runs for every button code. The saved appCardResponse is handed on with null as the
        // second argument.
        fragment.routeAfterAuth(fragment.appCardResponse, null);
        // Finishes only when the base activity's name matches the decoded name. Otherwise the
        // routing above alone decides the next screen.
        if (fragment.getBaseActivity().getName().equals(AlarmData.decodeString(""))) {
            fragment.getActivity().finish();
        }
    }
}
