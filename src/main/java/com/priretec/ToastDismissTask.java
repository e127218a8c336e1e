/*
 * Runnable that dismisses a custom toast dialog and then notifies the optional listener. The
 * dismiss comes first, so the listener sees the dialog already closed, and a null listener just
 * skips the notification.
 */
package com.priretec;

import com.quarenex.wallet.common.dialog.CustomAlertToastDialog;

public class ToastDismissTask implements Runnable {
    public final CustomAlertToastDialog dialog;
    public final CustomAlertToastDialog.OnCustomToastListener listener;

    public ToastDismissTask(CustomAlertToastDialog customAlertToastDialog, CustomAlertToastDialog.OnCustomToastListener onCustomToastListener) {
        this.dialog = customAlertToastDialog;
        this.listener = onCustomToastListener;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
        if (this.listener != null) {
            this.listener.onDismissToast();
        }
    }
}
