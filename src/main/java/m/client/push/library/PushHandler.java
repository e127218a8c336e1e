package m.client.push.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConfigInfo;

/**
 * Holds the push settings read from the application's push meta-data.
 */
public class PushHandler {
    public static final int REG_SERVICE_ONLY = 0;
    public static final int REG_SERVICE_AND_USER = 1;
    /** Which registration a GCM registration id is sent with. */
    public static int sGcmRegType = REG_SERVICE_ONLY;

    private static PushHandler instance;
    private PushConfigInfo mConfigInfo;

    public static synchronized PushHandler getInstance() {
        if (instance == null) {
            instance = new PushHandler();
        }
        return instance;
    }

    /** (Re)reads push.type, push.receiver_url, push.app_id, push.restart_interval and push.timeout. */
    public synchronized void initPushConfigInfo(Context context) {
        PushConfigInfo info = new PushConfigInfo();
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                info.setPropertyPushType(value(meta, "push.type", ""));
                info.setReceiverServerUrl(value(meta, "push.receiver_url", ""));
                info.setAppId(value(meta, "push.app_id", ""));
                info.setUpnsRestartInterval(value(meta, "push.restart_interval", ""));
                info.setTimeout(Integer.parseInt(value(meta, "push.timeout", "10000")));
            }
        } catch (Exception e) {
            Logger.e(Logger.getTraceLog(e));
        }
        mConfigInfo = info;
    }

    /** The settings, read on first use; never null. */
    public synchronized PushConfigInfo getPushConfigInfo(Context context) {
        if (mConfigInfo == null) {
            initPushConfigInfo(context);
        }
        return mConfigInfo;
    }

    // aapt stores numeric values as numbers, so every value is read as an object
    private static String value(Bundle meta, String key, String def) {
        Object v = meta.get(key);
        return v == null ? def : String.valueOf(v);
    }
}
