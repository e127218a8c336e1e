/*
 * Dialog click listener for the login-end flow. Any button first requests push-agreement
 * registration for the held message sequence, then calls requestNotifyIfComplete on the same
 * handler, in that order.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.login.LoginEndHandler;

public class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final LoginEndHandler handler;
    public final String msgSeq;

    public LoginDialogClickListener(LoginEndHandler loginEndHandler, String msgSeq) {
        this.handler = loginEndHandler;
        this.msgSeq = msgSeq;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginEndHandler.requestRegisterPushAgreement(this.handler, this.msgSeq);
        LoginEndHandler.requestNotifyIfComplete(this.handler);
    }
}
