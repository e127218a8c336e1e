// Stand-in for the security engine SDK's engine updater: the update succeeds,
// reported to the observer on the main looper after update returns.
package com.ahnlab.enginesdk;

import android.os.Handler;
import android.os.Looper;

import com.ahnlab.enginesdk.up.UpdateElement;

public class Updater {

    public int update(UpdateElement element, final TaskObserver observer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.done(0);
            }
        });
        return 0;
    }
}
