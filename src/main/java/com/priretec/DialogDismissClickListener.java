/*
 * Click handler that closes the dialog and then calls its neutral listener, if one is set, with
 * button number -3.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.dialog.CustomDialog;

// Dismisses the dialog, then notifies its neutral-button listener.
public class DialogDismissClickListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public DialogDismissClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the listener runs on a dialog that is already closed. A null
        // listener skips the callback.
        dialog.dismiss();
        CustomDialog neutralDialog = dialog;
        if (neutralDialog.neutralListener != null) {
            CustomDialog neutralDialog2 = dialog;
            neutralDialog2.neutralListener.onClick(neutralDialog2, -3);
        }
    }
}
