/*
 * Runnable that re-enables the activity's bottom bar. It passes a CallbackRunner that is given
 * this object, and with it the stored plugin and message, which run() itself never reads.
 */
package com.priretec;

import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.webapp.plugin.SHToolbarPlugin;

public class BottomBarEnabler implements Runnable {

    public final SHToolbarPlugin plugin;
    public final WebViewActivity activity;
    public final String message;

    public BottomBarEnabler(SHToolbarPlugin plugin, WebViewActivity activity, String message) {
        this.plugin = plugin;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.setBottomBarDisabled(false, new CallbackRunner(this));
    }
}
