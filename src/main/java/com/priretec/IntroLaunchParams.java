/*
 * Handler on the intro screen that runs numbered launch steps posted to it.
 */
package com.priretec;

import android.os.Handler;
import android.os.Message;

import com.quarenex.wallet.intro.IntroActivity;

// Launch sequencer of the intro: server version, navigation codes, and the start of the main screen.
public class IntroLaunchParams extends Handler {
    public final IntroActivity activity;

    public IntroLaunchParams(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes other than 1001, 1302 and 1000 are ignored.
            case 1001:
                IntroActivity.triggerServerVersionCheck(activity);
                break;
            case 1302:
                IntroActivity.triggerNavigationCodes(activity);
                break;
            case 1000:
                // If V3 has not passed yet, this re-posts itself every 300 ms while mainLaunching
                // is set and the activity is not finishing. Example: V3 passes 700 ms later, so
                // checks at 0, 300 and 600 ms wait and the one at 900 ms starts main. Otherwise
                // the step is dropped.
                if (activity.v3Passed) {
                    activity.startMain();
                } else if (activity.mainLaunching && !activity.isFinishing()) {
                    sendEmptyMessageDelayed(1000, 300);
                }
                break;
        }
    }
}
