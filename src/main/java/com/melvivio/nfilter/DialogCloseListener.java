/*
 * Dialog button listener that, on any button click, asks the held AppRestarter to restart the app.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class DialogCloseListener implements DialogInterface.OnClickListener {
    public final AppRestarter dialog;

    public DialogCloseListener(AppRestarter dlg) {
        dialog = dlg;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.restartApp();
    }
}
