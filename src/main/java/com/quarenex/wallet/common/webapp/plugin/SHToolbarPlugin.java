package com.quarenex.wallet.common.webapp.plugin;

import com.priretec.BottomBarEnabler;
import com.priretec.BottomBarTask;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.util.AppData;

import org.json.JSONObject;

public class SHToolbarPlugin extends SHPlugin {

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
        setCallbackByReturnValue(false);

        WebViewActivity act = (WebViewActivity) getWebView().getContext();

        if (Manifest.decode("").equals(pluginAction)) {
            act.runOnUiThread(new BottomBarEnabler(this, act, actionId));
        } else if (AppData.decodeString("").equals(pluginAction)) {
            act.runOnUiThread(new BottomBarTask(this, act, actionId));
        }

        return null;
    }
}
