/*
 * Callback run by the simple password view after each finished entry: whichResult counts the step,
 * and the host's passwordType picks the flow. Type 0 keeps step 1 in cachedValue and step 2 in
 * extraValue, then calls simplePasswordSet with both and the phone number. Types 1 and 2 keep step
 * 1 in pendingSecret, step 2 in cachedValue and step 3 in extraValue, then call
 * simplePasswordReset with the three values and a decoded argument that differs by type. It
 * returns true after step 1 for any type and after step 2 for types 1 and 2; every other call
 * returns false.
 */
package com.priretec;

import android.text.Html;

import com.quarenex.wallet.auth.AuthSimplePasswordActivity;
import com.quarenex.wallet.common.network.data.ALHFM145;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.view.SimplePasswordView;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

// Steps through simple password entry; type 0 sets a new password, types 1 and 2 reset it.
public class SimplePasswordInputListener implements SimplePasswordView.OnSimplePasswordListener {
    public final AuthSimplePasswordActivity host;

    public SimplePasswordInputListener(final AuthSimplePasswordActivity mainActivity) {
        super();
        this.host = mainActivity;
    }

    @Override
    public boolean onSimplePasswordInputResult(final SimplePasswordView castedView, final int whichResult) {
        boolean retValue = false;
        // Step 1 updates the view title and records the first encrypted entry for the known types.
        if (whichResult == 1) {
            switch (host.passwordType) {
            case 0:
                castedView.setMessageTitle(AppData.decodeString(""));
                host.cachedValue = castedView.getSimpleEncPassword();
                retValue = true;
                break;
            case 1:
                castedView.setMessageTitleSpannable(Html.fromHtml(SHPlugin.xorDecode("")));
                host.pendingSecret = castedView.getSimpleEncPassword();
                retValue = true;
                break;
            case 2:
                castedView.setMessageTitleSpannable(Html.fromHtml(SHPlugin.xorDecode("")));
                host.pendingSecret = castedView.getSimpleEncPassword();
                retValue = true;
                break;
            default:
                break;
            }
            // Forces true even for an unknown passwordType, in which case nothing is stored.
            retValue = true;
        } else if (whichResult == 2) {
            switch (host.passwordType) {
            case 0:
                host.extraValue = castedView.getSimpleEncPassword();
                ALHFM145.simplePasswordSet(host, host.cachedValue, host.extraValue,
                        host.phoneNumber);
                break;
            case 1:
                castedView.setMessageTitleSpannable(Html.fromHtml(AppData.decodeString("")));
                host.cachedValue = castedView.getSimpleEncPassword();
                retValue = true;
                break;
            case 2:
                castedView.setMessageTitleSpannable(Html.fromHtml(AppData.decodeString("")));
                host.cachedValue = castedView.getSimpleEncPassword();
                retValue = true;
                break;
            default:
                break;
            }
        } else if (whichResult == 3) {
            switch (host.passwordType) {
            case 1:
                host.extraValue = castedView.getSimpleEncPassword();
                ALHFM145.simplePasswordReset(host, host.pendingSecret, host.cachedValue,
                        host.extraValue, SHPlugin.xorDecode(""));
                break;
            case 2:
                host.extraValue = castedView.getSimpleEncPassword();
                ALHFM145.simplePasswordReset(host, host.pendingSecret, host.cachedValue,
                        host.extraValue, AppData.decodeString(""));
                break;
            default:
                break;
            }
        }
        return retValue;
    }
}
