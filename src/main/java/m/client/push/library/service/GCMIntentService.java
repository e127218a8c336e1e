/*
 * Turns a GCM data message into this app's message-arrived broadcast on the IntentService worker
 * thread. Registration, error and unregistration results are dropped. The remaining extras, minus
 * transport keys, become one JSON object that is sent, tagged GCM, to this package only. Any
 * exception is logged instead of rethrown, and the wake lock is released on every path.
 */
package m.client.push.library.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConstants;
import m.client.push.library.utils.PushUtils;

import org.json.JSONObject;

/**
 * Handles the GCM intents passed on by GCMBroadCastReceiver: a data message becomes the library's
 * message-arrived broadcast.
 */
public class GCMIntentService extends IntentService {

    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Bundle extras = intent == null ? null : intent.getExtras();
            // Registration, error and unregistration results carry these keys and are not
            // messages, so they stop here; the finally block still runs and releases the wake
            // lock.
            if (extras == null || extras.isEmpty() || extras.containsKey("registration_id")
                    || extras.containsKey("error") || extras.containsKey("unregistered")) {
                return;
            }
            JSONObject json = new JSONObject();
            for (String key : extras.keySet()) {
                // Transport keys are skipped so only payload fields reach the app. Example: extras
                // {from, google.message_id, title} give {"title": ...}.
                if (key.equals("from") || key.equals("collapse_key") || key.startsWith("google.")
                        || key.equals("android.support.content.wakelockid")) {
                    continue;
                }
                json.put(key, extras.get(key));
            }
            Intent arrived = new Intent(getPackageName() + PushConstants.ACTION_MESSAGE_ARRIVED);
            arrived.putExtra(PushConstants.KEY_JSON, json.toString());
            arrived.putExtra(PushConstants.KEY_PUSH_TYPE, "GCM");
            PushUtils.sendBroadcast(this, arrived);
        } catch (Exception e) {
            Logger.e(Logger.getTraceLog(e));
        } finally {
            if (intent != null) {
                // Releases the wake lock that WakefulBroadcastReceiver took when it started this
                // service; skipping it would keep the lock held after the work ends.
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
            }
        }
    }
}
