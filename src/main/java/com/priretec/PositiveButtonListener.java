/*
 * Click handler for a CustomDialog's positive button. It dismisses the dialog, then forwards the
 * click to positiveListener if one is set.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.dialog.CustomDialog;

public class PositiveButtonListener implements View.OnClickListener {

    public final CustomDialog dialog;

    public PositiveButtonListener(CustomDialog customDialog) {
        dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.positiveListener != null) {
            // -1 is DialogInterface.BUTTON_POSITIVE, which tells the listener which button was
            // pressed.
            dialog.positiveListener.onClick(dialog, -1);
        }
    }
}
