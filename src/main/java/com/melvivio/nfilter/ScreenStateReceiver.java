/*
 * Broadcast receiver that ends an NFilterSerialNum activity: it adds the int 110 to the received
 * intent, sets result code 0 (RESULT_CANCELED) with that intent and finishes.
 */
package com.melvivio.nfilter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvivio.nfilter.command.view.NFilterTO;

public class ScreenStateReceiver extends BroadcastReceiver {
    public final NFilterSerialNum activity;

    public ScreenStateReceiver(NFilterSerialNum nFilterSerialNum) {
        this.activity = nFilterSerialNum;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.putExtra(NFilterTO.xorString(""), 110);
        this.activity.setResult(0, intent);
        this.activity.finish();
    }
}
