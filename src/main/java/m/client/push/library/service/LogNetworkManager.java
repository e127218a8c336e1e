package m.client.push.library.service;

import android.content.Context;

import m.client.push.library.common.Logger;

/**
 * Error log sink of the library. The receiver server has no log endpoint, so the trace goes to
 * the device log.
 */
public class LogNetworkManager {
    private static LogNetworkManager instance;

    public static synchronized LogNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogNetworkManager();
        }
        return instance;
    }

    public void sendErrorLog(String trace) {
        Logger.e(trace);
    }
}
