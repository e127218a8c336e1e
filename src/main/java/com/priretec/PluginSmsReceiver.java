/*
 * Receiver holding a Utils reference; onReceive has an empty body.
 */
package com.priretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarenex.wallet.common.plugin.Utils;

// SMS receiver registered by Utils; it handles nothing.
public class PluginSmsReceiver extends BroadcastReceiver {
    public final Utils utils;

    public PluginSmsReceiver(Utils utils) {
        this.utils = utils;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
