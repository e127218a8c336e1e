/*
 * Runnable that marks the intro screen ready and then starts its startup checks.
 */
package com.priretec;

import com.quarenex.wallet.intro.IntroActivity;

public class IntroStartTask implements Runnable {

    public final IntroActivity activity;

    public IntroStartTask(IntroActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        // appReady is set first, and the exit receiver is unregistered before the server version
        // check and navigation codes are triggered.
        activity.appReady = true;
        IntroActivity.unregisterExitReceiverOf(activity);
        IntroActivity.triggerServerVersionCheck(activity);
        IntroActivity.triggerNavigationCodes(activity);
    }
}
