/*
 * Closes the app from the guide screen when the dialog reports id -1, which is
 * DialogInterface.BUTTON_POSITIVE. The stored member name is cleared first, and every other button
 * id does nothing.
 */
package com.priretec;

import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.intro.AppGuideActivity;

public class AppGuideDialogListener implements LeoDialogInterface.OnDialogClickListener {
    public final AppGuideActivity activity;

    public AppGuideDialogListener(AppGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickAlertDialog(int id, Object userData) {
        if( id == -1 ) {
            CoUtils.setMemberName(null);
            AppGuideActivity.exitApp(this.activity);
        }
    }
}
