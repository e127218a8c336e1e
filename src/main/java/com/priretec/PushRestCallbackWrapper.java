/*
 * Callback that chains two push requests. On success it reads a string under a decoded key from
 * the first result and starts callRequestPushAgree with it, passing the wrapped callback on so
 * that request reports to it. Errors from the first request go straight to the wrapped callback
 * and are then logged.
 */
package com.priretec;

import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.push.PushRestAPIController;

import org.json.JSONException;
import org.json.JSONObject;

// Reads a value from the result and passes it on to the follow-up request; errors go to the wrapped callback.
public class PushRestCallbackWrapper implements PushRestAPIController.Callback {
    public final PushRestAPIController controller;
    public final PushRestAPIController.Callback callback;

    public PushRestCallbackWrapper(final PushRestAPIController controller, final PushRestAPIController.Callback outerCallback) {
        super();
        this.controller = controller;
        this.callback = outerCallback;
    }

    @Override
    public void onSuccess(String serviceUrl, JSONObject resultData) {
        try {
            String value = resultData.getString(AlarmData.decodeString(""));
            PushRestAPIController.callRequestPushAgree(this.controller, value, this.callback);
        } catch (JSONException jsonException) {
            jsonException.getStackTrace();
        }
    }

    @Override
    public void onError(String serviceUrl, String messages) {
        this.callback.onError(serviceUrl, messages);
        Loggers.d(new StringBuilder().insert(0, serviceUrl).append(SuperSecurity.decode("")).append(messages).toString());
    }
}
