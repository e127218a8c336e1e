package com.quarenex.wallet.common.webapp.plugin;

import com.priretec.BadgeUpdateRunnable;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.db.model.AlarmData;

import org.json.JSONException;
import org.json.JSONObject;

public class SHBadgeInfoPlugin extends SHPlugin {
    /**
     * Implement plugin functionality.
     *
     * @param actionId     id referencing current invocation (e.g. callback function).
     * @param pluginAction name of *this* plugin's action to perform.
     * @param paramsJson   parameter values passed for current invocation.
     * @return result to be passed to callback function. Can be {@code null} to pass empty result.
     */
    @Override
    public Object execute(String actionId, String pluginAction, JSONObject paramsJson) {
        String methodName = AlarmData.decodeString("");
        if (methodName.equals(pluginAction)) {
            try {
                int type = paramsJson.getInt(Manifest.decode(""));
                int count = paramsJson.getInt(AlarmData.decodeString(""));
                WebViewActivity act = (WebViewActivity) getWebView().getContext();
                act.runOnUiThread(new BadgeUpdateRunnable(this, act, count, type));
            } catch (JSONException ignore) {}
        }

        return null;
    }
}
