/*
 * Click handler for a CustomDialog's negative button. It dismisses the dialog, then forwards the
 * click to the dialog's negativeListener if one is set.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.dialog.CustomDialog;

public class NegativeButtonListener implements View.OnClickListener {

    public final CustomDialog dialog;

    public NegativeButtonListener(CustomDialog customDialog) {
        dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.negativeListener != null) {
            // -2 is DialogInterface.BUTTON_NEGATIVE, which tells the listener which button was
            // pressed.
            dialog.negativeListener.onClick(dialog, -2);
        }
    }
}
