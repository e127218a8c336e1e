/*
 * Exposes a private SharedPreferences file to the web page through four actions chosen by
 * pluginAction: store a string, read it, test whether a name exists, and remove it. initialize
 * opens the file, so it must run before execute.
 */
package com.quarenex.wallet.common.webapp.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;

import com.quarenex.wallet.common.util.RecycleUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preferences Storage Plugin
 * Stores values by Key-Value Preferences.
 */
public class SHPrefPlugin extends SHPlugin {

    public static final String LOGTAG = xorDecode("");

    public SharedPreferences preferences;

    @Override
    public void initialize(Activity act, WebView view) {
        super.initialize(act, view);
        // Reopened on each initialize, which the plugin manager calls before every action, so it
        // follows the latest activity.
        preferences = act.getSharedPreferences(RecycleUtils.decode(""), Context.MODE_PRIVATE);
    }

    @Override
    public Object execute(final String actionId, String pluginAction, JSONObject paramsJson) {
        // Names are compared in order; the first branch whose decoded name equals pluginAction
        // runs and the rest are skipped.
        if (xorDecode("").equals(pluginAction)) {
            try {
                // getString throws if either field is missing, jumping to the log line so nothing
                // is written.
                String name = paramsJson.getString(RecycleUtils.decode(""));
                String value = paramsJson.getString(xorDecode(""));

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(name, value);
                // commit writes synchronously, so a read that follows sees the new value.
                editor.commit();
            } catch (JSONException e) {
                Log.e(RecycleUtils.decode(""), e.getLocalizedMessage());
            }
        } else
            if (xorDecode("").equals(pluginAction)) {
            try {
                String name = paramsJson.getString(RecycleUtils.decode(""));
                String value = preferences.getString(name, null);
                return value;
            } catch (JSONException e) {
                Log.e(xorDecode(""), e.getLocalizedMessage());
            }
        } else if (RecycleUtils.decode("").equals(pluginAction)) {
            int exists = 0;
            try {
                String name = paramsJson.getString(xorDecode(""));
                // Returned as 1 or 0; a missing name field also gives 0, since exists keeps its
                // starting value.
                exists = preferences.contains(name) ? 1 : 0;
            } catch (JSONException e) {
                Log.e(RecycleUtils.decode(""), e.getLocalizedMessage());
            }
            return exists;
        } else if (xorDecode("").equals(pluginAction)) {
            try {
                String name = paramsJson.getString(RecycleUtils.decode(""));

                SharedPreferences.Editor editor = preferences.edit();
                editor.remove(name);
                editor.commit();
            } catch (JSONException e) {
                Log.e(RecycleUtils.decode(""), e.getLocalizedMessage());
            }
        }

        return null;
    }
}
