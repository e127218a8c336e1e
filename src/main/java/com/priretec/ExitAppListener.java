/*
 * Dialog click listener that ignores the button and data, reaches the activity through the
 * holder's parent, and calls hashCheckExit and then finishAll.
 */
package com.priretec;

import com.quarenex.wallet.common.dialog.LeoDialogInterface;

// OnDialogClickListener that runs the hash-check exit and finishes all activities.
public class ExitAppListener implements LeoDialogInterface.OnDialogClickListener {
    public final ActivityHolder host;

    public ExitAppListener(ActivityHolder hostActivity) {
        this.host = hostActivity;
    }

    @Override
    public void onClickAlertDialog(int which, Object data) {
        this.host.parent.activity.hashCheckExit();
        this.host.parent.activity.finishAll();
    }
}
