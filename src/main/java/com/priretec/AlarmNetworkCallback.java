/*
 * Handles the network reply for a notification registration request. It builds a notification from
 * the request's message data, stores an alarm record when that works, and shows a short toast for
 * success or failure. Network errors only show a toast.
 */
package com.priretec;

import android.widget.Toast;

import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.db.adapter.AlarmAdapter;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.data.ALHFM141;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.util.NotificationUtils;

import java.util.Map;

import org.json.JSONObject;

public class AlarmNetworkCallback implements NetworkCallback {
    public final WebViewActivity activity;

    public AlarmNetworkCallback(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public boolean onHandleResponseBody(ALLTData reqData, String response) {
        // The cast expects this callback to be attached only to ALHFM141 requests; any other
        // request type throws ClassCastException here.
        ALHFM141 handleData = (ALHFM141) reqData;
        Map<String, String> inputData = handleData.getMessageDataNowDeal();
        JSONObject nowDealJson = NotificationUtils.registNotificationNowDeal(this.activity, inputData);
        // A null result leads to no alarm being stored and the failure toast being shown instead.
        if (nowDealJson != null) {
            AlarmAdapter.instance().insertAlarm(WebBridge.decode(""), inputData.get(AlarmData.decodeString("")), nowDealJson.toString(), inputData.get(WebBridge.decode("")));
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity, AlarmData.decodeString(""), 0).show();
        } else {
            Toast.makeText(this.activity, WebBridge.decode(""), 0).show();
        }
        return false;
    }

    @Override
    public boolean onHandleError(ALLTData reqData, String errorMsg, Throwable cause) {
        Toast.makeText(this.activity, AlarmData.decodeString(""), 0).show();
        return false;
    }
}
