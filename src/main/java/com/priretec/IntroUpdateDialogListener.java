/*
 * Any click on the intro update dialog, whatever button id or user data it reports, sends the user
 * to update through ShApplication.goUpdate with the intro activity.
 */
package com.priretec;

import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.intro.IntroActivity;

public class IntroUpdateDialogListener implements LeoDialogInterface.OnDialogClickListener {
    public final IntroActivity activity;

    public IntroUpdateDialogListener(IntroActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClickAlertDialog(int id, Object userData) {
        ShApplication.goUpdate(this.activity);
    }
}
