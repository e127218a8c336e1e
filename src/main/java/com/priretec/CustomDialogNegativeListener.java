/*
 * On a negative-button click, closes the CustomDialog and then passes the click to the dialog's
 * own negative listener, if one is set, as BUTTON_NEGATIVE.
 */
package com.priretec;

import android.content.DialogInterface;
import android.view.View;

import com.quarenex.wallet.common.dialog.CustomDialog;

/**
 * CustomDialog 취소 버튼 클릭 리스너
 */
public class CustomDialogNegativeListener implements View.OnClickListener {

    private final CustomDialog dialog;

    public CustomDialogNegativeListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed even when no listener is set.
        dialog.dismiss();
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
