/*
 * Lets the web page set, read, test and delete string values held by VariableAdapter under a
 * domain and key, with an optional expiry in minutes for set. initialize fetches the adapter that
 * execute uses, so it must run first. Domain, key and value are read once up front and shared by
 * every branch.
 */
package com.quarenex.wallet.common.webapp.plugin;

import android.app.Activity;
import android.webkit.WebView;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.db.adapter.VariableAdapter;
import com.quarenex.wallet.common.util.RecycleUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SHVariablePlugin extends SHPlugin {

    public static final String LOGTAG = RecycleUtils.decode("");

    public static final String DEFAULT_DOMAIN = Manifest.decode("");

    public VariableAdapter variableAdapter;

    @Override
    public void initialize(Activity act, WebView view) {
        super.initialize(act, view);
        variableAdapter = VariableAdapter.getInstance();
    }

    @Override
    public Object execute(final String actionId, String pluginAction, JSONObject paramsJson) {
        String domain = null;
        String key = null;
        String value = null;
        long expiredTime = 0;

        try { domain = paramsJson.getString(RecycleUtils.decode("")); }
        catch (Exception ignore) { }

        // A missing domain falls back to the same decoded value as DEFAULT_DOMAIN. Key and value
        // stay null when absent and are passed on as they are.
        if (domain == null) {
            domain = Manifest.decode("");
        }

        try { key = paramsJson.getString(RecycleUtils.decode("")); }
        catch (Exception ignore) { }

        try { value = paramsJson.getString(Manifest.decode("")); } 
        catch (Exception ignore) { }

        if (RecycleUtils.decode("").equals(pluginAction)) {
            Date expiredDate = null;
            try {
                if (paramsJson.has(Manifest.decode(""))) {
                    Date now = new Date();
                    expiredTime = paramsJson.getLong(RecycleUtils.decode(""));
                    // The parameter counts minutes: 30 becomes now plus 30 * 60 * 1000 = 1,800,000
                    // ms. If the field is absent or getLong fails, expiredDate stays null.
                    expiredDate = new Date(now.getTime() + (expiredTime) * 60 * 1000);
                }
            } catch (JSONException e) { /* do nothing */ }

            variableAdapter.setValue(domain, key, new VariableAdapter.Value(0, value), expiredDate);
        } else if (Manifest.decode("").equals(pluginAction)) {
            VariableAdapter.Value v = variableAdapter.getValue(domain, key);
            return ((v != null) ? v.getString() : null);
        } else if (RecycleUtils.decode("").equals(pluginAction)) {
            VariableAdapter.Value v = variableAdapter.getValue(domain, key);
            // Reports presence as 1 or 0 from whether getValue returned an object.
            return ((v != null) ? 1 : 0);
        } else if (Manifest.decode("").equals(pluginAction)) {
            variableAdapter.delValue(domain, key);
        }

        return null;
    }
}
