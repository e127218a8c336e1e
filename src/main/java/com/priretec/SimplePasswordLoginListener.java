/*
 * Result listener for the simple-password pad on SimplePasswordLoginEndFragment. Without agreed
 * terms it opens the agreement screen and does not send the password. With agreed terms it logs in
 * with the encrypted password through ALHFM145.
 */
package com.priretec;

import android.content.Intent;

import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.view.SimplePasswordView;
import com.quarenex.wallet.intro.AppAgreementActivity;
import com.quarenex.wallet.login.SimplePasswordLoginEndFragment;
import com.quarenex.wallet.push.PushData;

public class SimplePasswordLoginListener implements SimplePasswordView.OnSimplePasswordListener {
    public final SimplePasswordLoginEndFragment fragment;

    public SimplePasswordLoginListener(SimplePasswordLoginEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSimplePasswordInputResult(SimplePasswordView view, int times) {
        // Terms are checked first, so no password is sent before they are accepted.
        if (!CoUtils.getAgreeTerms()) {
            Intent in = new Intent(fragment.getActivity(), AppAgreementActivity.class);
            in.putExtra(WebBridge.decode(""), PushData.xorDecode(""));
            // Request code 0; the fragment's result handling decides what comes after agreement.
            fragment.startActivityForResult(in, 0);
        } else {
            // Sends the view's encrypted password, not the plain digits.
            ALHFM145.simplePasswordLogin(fragment, view.getSimpleEncPassword());
        }
        // Both paths return false.
        return false;
    }
}
