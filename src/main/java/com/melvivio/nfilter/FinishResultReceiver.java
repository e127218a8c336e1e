/*
 * Broadcast receiver that closes the NFilterChar activity it wraps: it adds an extra with value
 * 110 to the received intent, returns that intent as a canceled result, and finishes the activity.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishResultReceiver extends BroadcastReceiver {
    public final NFilterChar activity;

    public FinishResultReceiver(NFilterChar activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String itemTmp = AppRestarter.xorDecode("");
        intent.putExtra(itemTmp, 110);
        // setResult must run before finish, so the caller receives the canceled result together
        // with its extra.
        this.activity.setResult(Activity.RESULT_CANCELED, intent);
        this.activity.finish();
    }
}
