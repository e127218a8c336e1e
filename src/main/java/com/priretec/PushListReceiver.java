/*
 * Receiver that reloads the push message list in its PushListActivity on every broadcast it gets.
 * The context and intent are not read.
 */
package com.priretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarenex.wallet.push.PushListActivity;

public class PushListReceiver extends BroadcastReceiver {

    public final PushListActivity activity;

    public PushListReceiver(PushListActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushListActivity.reloadList(activity);
    }
}
