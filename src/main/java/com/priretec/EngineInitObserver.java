/*
 * Completion callback for the security engine SDK's initialization task. It logs the outcome,
 * clears the application's static unload flag and then signals the supplied handler. On success it
 * also passes a null manager to ShApplication.setMsdkManager.
 */
package com.priretec;

import android.os.Handler;
import android.util.Log;

import com.ahnlab.enginesdk.TaskObserver;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public class EngineInitObserver implements TaskObserver {

    public final ShApplication application;
    public final Handler handler;

    public EngineInitObserver(ShApplication shApplication, Handler handler2) {
        application = shApplication;
        handler = handler2;
    }

    @Override
    public void done(int nError) {
        // Zero means success. Any other value is logged as an error together with its numeric
        // code.
        if (nError == 0) {
            Log.d(new StringBuilder().insert(0, ShApplication.getTag()).append(AlarmData.decodeString("")).toString(), SHPlugin.decodeString(""));
            ShApplication.setMsdkManager(application, null);
        } else {
            Log.e(new StringBuilder().insert(0, ShApplication.getTag()).append(AlarmData.decodeString("")).toString(), new StringBuilder().insert(0, SHPlugin.decodeString("")).append(nError).toString());
        }
        // The flag is cleared in both the success and the error case.
        synchronized (this) {
            ShApplication.isOnUnloadEngineSDK = false;
        }
        // Sent after the flag is cleared, so whatever handles the message sees it already false.
        handler.sendEmptyMessage(1);
    }
}
