/*
 * Runnable that dismisses a toast-style dialog and then notifies an optional listener. Failures
 * are caught and ignored.
 */
package com.priretec;

import com.quarenex.wallet.common.dialog.CustomAlertToastDialog;

public class DismissToastTask implements Runnable {

    public final CustomAlertToastDialog dialog;
    public final CustomAlertToastDialog.OnCustomToastListener listener;

    public DismissToastTask(CustomAlertToastDialog dlg, CustomAlertToastDialog.OnCustomToastListener callback) {
        dialog = dlg;
        listener = callback;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
            // The listener may be null. It is called only after dismiss returns normally, so if
            // dismiss throws, the callback is skipped as well.
            if (listener != null) {
                listener.onDismissToast();
            }
        } catch (Exception ignored) {
        }
    }
}
