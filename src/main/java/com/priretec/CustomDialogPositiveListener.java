/*
 * On a positive-button click, closes the CustomDialog and then passes the click to the dialog's
 * own positive listener, if one is set, as BUTTON_POSITIVE.
 */
package com.priretec;

import android.content.DialogInterface;
import android.view.View;

import com.quarenex.wallet.common.dialog.CustomDialog;

/**
 * CustomDialog 확인 버튼 클릭 리스너
 */
public class CustomDialogPositiveListener implements View.OnClickListener {

    private final CustomDialog dialog;

    public CustomDialogPositiveListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed even when no listener is set.
        dialog.dismiss();
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
