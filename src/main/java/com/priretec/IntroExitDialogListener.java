/*
 * Dialog click listener that, for any button and any payload, asks IntroActivity to exit the
 * application.
 */
package com.priretec;

import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.intro.IntroActivity;

public class IntroExitDialogListener implements LeoDialogInterface.OnDialogClickListener {

    public final IntroActivity activity;

    public IntroExitDialogListener(IntroActivity act) {
        activity = act;
    }

    @Override
    public void onClickAlertDialog(int i, Object obj) {
        IntroActivity.triggerExitApplication(activity);
    }
}
