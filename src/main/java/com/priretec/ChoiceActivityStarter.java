/*
 * Dialog click listener that starts the auth choice activity with one key-value extra, using the
 * context returned by the stored listener's view.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthChoiceActivity;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.util.SPref;

// Opens the auth choice screen when the neutral button (-3) is clicked.
public class ChoiceActivityStarter implements LeoDialogInterface.OnDialogClickListener {
    public final LoginFooterAlertListener host;

    public ChoiceActivityStarter(final LoginFooterAlertListener view) {
        super();
        this.host = view;
    }

    @Override
    public void onClickAlertDialog(int n, final Object o) {
        // Any other button number is ignored; -3 is the number Android's DialogInterface uses for
        // its neutral button.
        if (n == -3) {
            // Both the key and the value come from decoded strings.
            final KeyValue[] array = { new KeyValue(WebBridge.decode(""),
            SPref.decodeString("")) };
            final LoginFooterAlertListener host = this.host;
            host.view.getContext().startActivityNext(AuthChoiceActivity.class, array);
        }
    }
}
