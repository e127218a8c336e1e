/*
 * Builds a string map of fixed decoded keys and values, but only when ConnectivityManager reports
 * the Wi-Fi network as connected or connecting. When that check fails it returns null, and callers
 * must test for that, as ConfirmClickListener does.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melvivio.nfilter.util.SecurityHelper;

import java.util.HashMap;
import java.util.Map;

public class NetworkParamsBuilder {

    public Map<String, String> buildNetworkParams(Context context) {

        // WIFI Connection
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(SecurityHelper.decode(""));
        // Parameters are only built while Wi-Fi is connected or connecting
        Map<String, String> certEntry = null;
        if (conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {

            // A fresh map is built per call; if two decoded keys were equal, the later put would
            // replace the earlier value and the map would hold fewer than four entries.
            certEntry = new HashMap<String, String>();
            certEntry.put(KeypadController.decodeString(""), SecurityHelper.decode(""));
            certEntry.put(KeypadController.decodeString(""),SecurityHelper.decode(""));
            certEntry.put(KeypadController.decodeString(""), SecurityHelper.decode(""));
            certEntry.put(KeypadController.decodeString(""), SecurityHelper.decode(""));
        }

        return certEntry;
    }
}
