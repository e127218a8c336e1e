/*
 * Dialog click listener that calls finishAll on the holder's activities, ignoring which button was
 * pressed and the parameter.
 */
package com.priretec;

import com.quarenex.wallet.common.dialog.LeoDialogInterface;

public class AppFinishDialogListener implements LeoDialogInterface.OnDialogClickListener {
    public final AppExitHolder holder;

    public AppFinishDialogListener(AppExitHolder appExitHolder) {
        this.holder = appExitHolder;
    }

    @Override
    public void onClickAlertDialog(int which, Object param) {
        this.holder.activities.finishAll();
    }
}
