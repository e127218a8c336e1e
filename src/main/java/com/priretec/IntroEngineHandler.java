/*
 * Handler on the intro screen that receives the rooting-check answers. A rooted result either
 * shows an error and stops, or shows a dialog and continues. A clean or failed-update result
 * continues directly. Continuing marks the check done, runs the V3 check, stops the root-check SDK
 * and posts code 1000.
 */
package com.priretec;

import android.os.Handler;
import android.os.Message;

import com.quarenex.wallet.common.AppInfo;
import com.quarenex.wallet.intro.IntroActivity;

// Answers of the rooting check (RootCheckListener): go on to the V3 check, or show the rooting error.
public class IntroEngineHandler extends Handler {
    public final IntroActivity activity;

    public IntroEngineHandler(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // On a rooted phone the error dialog ends the flow unless validation checks are ignored.
        // Then the rooting dialog is shown and startup continues.
        if (msg.what == IntroActivity.MSG_PHONE_STATE_ROOTING) {
            if (!AppInfo.IGNORE_VALIDATION_CHECK) {
                IntroActivity.showRootingErrorDialogOf(activity);
                return;
            }
            IntroActivity.triggerRootingDialog(activity);
        } else if (msg.what != IntroActivity.MSG_PHONE_STATE_NOT_ROOTING
                && msg.what != IntroActivity.MSG_ROOT_CHECKER_UPDATE_FAIL) {
            // Any code outside the three handled ones is dropped without touching state.
            return;
        }
        activity.rootingChecked = true;
        activity.checkV3();
        activity.stopRootCheekerSdk();
        // In IntroLaunchParams, code 1000 starts the main screen once v3Passed is set.
        activity.rootHandler.sendEmptyMessage(1000);
    }
}
