package com.quarenex.wallet.common.webapp.plugin;

import android.app.Activity;

import com.priretec.OpenUrlRunnable;
import com.quarenex.wallet.common.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SHOpenURLPlugin extends SHPlugin{

    /**
     * Implement plugin functionality.
     *
     * @param actionId     id referencing current invocation (e.g. callback function).
     * @param pluginAction name of *this* plugin's action to perform.
     * @param paramsJson   parameter values passed for current invocation.
     * @return result to be passed to callback function. Can be {@code null} to pass empty result.
     */
    @Override
    public Object execute(final String actionId, String pluginAction, JSONObject paramsJson) {
        Activity activity = (Activity) getWebView().getContext();
        String url = null;
        try {
            url = paramsJson.getString(PushMessage.decode(""));
            if (url != null && url.length() > 0) {
                getWebView().post(new OpenUrlRunnable(this, url, activity));
            }
        } catch (JSONException ignore) {}

        return null;
    }
}
