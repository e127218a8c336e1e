/*
 * Builds each push request from passed-in values, stored values and the meta-data settings, then
 * routes it by the configured push type. "GCM" requests leave as broadcasts carrying a bundle name
 * and the request object, and other types run as GCMReceiverService tasks built by completer.
 * Registration and unregistration can run a success step before the completion broadcast, and
 * registration calls record their kind in the static PushHandler.sGcmRegType. The singleton also
 * keeps a screen on/off receiver from startPushService until stopPushService.
 */
package m.client.push.library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.Map;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConfigInfo;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.receiver.ServiceHandleReceiver;
import m.client.push.library.service.GCMReceiverService;
import m.client.push.library.service.ReceiverService;
import m.client.push.library.service.UPNSJobService;
import m.client.push.library.utils.PushUtils;

import org.json.JSONObject;

/**
 * The push library's facade. UPNS requests run as push service tasks and report with the
 * ACTION_COMPLETED broadcast; GCM requests go out as ACTION_GCM broadcasts to GcmActionReceiver.
 */
public class PushManager {
    private static PushManager instance;
    /**
     * These two fields are non-null exactly while the screen receiver is registered. The same
     * application context is used to register and to unregister it.
     */
    private ServiceHandleReceiver mScreenReceiver;
    private Context mScreenContext;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** The push settings; never null. */
    public PushConfigInfo getPushConfigInfo(Context context) {
        return PushHandler.getInstance().getPushConfigInfo(context);
    }

