/*
 * Dialog click listener that calls finishFrom on the password reset activity it was built with,
 * whatever the button number or data argument.
 */
package com.priretec;

import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.login.PasswordResetActivity;

// OnDialogClickListener that finishes the reset activity.
public class PasswordResetFinishListener implements LeoDialogInterface.OnDialogClickListener {
    public final PasswordResetActivity host;

    public PasswordResetFinishListener(PasswordResetActivity hostActivity) {
        this.host = hostActivity;
    }

    @Override
    public void onClickAlertDialog(int which, Object data) {
        host.finishFrom();
    }
}
