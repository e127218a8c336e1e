/*
 * Closes the push popup on a cancel click: it dismisses the dialog and then finishes
 * PushPopupActivity, ignoring which button was pressed.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.push.PushPopupActivity;

/**
 * PushPopupActivity 취소 버튼 클릭 리스너
 */
public class PushPopupCancelListener implements DialogInterface.OnClickListener {

    private final PushPopupActivity pushPopupActivity;

    public PushPopupCancelListener(PushPopupActivity pushPopupActivity) {
        this.pushPopupActivity = pushPopupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first so that it does not outlive the activity that finish ends.
        dialog.dismiss();
        pushPopupActivity.finish();
    }
}
