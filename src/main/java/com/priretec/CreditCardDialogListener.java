/*
 * Dialog click listener for the credit card fragment. Button -1 starts the member join activity,
 * button -2 finishes the fragment's activity, and any other number does nothing.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthCreditCardFragment;
import com.quarenex.wallet.auth.JoinMemberActivity;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

// Positive button opens member join, negative button finishes the activity.
public class CreditCardDialogListener implements LeoDialogInterface.OnDialogClickListener {
    public final AuthCreditCardFragment host;

    public CreditCardDialogListener(final AuthCreditCardFragment authCreditCardFragment) {
        super();
        this.host = authCreditCardFragment;
    }

    @Override
    public void onClickAlertDialog(final int n, final Object o) {
        if (n == -1) {
            // The single extra holds the host activity's getName result under a decoded key.
            this.host.getBaseActivity().startActivityNext(JoinMemberActivity.class,
                    new KeyValue[]{new KeyValue(AlarmData.decodeString(""), this.host.getBaseActivity().getName())});
        } else if (n == -2) {
            this.host.getBaseActivity().finish();
        }
    }
}
