/*
 * Click listener for the push agreement dialog. For any button, it dismisses the dialog and then
 * finishes the activity.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.push.PushAgreementActivity;

public class PushAgreementDialogListener implements DialogInterface.OnClickListener {

    public final PushAgreementActivity activity;

    public PushAgreementDialogListener(PushAgreementActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
