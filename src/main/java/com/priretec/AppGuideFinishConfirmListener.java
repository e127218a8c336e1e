/*
 * Dialog click listener for the app-guide exit confirmation. It reacts only to code -1: the stored
 * member name is cleared, then the app exits through AppGuideActivity.
 */
package com.priretec;

import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.intro.AppGuideActivity;

/**
 * AppGuideActivity Dialog 클릭 리스너
 *
 * -1 (확인) = exit
 */
public class AppGuideFinishConfirmListener implements LeoDialogInterface.OnDialogClickListener {

    private final AppGuideActivity appGuideActivity;

    public AppGuideFinishConfirmListener(AppGuideActivity appGuideActivity) {
        this.appGuideActivity = appGuideActivity;
    }

    @Override
    public void onClickAlertDialog(int type, Object object) {
        // Every other button code, including the negative one, is ignored, so the dialog's own
        // handling applies.
        if (type == -1) {
            CoUtils.setMemberName(null);
            AppGuideActivity.exitApp(appGuideActivity);
        }
    }
}
