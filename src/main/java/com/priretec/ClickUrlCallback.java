/*
 * Network callback for a notification click in NotificationListActivity. On success it reads the
 * link from the response and has the activity finish and load that URL. On error it shows a short
 * toast. Both handlers return false.
 */
package com.priretec;

import android.widget.Toast;

import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.network.data.ALHFM141;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.setting.NotificationListActivity;

public class ClickUrlCallback implements NetworkCallback {
    public final NotificationListActivity activity;

    public ClickUrlCallback(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onHandleResponseBody(ALLTData baseData, String responseText) {
        // The cast assumes the response data is an ALHFM141; another type throws
        // ClassCastException here.
        String url = ((ALHFM141) baseData).urlAr();
        // A null or empty link leaves the activity open with nothing loaded.
        if (url != null && !url.isEmpty()) {
            activity.finishAndLoad(NetworkInfo.makeUrl(url));
        }
        return false;
    }

    @Override
    public boolean onHandleError(ALLTData baseData, String responseText, Throwable error) {
        Toast.makeText(this.activity, PushMessage.decode(""), Toast.LENGTH_SHORT).show();
        return false;
    }
}
