/*
 * Broadcast receiver tied to one WebViewActivity. On every broadcast it is registered for, it asks
 * that activity to refresh its badge.
 */
package com.priretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarenex.wallet.common.WebViewActivity;

public class BadgeReceiver extends BroadcastReceiver {

    public final WebViewActivity activity;

    public BadgeReceiver(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setBadge();
    }
}
