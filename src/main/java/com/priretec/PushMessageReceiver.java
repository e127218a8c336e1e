/*
 * Broadcast receiver bound to one WebViewActivity. It reads a URL string extra from each received
 * intent and loads it in that activity through loadUrl2, ignoring intents whose extra is missing
 * or empty.
 */
package com.priretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.WebViewActivity;

public class PushMessageReceiver extends BroadcastReceiver {

    public final WebViewActivity activity;

    public PushMessageReceiver(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra(PushMessage.decode(""));
        if (url != null && !url.equals("")) {
            activity.loadUrl2(url);
        }
    }
}
