/*
 * Click handler for the dialog's cancel view. It dismisses the dialog first and then, if a neutral
 * listener is set, calls it with -3, the value of DialogInterface.BUTTON_NEUTRAL.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.dialog.CustomDialog;

public class CustomDialogCancelListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public CustomDialogCancelListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.dialog.neutralListener != null) {
            this.dialog.neutralListener.onClick(this.dialog, -3);
        }
    }
}
