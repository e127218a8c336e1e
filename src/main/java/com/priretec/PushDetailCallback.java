/*
 * Receives push REST call results for the push detail screen. On success it acts only on the tag
 * of the body-message retrieval request: it reads one string field from the reply and passes it to
 * a web bridge call. Replies with other tags are ignored. JSON parsing errors and request errors
 * are only logged at debug level.
 */
package com.priretec;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.push.PushDetailActivity;
import com.quarenex.wallet.push.PushRestAPIController;
import com.quarenex.wallet.push.PushURL;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDetailCallback implements PushRestAPIController.Callback {
    public final PushDetailActivity activity;

    public PushDetailCallback(PushDetailActivity pushDetailActivity) {
        this.activity = pushDetailActivity;
    }

    @Override
    public void onSuccess(String tag, JSONObject jObject) {
        try {
            if (PushURL.RETRIEVE_PUSH_BODYMSG.getTag().equals(tag)) {
                String bodyMsg = jObject.getString(SuperSecurity.decode(""));
                this.activity.getWebBridge().call(Manifest.decode(""), bodyMsg);
            }
        } catch (JSONException e) {
            Loggers.d(tag + SuperSecurity.decode("") + e.getMessage());
        }
    }

    @Override
    public void onError(String tag, String errorMsg) {
        Loggers.d(tag + Manifest.decode("") + errorMsg);
    }
}
