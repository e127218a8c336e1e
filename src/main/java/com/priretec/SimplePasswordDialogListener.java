/*
 * Answers a simple-password dialog shown by the login-end fragment. The negative button opens
 * AuthSimplePasswordActivity for a result, with request code 1000 and one key-value extra. The
 * positive button sends a simple-password reset request for the fragment. Any other button id
 * falls through to the default case and does nothing.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.auth.AuthSimplePasswordActivity;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.util.TextValidate;
import com.quarenex.wallet.login.SimplePasswordLoginEndFragment;

public class SimplePasswordDialogListener implements LeoDialogInterface.OnDialogClickListener {

    public final SimplePasswordLoginEndFragment fragment;

    public SimplePasswordDialogListener(SimplePasswordLoginEndFragment simplePasswordLoginEndFragment) {
        this.fragment = simplePasswordLoginEndFragment;
    }

    @Override
    public void onClickAlertDialog(int which, Object viewObject) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                fragment.getBaseActivity().startActivityNext(AuthSimplePasswordActivity.class, 1000, new KeyValue[] {
                        new KeyValue(PushMessage.decode(""), TextValidate.decodeString(""))
                });
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // All three password arguments come from the same getSimpleEncPassword call on the
                // fragment's view, so the request carries the same encrypted value three times.
                ALHFM145.simplePasswordReset(fragment, fragment.simplePasswordView.getSimpleEncPassword(),
                        fragment.simplePasswordView.getSimpleEncPassword(), fragment.simplePasswordView.getSimpleEncPassword(), TextValidate.decodeString(""));

                fragment.loginData.pin_cts_key();
                break;
            default:
                break;
        }
    }
}
