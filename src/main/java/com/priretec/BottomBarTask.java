/*
 * Runnable that disables the activity's bottom bar. It passes in a CallbackRunnable built around
 * this task, so that callback can reach the plugin, activity and label stored here.
 */
package com.priretec;

import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.webapp.plugin.SHToolbarPlugin;

public class BottomBarTask implements Runnable {

    public final SHToolbarPlugin plugin;
    public final WebViewActivity activity;
    public final String label;

    public BottomBarTask(SHToolbarPlugin sHToolbarPlugin, WebViewActivity webViewActivity, String str) {
        plugin = sHToolbarPlugin;
        activity = webViewActivity;
        label = str;
    }

    @Override
    public void run() {
        activity.setBottomBarDisabled(true, new CallbackRunnable(this));
    }
}
