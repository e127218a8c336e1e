/*
 * Looks up the device's Google Play advertising ID on a background thread, stores it through
 * ALLTUtil.setAppAdId, then starts the server version check for the activity. AsyncTask runs the
 * steps in order: doInBackground stores the BaseActivity argument in baseActivity, and
 * onPostExecute reads that field later on the main thread. Callers must pass at least one
 * BaseActivity to execute.
 */
package com.priretec;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.network.data.ALHFM142;
import com.quarenex.wallet.common.network.data.ALLTUtil;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.intro.IntroActivity;

import java.io.IOException;

public class AdvertisingIdTask extends AsyncTask<BaseActivity, Void, AdvertisingIdClient.Info> {

    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask always runs after
     * doInBackground has returned.
     */
    private BaseActivity baseActivity;
    public final IntroActivity activity;

    private AdvertisingIdTask(IntroActivity act) {
        activity = act;
    }

    /**
     * Delegates to the private constructor, so only the activity is kept.
     */
    public AdvertisingIdTask(IntroActivity arg, IntroTaskMarker marker) {
        this(arg);
    }

    @Override
    public AdvertisingIdClient.Info doInBackground(BaseActivity... params) {
        // An execute call with no arguments throws ArrayIndexOutOfBoundsException here, before the
        // lookup starts.
        baseActivity = params[0];
        AdvertisingIdClient.Info adInfo = null;
        try {
            // A blocking Play services call, which is why it runs in doInBackground. It uses the
            // application context so the lookup does not depend on the activity's lifetime.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
            adInfo.getId();
            Loggers.d(new StringBuilder().insert(0, Manifest.decodeString("")).append(adInfo).toString());
            return adInfo;
        } catch (IOException e) {
            Loggers.d(new StringBuilder().insert(0, PushMessage.decodeString("")).append(e).toString());
            e.printStackTrace();
            return adInfo;
        } catch (GooglePlayServicesNotAvailableException e) {
            Loggers.d(new StringBuilder().insert(0, Manifest.decodeString("")).append(e).toString());
            e.printStackTrace();
            return adInfo;
        } catch (GooglePlayServicesRepairableException e) {
            Loggers.d(new StringBuilder().insert(0, PushMessage.decodeString("")).append(e).toString());
            e.printStackTrace();
            return adInfo;
        } catch (Exception e) {
            Loggers.d(new StringBuilder().insert(0, Manifest.decodeString("")).append(e).toString());
            e.printStackTrace();
            return adInfo;
        }
    }

    @Override
    public void onPostExecute(AdvertisingIdClient.Info adInfo) {
        super.onPostExecute(adInfo);
        try {
            // If adInfo is null, getId throws a NullPointerException and control jumps to the
            // catch. In that case the ad ID is not stored and appServerVersion is skipped.
            ALLTUtil.setAppAdId(adInfo.getId());
            Loggers.d(new StringBuilder().insert(0, PushMessage.decodeString("")).append(baseActivity).toString());
            ALHFM142.appServerVersion(baseActivity);
        } catch (Exception e) {
            Loggers.d(new StringBuilder().insert(0, Manifest.decodeString("")).append(e).toString());
        }
    }
}
