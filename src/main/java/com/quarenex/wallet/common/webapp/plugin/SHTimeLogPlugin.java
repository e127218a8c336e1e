package com.quarenex.wallet.common.webapp.plugin;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.util.Loggers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Emit time log.
 */
public class SHTimeLogPlugin extends SHPlugin {

    public static long lastLogTime;

    /**
     * Implement plugin functionality.
     *
     * @param actionId     id referencing current invocation (e.g. callback function).
     * @param pluginAction name of *this* plugin's action to perform.
     * @param paramsJson   parameter values passed for current invocation.
     * @return result to be passed to callback function. Can be {@code null} to pass empty result.
     */
    @Override
    public Object execute(String actionId, String pluginAction, JSONObject paramsJson) {
        String message = null;
        try {
            message = paramsJson.getString(Manifest.decode(""));
        } catch (JSONException e) { /* optional */ }

        markTimeLog((message != null) ? message : "");

        return null;
    }

    /**
     * Emit time log with message. The time log is the time elapsed
     * from the previous time log point.
     *
     * @param message message to be written along with time
     */
    public static void markTimeLog(String message) {
        long currentTime = System.currentTimeMillis();
        if (lastLogTime == 0) {
            lastLogTime = currentTime;
        }

        Loggers.d(AlarmData.decodeString(""), new StringBuilder().insert(0, "").append(message).append(Manifest.decode("")).append(currentTime - lastLogTime).toString());

        lastLogTime = currentTime;
    }
}
