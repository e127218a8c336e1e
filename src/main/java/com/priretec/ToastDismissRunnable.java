/*
 * Dismisses a toast-style dialog and then, if a listener was given, notifies it through
 * onDismissToast. A null listener is allowed.
 */
package com.priretec;

import com.quarenex.wallet.common.dialog.CustomAlertToastDialog;

/**
 * CustomAlertToastDialog dismiss Runnable
 */
public class ToastDismissRunnable implements Runnable {

    private final CustomAlertToastDialog dialog;
    private final CustomAlertToastDialog.OnCustomToastListener listener;

    public ToastDismissRunnable(CustomAlertToastDialog dialog,
                                CustomAlertToastDialog.OnCustomToastListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The dialog is dismissed first, so the listener runs after it has closed.
        dialog.dismiss();
        if (listener != null) {
            listener.onDismissToast();
        }
    }
}
