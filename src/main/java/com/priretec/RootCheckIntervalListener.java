/*
 * Root-check callback that creates a RootCheckListener on the given Handler and forwards onCheck
 * and onStop to it unchanged.
 */
package com.priretec;

import android.os.Handler;

import com.ahnlab.enginesdk.rc.RootCheckCallback;
import com.ahnlab.enginesdk.rc.RootCheckElement;
import com.ahnlab.enginesdk.rc.RootCheckInfo;

public class RootCheckIntervalListener implements RootCheckCallback {
    public final RootCheckListener listener;

    public RootCheckIntervalListener(Handler h) {
        // Each instance builds its own RootCheckListener, so results go to the Handler passed
        // here.
        listener = new RootCheckListener(h);
    }

    @Override
    public void onCheck(int error, RootCheckElement element, RootCheckInfo rootCheckInfo) {
        listener.onCheck(error, element, rootCheckInfo);
    }

    @Override
    public void onStop() {
        listener.onStop();
    }
}
