/*
 * When a broadcast arrives, this cancels the owning number-input activity. It adds an integer
 * extra of 110 to the received intent and returns that intent as result data before finishing.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvivio.nfilter.command.view.NFilterTO;

/**
 * BroadcastReceiver that cancels and finishes the number input activity.
 */
public class CancelReceiver extends BroadcastReceiver {

    public final NFilterNum owner;

    public CancelReceiver(NFilterNum nfilterNum) {
        this.owner = nfilterNum;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.putExtra(NFilterTO.xorString(""), 110);
        // The result is set before finish so the caller gets RESULT_CANCELED with this intent.
        owner.setResult(Activity.RESULT_CANCELED, intent);
        owner.finish();
    }
}
