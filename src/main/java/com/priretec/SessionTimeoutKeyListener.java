/*
 * Dialog listener for a session-timeout notice. Any button restarts the main activity from the
 * given activity; which is not read.
 */
package com.priretec;

import android.app.Activity;

import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

public class SessionTimeoutKeyListener implements LeoDialogInterface.OnDialogClickListener {

    public final ShApplication application;
    public final Activity activity;

    public SessionTimeoutKeyListener(ShApplication shApplication, Activity activity) {
        this.application = shApplication;
        this.activity = activity;
    }

    @Override
    public void onClickAlertDialog(int which, Object object) {
        ShApplication.startMainActivity(activity);
    }
}
