/*
 * Click handler that finishes the dialog view and then forwards the same clicked View to its
 * negative listener. The null check lets a dialog without a negative listener simply close.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.dialog.CustomDialogView;

public class CustomDialogViewClickListener implements View.OnClickListener {
    public final CustomDialogView dialogView;

    public CustomDialogViewClickListener(CustomDialogView CustomDialogView) {
        this.dialogView = CustomDialogView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialogView.finish();
        if (this.dialogView.negativeListener != null) {
            this.dialogView.negativeListener.onClick(view);
        }
    }
}
