/*
 * Receiver on the intro screen. It finishes IntroActivity when the broadcast's int extra equals
 * the rooted-phone code.
 */
package com.priretec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarenex.wallet.intro.IntroActivity;
import com.quarenex.wallet.push.PushData;

// Closes the intro when the engine service reports a rooted phone.
public class IntroExitReceiver extends BroadcastReceiver {
    public final IntroActivity activity;

    public IntroExitReceiver(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so a broadcast without it only finishes the intro if the
        // rooted code is itself 0.
        if (intent.getIntExtra(PushData.xorDecode(""), 0) == IntroActivity.MSG_PHONE_STATE_ROOTING) {
            activity.finish();
        }
    }
}
