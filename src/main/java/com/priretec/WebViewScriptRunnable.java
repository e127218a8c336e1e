/*
 * Runs a stored plugin callback in the plugin's web view. It looks up the callback name saved
 * under the key and removes that entry. It then builds a script URL from the name, the key and, if
 * given, the extra argument, and loads it into the web view.
 */
package com.priretec;

import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.util.RecycleUtils;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public class WebViewScriptRunnable implements Runnable {
    public final SHPlugin plugin;
    public final String key;
    public final String extra;

    public WebViewScriptRunnable(SHPlugin plugin, String key, String extra) {
        this.plugin = plugin;
        this.key = key;
        this.extra = extra;
    }

    @Override
    public void run() {
        String name = (String) SHPlugin.getPluginCallbacks(this.plugin).get(this.key);
        if (name != null) {
            // Removed before loading, so a second run with the same key finds no name and does
            // nothing.
            SHPlugin.getPluginCallbacks(this.plugin).remove(this.key);
            StringBuffer request = new StringBuffer(RecycleUtils.decode(""));
            request.append(name);
            request.append(AlarmData.decodeString(""));
            request.append(this.key);
            request.append(RecycleUtils.decode(""));
            if (this.extra != null) {
                request.append(AlarmData.decodeString(""));
                request.append(this.extra);
            }
            request.append(RecycleUtils.decode(""));
            SHPlugin.getPluginWebView(this.plugin).loadUrl(request.toString());
        }
    }
}