    /** Loads the push settings and, on a registered device, fetches the server configuration. */
    public void initPushServer(Context context) {
        // Re-reads the meta-data on every call, replacing any cached settings, before they are
        // stored below.
        PushHandler.getInstance().initPushConfigInfo(context);
        PushConfigInfo config = getPushConfigInfo(context);
        String type = config.getPushType();
        PushUtils.setStringToStorage("API_TYPE", type, context);
        PushUtils.setIntToStorage("KEY_RECEIVER_SERVER_TIMEOUT", config.getTimeout(), context);
        // The receiver URL is written only when storage has none, so once stored it wins over
        // later meta-data.
        if (TextUtils.isEmpty(PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context))) {
            PushUtils.setStringToStorage("RECEIVER_SERVER_URL", config.getReceiverServerUrl(), context);
        }
        // Only a device already registered for this type fetches the server configuration, and the
        // result is only logged.
        if (PushUtils.isDoneRegisterService(context, type)) {
            new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    Logger.i("[PushManager] server config " + result);
                }
            }.getServerConfig(context);
        }
    }

    /** Registers the device as guest. */
    public void registerPushService(Context context) {
        // Records a service-only registration in the shared static before either path runs.
        PushHandler.sGcmRegType = PushHandler.REG_SERVICE_ONLY;
        // Without passed-in user values, the stored CUID and CNAME are used, or GUEST if none is
        // stored.
        PushServiceInfo info = serviceInfo(context, null, null);
        if (isGcm(info)) {
            sendGcmAction(context, ".GCM_REG_PUSHSERVICE", "regist_push_info", info);
            return;
        }
        completer(context, ".REG_PUSHSERVICE", null).registService(context, info);
    }

    /** Registers the device with the user in "CUID"/"CNAME", unless such a registration is in flight. */
    public synchronized void registerServiceAndUser(final Context context, JSONObject user) {
        // The kind is set before the in-flight check, so a skipped call still leaves it at
        // service-and-user.
        PushHandler.sGcmRegType = PushHandler.REG_SERVICE_AND_USER;
        // Any call made while ReceiverService.mPushRegTask is non-null returns here without
        // sending anything.
        if (ReceiverService.mPushRegTask != null) {
            Logger.i("[PushManager] registerServiceAndUser already running");
            return;
        }
        // A missing CUID or CNAME key gives null, which falls back to storage and then to GUEST.
        final PushServiceInfo info = serviceInfo(context, user == null ? null : user.optString("CUID", null),
                user == null ? null : user.optString("CNAME", null));
        if (isGcm(info)) {
            sendGcmAction(context, ".GCM_REG_SERVICE_AND_USER", "regist_push_info", info);
            return;
        }
        completer(context, ".REG_SERVICE_AND_USER", new Runnable() {
            @Override
            public void run() {
                // The name is stored only after a 200 result and before the completion broadcast;
                // the CUID is not stored here.
                PushUtils.setStringToStorage("CNAME", info.getCname(), context);
            }
        }).registServiceAndUser(context, info);
    }

    /** Unregisters the device; on success the push service is stopped. */
    public void unregisterPushService(final Context context, JSONObject user) {
        PushServiceInfo info = serviceInfo(context, null, null);
        if (isGcm(info)) {
            // The GCM unregister carries only its bundle name.
            sendGcmAction(context, ".GCM_UNREG_PUSHSERVICE", null, null);
            return;
        }
        // Unlike registration, the CUID goes to the task as given, with no fallback to storage or
        // GUEST.
        completer(context, ".UNREG_PUSHSERVICE", new Runnable() {
            @Override
            public void run() {
                // A successful unregister is followed by the stop broadcast, ahead of the
                // completion broadcast.
                PushUtils.sendBroadcast(context, new Intent(context.getPackageName() + ".STOP_PUSHSERVICE"));
            }
        }).unRegistService(context, user == null ? null : user.optString("CUID", null));
    }

    /** Confirms the receipt of a message (its JSON text). */
    public void pushMessageReceiveConfirm(Context context, String json) {
        // Status 1 marks receipt; the read path uses 2.
        ReadMessageInfo info = readInfo(context, json, "1");
        // Text that is not JSON ends the call without sending anything.
        if (info == null) {
            return;
        }
        if ("GCM".equals(info.getPnsid())) {
            sendGcmAction(context, ".GCM_RECEIVE_CONFIRM", "receive_msg_info", info);
            return;
        }
        completer(context, ".RECEIVE_CONFIRM", null).sendSentAck(context, info);
    }

    /** Confirms the reading of a message (its JSON text). */
    public void pushMessageReadConfirm(Context context, String json) {
        ReadMessageInfo info = readInfo(context, json, "2");
        if (info == null) {
            return;
        }
        if ("GCM".equals(info.getPnsid())) {
            sendGcmAction(context, ".GCM_READ_CONFIRM", "read_msg_info", info);
            return;
        }
        completer(context, ".READ_CONFIRM", null).sendReadAck(context, info);
    }

    /** Sends the launcher badge count; a count that is not a number counts as 0. */
    public void setDeviceBadgeCount(Context context, String count) {
        int badge;
        try {
            // For example, "5" gives 5, while "abc" or null makes parseInt throw, so the count
            // falls to 0. A negative number passes through unchanged.
            badge = Integer.parseInt(count);
        } catch (Exception e) {
            badge = 0;
        }
        // The count goes out as an implicit broadcast; a launcher that does not listen for this
        // action shows nothing.
        Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        badgeIntent.putExtra("badge_count", badge);
        badgeIntent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        badgeIntent.putExtra("badge_count_class_name", launcher == null ? "" : launcher.getClassName());
        context.sendBroadcast(badgeIntent);
    }

    /** Starts the MQTT service and listens for screen on/off. */
    public void startPushService(Context context) {
        // The lock guards only the receiver registration, so repeat calls register once but send
        // the start broadcast every time.
        synchronized (this) {
            if (mScreenReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                mScreenReceiver = new ServiceHandleReceiver();
                // The application context lets the receiver outlive the calling component.
                mScreenContext = context.getApplicationContext();
                mScreenContext.registerReceiver(mScreenReceiver, filter);
            }
        }
        PushUtils.sendBroadcast(context, new Intent(context.getPackageName() + ".START_PUSHSERVICE"));
    }

    /** Stops the MQTT client; called while ServiceHandleReceiver handles STOP. */
    public void stopPushService(Context context) {
        try {
            // A failure to stop is logged and does not keep the receiver from being unregistered.
            UPNSJobService.stop();
        } catch (Exception e) {
            Logger.e(Logger.getTraceLog(e));
        }
        synchronized (this) {
            if (mScreenReceiver != null) {
                try {
                    mScreenContext.unregisterReceiver(mScreenReceiver);
                } catch (IllegalArgumentException e) {
                    // Unregistering a receiver that is no longer registered throws
                    // IllegalArgumentException, which is only logged.
                    Logger.w(e.getMessage());
                }
                // Clearing both fields lets a later startPushService register again.
                mScreenReceiver = null;
                mScreenContext = null;
            }
        }
    }

    private static boolean isGcm(PushServiceInfo info) {
        return "GCM".equals(info.getPnsid());
    }

    // device, user and server values of a request: given values first, then storage, then "GUEST"
    private PushServiceInfo serviceInfo(Context context, String cuid, String cname) {
        String pnsid = getPushConfigInfo(context).getPushType();
        PushServiceInfo info = new PushServiceInfo();
        info.setCuid(firstOf(cuid, PushUtils.getStringFromStorage("CUID", context)));
        info.setCname(firstOf(cname, PushUtils.getStringFromStorage("CNAME", context)));
        info.setAppId(PushUtils.getAppId(context));
        info.setDeviceId(PushUtils.getDeviceId(context));
        info.setPhoneNum(PushUtils.getPhoneNumber(context));
        info.setPnsid(pnsid);
        // The stored PSID is chosen by type: GCM_PSID for "GCM" and UPNS_PSID for anything else.
        info.setPsid(PushUtils.getStringFromStorage("GCM".equals(pnsid) ? "GCM_PSID" : "UPNS_PSID", context));
        info.setReceivertServerUrl(receiverUrl(context));
        return info;
    }

    private String receiverUrl(Context context) {
        // A stored URL is preferred; the meta-data URL is the fallback.
        String url = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context);
        return TextUtils.isEmpty(url) ? getPushConfigInfo(context).getReceiverServerUrl() : url;
    }

    private static String firstOf(String given, String stored) {
        // Null and empty values count as absent. For example, ("u2","u1") gives u2, (null,"u1")
        // gives u1 and (null,null) gives GUEST.
        if (!TextUtils.isEmpty(given)) {
            return given;
        }
        return TextUtils.isEmpty(stored) ? "GUEST" : stored;
    }

    // the message JSON's ack fields; null when the text is not JSON
    private ReadMessageInfo readInfo(Context context, String json, String status) {
        JSONObject msg;
        try {
            // Text that fails to parse is logged and yields null. Message fields that are missing
            // default to empty strings below.
            msg = new JSONObject(json);
        } catch (Exception e) {
            Logger.e("[PushManager] not a push message: " + json);
            return null;
        }
        // Device, user and server values come from serviceInfo, so GUEST stands in when no user is
        // stored.
        PushServiceInfo service = serviceInfo(context, null, null);
        ReadMessageInfo info = new ReadMessageInfo();
        info.setReceivertServerUrl(service.getReceivertServerUrl());
        info.setCuid(service.getCuid());
        info.setAppId(service.getAppId());
        info.setPsid(service.getPsid());
        info.setPnsid(service.getPnsid());
        info.setSeqNo(msg.optString("SEQNO", ""));
        info.setSendDate(msg.optString("SENDDATE", ""));
        info.setSenderCode(msg.optString("SENDERCODE", ""));
        info.setDbIn(msg.optString("DB_IN", ""));
        info.setMsgUniqueKey(msg.optString("MESSAGEUNIQUEKEY", ""));
        info.setBadgeNo(msg.optString("BADGENO", ""));
        info.setPushKey(msg.optString("KEY_PUSH_KEY", ""));
        info.setStatus(status);
        return info;
    }

    // a service whose completion is the ACTION_COMPLETED broadcast; onSuccess runs first on "200"
    private static GCMReceiverService completer(final Context context, final String bundle, final Runnable onSuccess) {
        return new GCMReceiverService() {
            @Override
            public void taskCompleted(Map<String, String> result) {
                // The success step runs only on RESULT_CODE 200 and before the broadcast, so its
                // storage write is done by the time listeners react.
                if (onSuccess != null && "200".equals(result.get("RESULT_CODE"))) {
                    onSuccess.run();
                }
                Intent completed = new Intent(context.getPackageName() + ".ACTION_COMPLETED");
                // API_TYPE is always UPNS here, because completer is only used on the non-GCM
                // paths.
                completed.putExtra("API_TYPE", "UPNS");
                completed.putExtra("BUNDLE", bundle);
                // The result map goes out as its toString text, not as structured extras.
                completed.putExtra("RESULT", result.toString());
                PushUtils.sendBroadcast(context, completed);
            }
        };
    }

    private static void sendGcmAction(Context context, String bundle, String extraKey, java.io.Serializable extra) {
        Intent intent = new Intent(context.getPackageName() + ".ACTION_GCM");
        intent.putExtra("BUNDLE", bundle);
        // A null key sends the bundle name alone, as the GCM unregister does. Any request object
        // passed in must be Serializable to fit this parameter.
        if (extraKey != null) {
            intent.putExtra(extraKey, extra);
        }
        PushUtils.sendBroadcast(context, intent);
    }
}
