/*
 * Task observer for an engine update. When the update finishes, it records whether the result was
 * 0 and logs how many milliseconds passed since startedTimeStamp.
 */
package com.priretec;

import android.util.Log;

import com.ahnlab.enginesdk.TaskObserver;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.plugin.CodeSnippet;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public class EngineUpdateListener implements TaskObserver {

    public final long startedTimeStamp;
    public final ShApplication application;

    public EngineUpdateListener(long startedTimeStamp, ShApplication shApplication) {
        this.startedTimeStamp = startedTimeStamp;
        this.application = shApplication;
    }

    @Override
    public void done(int result) {
        // Only result 0 counts as success; every other value is stored as a failure.
        CodeSnippet.setUpdateSucceeded(result == 0);
        // Elapsed time is now minus the start time. A start at 10 000 ms and a callback at 12 500
        // ms logs 2500.
        Log.d(CodeSnippet.getLogTag() + SHPlugin.xorDecode(""), SHPlugin.xorDecode("") + (System.currentTimeMillis() - startedTimeStamp));
    }
}
