/*
 * Second step of the check begun by AppExitHolder. On a successful response it marks the parent's
 * activity with reqCheckedHMAC and then runs the parent's next job if one was given. An
 * unsuccessful response or a transport error instead shows the returned message in a dialog whose
 * confirm button is handled by ExitAppListener.
 */
package com.priretec;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.data.ALLTData;

// HMAC validation callback: marks the screen checked and runs the pending job, or exits.
public class ActivityHolder implements NetworkCallback {
    public final AppExitHolder parent;

    public ActivityHolder(AppExitHolder parent) {
        this.parent = parent;
    }

    @Override
    public boolean onHandleResponseBody(ALLTData apiData, String id) {
        if (apiData.successResponse()) {
            // Set before next runs, so the pending job already sees the check as passed.
            parent.activity.reqCheckedHMAC = true;
            if (parent.next != null) {
                parent.next.run();
            }
        } else {
            showExit(apiData);
        }
        return false;
    }

    @Override
    public boolean onHandleError(ALLTData apiData, String id, Throwable e) {
        showExit(apiData);
        return false;
    }

    private void showExit(ALLTData apiData) {
        // The server's return message is the dialog text and the common confirm string labels the
        // button.
        parent.activity.showMessage(apiData.getRetMsg(), parent.activity.getString(R.string.common_confirm), new ExitAppListener(this));
    }
}
