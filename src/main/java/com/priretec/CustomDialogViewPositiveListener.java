/*
 * Positive-button click handler for a CustomDialogView. It closes the view and runs its exit step,
 * then calls the caller's positive listener, if any.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.dialog.CustomDialogView;

public class CustomDialogViewPositiveListener implements View.OnClickListener {
    public final CustomDialogView dialogView;

    public CustomDialogViewPositiveListener(CustomDialogView customDialogView) {
        this.dialogView = customDialogView;
    }

    @Override
    public void onClick(View v) {
        // finish and onExit run before the caller's listener, so that listener acts on an
        // already-closed view.
        this.dialogView.finish();
        this.dialogView.onExit();
        if (this.dialogView.positiveListener != null) {
            this.dialogView.positiveListener.onClick(v);
        }
    }
}
