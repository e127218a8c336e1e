/*
 * Dialog click listener used during device registration. It registers the device ID against the
 * activity's phone number only when it is not already registered, then finishes the activity.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthSimplePasswordActivity;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.network.data.ALHFM145;

public class RegisterDeviceDialogListener implements LeoDialogInterface.OnDialogClickListener {

    public final AuthSimplePasswordActivity activity;

    public RegisterDeviceDialogListener(AuthSimplePasswordActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClickAlertDialog(int i, Object obj) {
        // Registration runs only when CoUtils reports the ID as unregistered. finishFrom is called
        // in both cases.
        if (!CoUtils.getGCMIdIsResiger()) {
            ALHFM145.regDeviceId(null, activity.phoneNumber);
        }
        activity.finishFrom();
    }
}
