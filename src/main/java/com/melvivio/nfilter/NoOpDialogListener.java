/*
 * Dialog button listener that holds a DialogHelper owner; its click handler leaves both the dialog
 * and the owner unchanged.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public final DialogHelper owner;

    public NoOpDialogListener(DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
