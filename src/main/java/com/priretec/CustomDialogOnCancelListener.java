/*
 * Cancel listener that dismisses its CustomDialog and then forwards the cancel to the dialog's own
 * cancelListener, if one is set.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.common.dialog.CustomDialog;

/**
 * CustomDialog OnCancelListener
 */
public class CustomDialogOnCancelListener implements DialogInterface.OnCancelListener {

    private final CustomDialog dialog;

    public CustomDialogOnCancelListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Dismissed first, so the forwarded listener already sees a closed dialog.
        dialog.dismiss();
        if (dialog.cancelListener != null) {
            // Passes the CustomDialog itself, not the raw dialogInterface.
            dialog.cancelListener.onCancel(dialog);
        }
    }
}
