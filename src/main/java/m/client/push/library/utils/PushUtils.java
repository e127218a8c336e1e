package m.client.push.library.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import m.client.push.library.PushHandler;

/**
 * Storage, device values and broadcasts of the push library. All values live in one
 * SharedPreferences file.
 */
public class PushUtils {
    private static final String PREF_NAME = "m_client_push";
    private static final String KEY_DEVICE_UUID = "DEVICE_UUID";
    private static final String KEY_MQTT_KEEP_ALIVE = "MQTT_KEEP_ALIVE_TIME";
    private static final String KEY_LAST_CONN_INTERVAL = "LAST_CONN_INTERVAL";

    /** Sends error logs to the server when set; nothing sets it. */
    public static boolean mIsSendLog = false;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, "" when absent. */
    public static String getStringFromStorage(String key, Context context) {
        return getStringFromStorage(key, context, "");
    }

    public static String getStringFromStorage(String key, Context context, String def) {
        return prefs(context).getString(key, def);
    }

    public static void setStringToStorage(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static int getIntFromStorage(String key, Context context, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void setIntToStorage(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolFromStorage(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolToStorage(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /** Cached values such as the auth keys GCM_AUTHKEY and UPNS_AUTHKEY. */
    public static String getVariable(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void setVariable(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** The configured app id, else the package name. */
    public static String getAppId(Context context) {
        String appId = PushHandler.getInstance().getPushConfigInfo(context).getAppId();
        return TextUtils.isEmpty(appId) ? context.getPackageName() : appId;
    }

    /** ANDROID_ID, else a UUID made once and stored. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        synchronized (PushUtils.class) {
            id = getStringFromStorage(KEY_DEVICE_UUID, context);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                setStringToStorage(KEY_DEVICE_UUID, id, context);
            }
        }
        return id;
    }

    /** The line number, "" when unavailable or not permitted. */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** versionName, or "". */
    public static String getApplictionVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }

    /** Sends the intent to this application only. */
    public static void sendBroadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Stores today's date (yyyyMMdd) under key. */
    public static void setAppAliveUpdate(Context context, String key) {
        setStringToStorage(key, new DateUtils().getCurrentTime2().substring(0, 8), context);
    }

    public static boolean isUpns(String pnsid) {
        return "UPNS".equals(pnsid);
    }

    /** True when the PSID of that push type is stored. */
    public static boolean isDoneRegisterService(Context context, String pnsid) {
        return !TextUtils.isEmpty(getStringFromStorage("GCM".equals(pnsid) ? "GCM_PSID" : "UPNS_PSID", context));
    }

    /** MQTT keep-alive in seconds, 0 when unset. */
    public static long getMqttKeepAliveTime(Context context) {
        return prefs(context).getLong(KEY_MQTT_KEEP_ALIVE, 0);
    }

    public static void setMqttKeepAliveTime(long seconds, Context context) {
        prefs(context).edit().putLong(KEY_MQTT_KEEP_ALIVE, seconds).commit();
    }

    /** Reconnect period in milliseconds. */
    public static void setLastConnInterval(long millis, Context context) {
        prefs(context).edit().putLong(KEY_LAST_CONN_INTERVAL, millis).commit();
    }
}
