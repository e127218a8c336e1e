/*
 * Dialog click listener that closes the member-join activity whichever button was pressed,
 * ignoring the index and payload.
 */
package com.priretec;

import com.quarenex.wallet.auth.JoinMemberActivity;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

public class JoinCancelListener implements LeoDialogInterface.OnDialogClickListener {

    public final JoinMemberActivity activity;

    public JoinCancelListener(JoinMemberActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClickAlertDialog(int i, Object obj) {
        activity.finish();
    }
}
