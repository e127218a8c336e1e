/*
 * Maps each push-service call to pushServiceTask with its request code, passing the caller's
 * object, JSON, group sequence or null through unchanged. The outcome reaches the subclass only
 * through taskCompleted, so every caller must supply one. Only unRegistService builds its own
 * request. It fills a PushServiceInfo from stored values, falling back to the push config and then
 * to fixed defaults.
 */
package m.client.push.library.service;

import android.content.Context;
import android.text.TextUtils;

import m.client.push.library.PushHandler;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.common.SendMessageInfo;
import m.client.push.library.utils.PushUtils;

import org.json.JSONObject;

/**
 * Runs each request as a push service task; callers override taskCompleted. The push type of a
 * request is chosen by its pnsid.
 */
public abstract class GCMReceiverService extends ReceiverService {

    public GCMReceiverService() {
    }

    @Override
    public void registService(Context context, PushServiceInfo info) {
        pushServiceTask(context, info, REGISTER_PUSHSERVICE);
    }

    @Override
    public void registServiceAndUser(Context context, PushServiceInfo info) {
        pushServiceTask(context, info, REGISTER_SERVICE_AND_USER);
    }

    @Override
    public void checkOnService(Context context, PushServiceInfo info) {
        pushServiceTask(context, info, IS_REGISTERED_SERVICE);
    }

    @Override
    public void updatePushServiceDate(Context context, PushServiceInfo info) {
        pushServiceTask(context, info, UPDATE_PUSHSERVICE);
    }

    /** Unregisters the device of the stored push type. */
    @Override
    public void unRegistService(Context context) {
        // Passing null makes the overload use the stored CUID.
        unRegistService(context, null);
    }

    /** Unregisters the device of the stored push type; cuid, when given, replaces the stored one. */
    public void unRegistService(Context context, String cuid) {
        // The push type stored as API_TYPE wins; if it is empty, the configured type is used,
        // where ALL becomes UPNS.
        String pnsid = PushUtils.getStringFromStorage("API_TYPE", context);
        if (TextUtils.isEmpty(pnsid)) {
            pnsid = PushHandler.getInstance().getPushConfigInfo(context).getPushType();
        }
        PushServiceInfo info = new PushServiceInfo();
        info.setPnsid(pnsid);
        // The psid key follows the type: GCM reads GCM_PSID, and any other value, empty included,
        // reads UPNS_PSID.
        info.setPsid(PushUtils.getStringFromStorage("GCM".equals(pnsid) ? "GCM_PSID" : "UPNS_PSID", context));
        // Example: cuid null and no CUID stored gives GUEST; a non-empty argument always beats the
        // stored value.
        if (TextUtils.isEmpty(cuid)) {
            cuid = PushUtils.getStringFromStorage("CUID", context);
        }
        info.setCuid(TextUtils.isEmpty(cuid) ? "GUEST" : cuid);
        // The device values are read fresh on each call: app id falls back to the package name,
        // device id to a stored UUID, and phone number to "".
        info.setAppId(PushUtils.getAppId(context));
        info.setDeviceId(PushUtils.getDeviceId(context));
        info.setPhoneNum(PushUtils.getPhoneNumber(context));
        // Same precedence as the push type: the stored URL first, the configured one when that is
        // empty.
        String url = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context);
        info.setReceivertServerUrl(TextUtils.isEmpty(url)
                ? PushHandler.getInstance().getPushConfigInfo(context).getReceiverServerUrl() : url);
        pushServiceTask(context, info, UNREG_PUSHSERVICE);
    }

    @Override
    public void registPushUser(Context context, PushServiceInfo info) {
        pushServiceTask(context, info, REGISTER_USER);
    }

    @Override
    public void unregistPushUser(Context context, PushServiceInfo info) {
        pushServiceTask(context, info, UNREGISTER_USER);
    }

    @Override
    public void sendMessage(Context context, SendMessageInfo info) {
        pushServiceTask(context, info, SEND_MESSAGE);
    }

    @Override
    public void sendReadAck(Context context, ReadMessageInfo info) {
        pushServiceTask(context, info, READ_MSG_ACK);
    }

    @Override
    public void sendSentAck(Context context, ReadMessageInfo info) {
        pushServiceTask(context, info, SENT_MSG_ACK);
    }

    @Override
    public void initBadgeNo(Context context, JSONObject jobj) {
        pushServiceTask(context, jobj, INITBADGENO);
    }

    @Override
    public void reqAppAvlie(Context context, JSONObject jobj) {
        pushServiceTask(context, jobj, REQ_APPALIVE);
    }

    @Override
    public void regGroup(Context context, String groupSeq) {
        pushServiceTask(context, groupSeq, REG_GROUP);
    }

    @Override
    public void unregGroup(Context context, String groupSeq) {
        pushServiceTask(context, groupSeq, UNREG_GROUP);
    }

    @Override
    public void getServerConfig(Context context) {
        // These two requests carry no payload, so null takes its place.
        pushServiceTask(context, null, GET_SERVER_CONFIG);
    }

    @Override
    public void getReconnectInfo(Context context) {
        pushServiceTask(context, null, GET_RECONNECT_INFO);
    }
}
