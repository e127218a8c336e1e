/*
 * Reacts to a dialog button by closing the controller's dialog and calling finishWithError(990).
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class DialogOkListener implements DialogInterface.OnClickListener {
    public final NFilterController owner;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE, so every other button is ignored.
        if (i == -1) {
            if (this.owner.dialog != null && this.owner.dialog.isShowing()) {
                this.owner.dialog.dismiss();
                dialogInterface.dismiss();
                this.owner.dialog = null;
            }
            // Runs even when the dialog was already gone.
            this.owner.finishWithError(990);
        }
    }

    public DialogOkListener(NFilterController nFilterController) {
        this.owner = nFilterController;
    }
}
