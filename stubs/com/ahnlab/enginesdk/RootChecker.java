// Stand-in for the security engine SDK's rooting checker: reports a clean device once,
// posted to the main looper after startCheck returns.
package com.ahnlab.enginesdk;

import android.os.Handler;
import android.os.Looper;

import com.ahnlab.enginesdk.rc.RootCheckCallback;
import com.ahnlab.enginesdk.rc.RootCheckElement;
import com.ahnlab.enginesdk.rc.RootCheckInfo;

public class RootChecker {

    public int startCheck(final RootCheckElement element, final RootCheckCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheck(0, element, new RootCheckInfo(0, null));
            }
        });
        return 0;
    }
}
