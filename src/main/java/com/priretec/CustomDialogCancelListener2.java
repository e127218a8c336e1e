package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.common.dialog.CustomDialog;

/**
 * CustomDialog OnCancelListener
 */
public class CustomDialogCancelListener2 implements DialogInterface.OnCancelListener {

    private final CustomDialog dialog;

    public CustomDialogCancelListener2(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onCancel(dialog);
        }
    }
}
