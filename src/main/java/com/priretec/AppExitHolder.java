/*
 * First step of a two-step check. When the response arrives, it reads a data string from it,
 * passes that through i.iiiiiIiiIi, and sends the result to ALHFM142.requestValidateHMAC. The
 * callback for that request is an ActivityHolder bound to this object, which later reads activity
 * and next from here.
 */
package com.priretec;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.data.ALHFM142;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

// HMAC request callback: validates the app hash with the server key, or exits on error.
public class AppExitHolder implements NetworkCallback {
    public final BaseActivity activity;
    /**
     * Refers to the same object as activity.
     */
    public final BaseActivity activities;
    /**
     * Run by ActivityHolder after a successful validation; may be null.
     */
    public final Runnable next;

    public AppExitHolder(BaseActivity activity, Runnable next) {
        this.activity = activity;
        this.activities = activity;
        this.next = next;
    }

    @Override
    public boolean onHandleResponseBody(ALLTData apiData, String id) {
        String value = i.iiiiiIiiIi(apiData.getDataString(SHPlugin.xorDecode("")));
        ALHFM142.requestValidateHMAC(new ActivityHolder(this), value);
        return false;
    }

    @Override
    public boolean onHandleError(ALLTData apiData, String id, Throwable e) {
        // On a request error, shows the returned message with a confirm button handled by
        // AppFinishDialogListener.
        activity.showMessage(apiData.getRetMsg(), activity.getString(R.string.common_confirm), new AppFinishDialogListener(this));
        return false;
    }
}
