/*
 * Dialog click listener that finishes the password authentication activity it was created with.
 * Every button and parameter lead to the same result.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthSimplePasswordActivity;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

public class AuthPasswordDialogListener implements LeoDialogInterface.OnDialogClickListener {
    public final AuthSimplePasswordActivity activity;

    public AuthPasswordDialogListener(AuthSimplePasswordActivity authSimplePasswordActivity) {
        this.activity = authSimplePasswordActivity;
    }

    @Override
    public void onClickAlertDialog(int which, Object param) {
        this.activity.finish();
    }
}
