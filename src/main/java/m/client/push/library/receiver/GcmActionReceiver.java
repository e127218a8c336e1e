/*
 * Dispatches package-scoped "<package>.ACTION_GCM" broadcasts. The "BUNDLE" extra names the
 * operation, and a per-operation extra carries its payload. The payload may be a serialized
 * PushServiceInfo, SendMessageInfo or ReadMessageInfo, a JSON string or a plain string. Each
 * branch hands the payload to a one-off anonymous GCMReceiverService whose taskCompleted callback
 * reports back. The report fills a shared reply intent with a BUNDLE tag and the result map's
 * text, then broadcasts it as "<package>.ACTION_COMPLETED". In most branches the tag is the
 * request name without its ".GCM" prefix. Five registration callbacks suppress the reply when the
 * configured push type is "ALL", and the app-alive callback records an update instead of replying.
 */
package m.client.push.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import m.client.push.library.PushHandler;
import m.client.push.library.common.Logger;
import m.client.push.library.common.PushLog;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.common.SendMessageInfo;
import m.client.push.library.service.GCMReceiverService;
import m.client.push.library.utils.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmActionReceiver extends BroadcastReceiver {

	/**
	 * Overwritten on every onReceive and read later by the callbacks when they broadcast, so a
	 * callback uses the context of the latest call on this instance.
	 */
	private Context mContext;
	private final static String TAG = GcmActionReceiver.class.getSimpleName(); 
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		mContext = context;
		// Loads the push configuration first, because several callbacks read
		// getPushConfigInfo(context) when they complete.
		PushHandler.getInstance().initPushConfigInfo(context);
		// A request without a BUNDLE extra is dropped here, before the action itself is checked.
		final String ACTION = intent.getStringExtra("BUNDLE");
		if (ACTION == null) {
			Logger.i("[GcmActionReceiver] Empty Bundle !!");
			return;
		} else {
			Logger.v(intent.getStringExtra("LOCAL_BROADCAST"));
		}
		Logger.d(intent.getAction().toString());
		Logger.i(intent.getExtras().toString());
		
		// Only the exact action "<package>.ACTION_GCM" is served; for package com.example.app that
		// is "com.example.app.ACTION_GCM".
		if (!intent.getAction().equals(context.getPackageName()+".ACTION_GCM")) {
			Logger.i("[GcmActionReceiver] Not Support Action : "+context.getPackageName()+".ACTION_GCM");
			return;
		}

		// One reply intent per request, final so the callback can fill it in. API_TYPE is set up
		// front, and BUNDLE and RESULT are added only when the task completes.
		final Intent retIntent = new Intent(context.getPackageName()+".ACTION_COMPLETED");
		retIntent.putExtra("API_TYPE", "GCM");
		// Exact, case-sensitive string matching; an unmatched BUNDLE falls through to the final
		// else.
		if (ACTION.equals(".GCM_IS_REGISTERED_SERVICE")) {
			// This request reads its payload from "upns_checkon_info", unlike the registration
			// requests, which use "regist_push_info".
			PushServiceInfo data = (PushServiceInfo) intent.getSerializableExtra("upns_checkon_info");
			GCMReceiverService gcmReceiverService = new GCMReceiverService() {
				@Override
				public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GCMActionReceiver] ACTION_GCM_CHECKON_SERVICE task Completed! taskNo: "+ result.toString());
                    retIntent.putExtra("BUNDLE", ".IS_REGISTERED_SERVICE");
                    retIntent.putExtra("RESULT", result.toString());
                    PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                }
			};
			// The callback runs later, after checkOnService finishes, so onReceive returns before
			// any reply is sent.
			gcmReceiverService.checkOnService(context, data);
        } else if (ACTION.equals(".GCM_REG_PUSHSERVICE")) {
            final PushServiceInfo data = (PushServiceInfo) intent.getSerializableExtra("regist_push_info");
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_REG_PUSHSERVICE task Completed! result.toString(): "+ result.toString());
                    // With push type "ALL" the result is only logged and no ACTION_COMPLETED
                    // broadcast is sent; any other value, including null, sends the reply.
                    if (!"ALL".equals(PushHandler.getInstance().getPushConfigInfo(context).getPropertyPushType())) {
                        retIntent.putExtra("BUNDLE", ".REG_PUSHSERVICE");
                        retIntent.putExtra("RESULT", result.toString());
                        PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                    }
                }
            };
            // The payload is passed as read from the intent; a missing extra arrives here as null.
            gcmReceiverService.registService(context, data);
        } else if (ACTION.equals(".GCM_REG_SERVICE_AND_USER")) {
            final PushServiceInfo data = (PushServiceInfo) intent.getSerializableExtra("regist_push_info");

            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_REG_PUSHSERVICE task Completed! result.toString(): "+ result.toString());
                    // Same suppression rule for "ALL" as for the plain service registration.
                    if (!"ALL".equals(PushHandler.getInstance().getPushConfigInfo(context).getPropertyPushType())) {
                        retIntent.putExtra("BUNDLE", ".REG_SERVICE_AND_USER");
                        retIntent.putExtra("RESULT", result.toString());
                        PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                    }
                }
            };
            gcmReceiverService.registServiceAndUser(context, data);
        } else if (ACTION.equals(".GCM_REG_SERVICE_AND_USER_FOR_CHANGE")) {
            final PushServiceInfo data = (PushServiceInfo) intent.getSerializableExtra("regist_push_info");
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_REG_PUSHSERVICE task Completed! result.toString(): "+ result.toString());
                    if (!"ALL".equals(PushHandler.getInstance().getPushConfigInfo(context).getPropertyPushType())) {
                        retIntent.putExtra("BUNDLE", ".REG_SERVICE_AND_USER_FOR_CHANGE");
                        retIntent.putExtra("RESULT", result.toString());
                        PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                    }
                }
            };
            gcmReceiverService.registServiceAndUser(context, data);
        } else if (ACTION.equals(".GCM_UPDATE_PUSHSERVICE_DATE")) {
            final PushServiceInfo data = (PushServiceInfo) intent.getSerializableExtra("regist_push_info");
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_GCM_UPDATE_PUSHSERVICE_DATE task Completed! result.toString(): "+ result.toString());
                    // The date update replies with the ".REG_PUSHSERVICE" tag, so listeners see it
                    // as a registration result. It is always sent, whatever the push type.
                    retIntent.putExtra("BUNDLE", ".REG_PUSHSERVICE");
                    retIntent.putExtra("RESULT", result.toString());
                    PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                }
            };
            gcmReceiverService.updatePushServiceDate(context, data);
        } else if (ACTION.equals(".GCM_UNREG_PUSHSERVICE")) {
            // Unregistering the service needs no payload; unRegistService takes only the context.
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_UNREG_PUSHSERVICE task Completed! result.toString(): "+ result.toString());
                    // Suppressed for push type "ALL", as with the registration replies.
                    if (!"ALL".equals(PushHandler.getInstance().getPushConfigInfo(context).getPropertyPushType())) {
                        retIntent.putExtra("BUNDLE", ".UNREG_PUSHSERVICE");
                        retIntent.putExtra("RESULT", result.toString());
                        PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                    }
                }
            };
            gcmReceiverService.unRegistService(context);
        } else if (ACTION.equals(".GCM_REG_USER")) {
            // User registration reads the same "regist_push_info" extra as the service
            // registrations.
            final PushServiceInfo data = (PushServiceInfo) intent.getSerializableExtra("regist_push_info");
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_REG_USER task Completed! result.toString(): "+ result.toString());
                    if (!"ALL".equals(PushHandler.getInstance().getPushConfigInfo(context).getPropertyPushType())) {
                        retIntent.putExtra("BUNDLE", ".REG_USER");
                        retIntent.putExtra("RESULT", result.toString());
                        PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                    }
                }
            };
            gcmReceiverService.registPushUser(context, data);
        } else if (ACTION.equals(".GCM_UNREG_USER")) {
            final PushServiceInfo data = (PushServiceInfo) intent.getSerializableExtra("regist_push_info");
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_UNREG_USER task Completed! result.toString(): "+ result.toString());
                    // User unregistration always replies, unlike user registration, which is
                    // suppressed for "ALL".
                    retIntent.putExtra("BUNDLE", ".UNREG_USER");
                    retIntent.putExtra("RESULT", result.toString());
                    PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                }
            };
            gcmReceiverService.unregistPushUser(context, data);
        } else if (ACTION.equals(".GCM_SEND_MESSAGE")) {
            // The message to send arrives as a serialized SendMessageInfo under "send_msg_info".
            final SendMessageInfo data = (SendMessageInfo) intent.getSerializableExtra("send_msg_info");
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_SEND_MESSAGE task Completed! result.toString(): "+ result.toString());
                    retIntent.putExtra("BUNDLE", ".SEND_MESSAGE");
                    retIntent.putExtra("RESULT", result.toString());
                    PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                }
            };
            gcmReceiverService.sendMessage(context, data);
        } else if (ACTION.equals(".GCM_READ_CONFIRM")) {
            // Read confirmation takes a ReadMessageInfo from "read_msg_info" and is passed to
            // sendReadAck.
            final ReadMessageInfo data = (ReadMessageInfo) intent.getSerializableExtra("read_msg_info");
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_READ_CONFIRM task Completed! result.toString(): "+ result.toString());
                    retIntent.putExtra("BUNDLE", ".READ_CONFIRM");
                    retIntent.putExtra("RESULT", result.toString());
                    PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                }
            };
            gcmReceiverService.sendReadAck(context, data);
        } else if (ACTION.equals(".GCM_RECEIVE_CONFIRM")) {
            // Receive confirmation uses the same ReadMessageInfo type but a different extra,
            // "receive_msg_info", and goes to sendSentAck.
            final ReadMessageInfo data = (ReadMessageInfo) intent.getSerializableExtra("receive_msg_info");
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_GCM_RECEIVE_CONFIRM task Completed! result.toString(): "+ result.toString());
                    retIntent.putExtra("BUNDLE", ".RECEIVE_CONFIRM");
                    retIntent.putExtra("RESULT", result.toString());
                    PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                }
            };
            gcmReceiverService.sendSentAck(context, data);
        } else if (ACTION.equals(".GCM_INITBADGENO")) {
            // If parsing "badge_info" throws JSONException, the trace is printed and data stays
            // null, yet initBadgeNo is still called.
            JSONObject data = null;
            try {
                data = new JSONObject(intent.getStringExtra("badge_info"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[GcmActionReceiver] ACTION_INITBADGE_COMPLETED task Completed! result.toString(): "+ result.toString());
                    retIntent.putExtra("BUNDLE", ".INITBADGENO");
                    retIntent.putExtra("RESULT", result.toString());
                    PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                }
            };
            gcmReceiverService.initBadgeNo(context, data);
        } else if (ACTION.equals(".GCM_APPALIVE")) {
            // Same fallback as for the badge payload: a JSONException leaves data null and the
            // request still proceeds.
            JSONObject data = null;
            try {
                data = new JSONObject(intent.getStringExtra("app_alive_info"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
                GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    // No ACTION_COMPLETED reply for app-alive. The callback marks the update
                    // through PushUtils.setAppAliveUpdate with the key "GCM_APPALIVE_UPDATE".
                    Logger.d(" [GcmActionReceiver] ACTION_GCM_APPALIVE task Completed! taskNo: "+ result.toString());
                    PushUtils.setAppAliveUpdate(context,"GCM_APPALIVE_UPDATE");
                }
            };
            gcmReceiverService.reqAppAvlie(context, data);
        } else if (ACTION.equals(".GCM_REG_GROUP")) {
            // Group requests carry a plain string in "group_info", not a serialized object.
            String data = intent.getStringExtra("group_info");
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[UpnsActionReceiver] ACTION_READ_CONFIRM task Completed! taskNo: "+ result.toString());
                    retIntent.putExtra("BUNDLE", ".REG_GROUP");
                    retIntent.putExtra("RESULT", result.toString());
                    PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                }
            };
            gcmReceiverService.regGroup(context, data);
        } else if (ACTION.equals(".GCM_UNREG_GROUP")) {
            // Unregistering a group reads the same "group_info" string and replies with
            // ".UNREG_GROUP".
            String data = intent.getStringExtra("group_info");
            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushLog.d(GcmActionReceiver.TAG, "[UpnsActionReceiver] ACTION_READ_CONFIRM task Completed! taskNo: "+ result.toString());
                    retIntent.putExtra("BUNDLE", ".UNREG_GROUP");
                    retIntent.putExtra("RESULT", result.toString());
                    PushUtils.sendBroadcast(GcmActionReceiver.this.mContext, retIntent);
                }
            };
            gcmReceiverService.unregGroup(context, data);
        } else {
            // An unrecognised operation is only logged, and no reply is broadcast.
            PushLog.d(TAG, "[GcmActionReceiver] Not supported GCM action!");
        }
    }
}
