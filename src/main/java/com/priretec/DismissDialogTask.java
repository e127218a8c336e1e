/*
 * Runnable that dismisses a toast-style dialog. Any exception thrown by dismiss is caught and
 * ignored, so a failing dismiss cannot propagate to whoever runs it.
 */
package com.priretec;

import com.quarenex.wallet.common.dialog.CustomAlertToastDialog;

public class DismissDialogTask implements Runnable {

    public final CustomAlertToastDialog dialog;

    public DismissDialogTask(CustomAlertToastDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
