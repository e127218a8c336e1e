/*
 * Reacts to a MainActivity dialog. Every click first clears the end-popup flag. Only the confirm
 * type -1 then clears the member name and exits the activity.
 */
package com.priretec;

import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.main.MainActivity;

/**
 * MainActivity Dialog 클릭 리스너
 */
public class MainDialogListener implements LeoDialogInterface.OnDialogClickListener {

    private final MainActivity mainActivity;

    public MainDialogListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClickAlertDialog(int type, Object object) {
        // The flag is reset before the type check, so cancelling clears it too.
        MainActivity.setEndPopupShown(mainActivity, false);

        // -1: 확인 버튼
        if (type == -1) {
            CoUtils.setMemberName(null);
            MainActivity.exitFromActivity(mainActivity);
        }
    }
}
