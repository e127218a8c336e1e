/*
 * Handles a broadcast whose extras may carry a push registration id. Every extra is logged, and
 * each extra keyed "registration_id" (in any letter case) starts a background task. That task
 * builds a PushServiceInfo from stored identity values and device details and registers it through
 * GCMReceiverService. The completion callback then announces the result on the package-scoped
 * ACTION_COMPLETED broadcast. After the loop, the incoming intent is redirected to
 * GCMIntentService and started as a wakeful service.
 */
package m.client.push.library.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import java.util.Map;

import m.client.push.library.PushHandler;
import m.client.push.library.common.Logger;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.service.GCMIntentService;
import m.client.push.library.service.GCMReceiverService;
import m.client.push.library.service.LogNetworkManager;
import m.client.push.library.utils.PushUtils;

public class GCMBroadCastReceiver extends WakefulBroadcastReceiver {
	/**
	 * Instance field rather than a constant, so the anonymous callbacks below reach it through
	 * GCMBroadCastReceiver.this.TAG.
	 */
	String TAG = GCMBroadCastReceiver.class.getName();
	@Override
	public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "|=================|");

        Bundle bundle = intent.getExtras();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Logs each extra as "key : value (type)", for example "|registration_id : abc
            // (java.lang.String)|".
            Log.i(TAG, "|" + String.format("%s : %s (%s)", key, value.toString(), value.getClass().getName())+"|");

            // Declared final inside the loop so each anonymous AsyncTask captures its own copy of
            // the id.
            final String regId;
            if (key.equalsIgnoreCase("registration_id"))
                regId = bundle.getString(key);
            else {
                // Only extras keyed "registration_id" reach the task below; all other keys are
                // just logged.
                continue;
            }


            // Moves storage reads and the registration call off onReceive, which runs on the main
            // thread.
            new AsyncTask<Void,Void,String>(){
                @Override
                protected String doInBackground(Void... params) {
                    try {
                        PushServiceInfo pushInfo = new PushServiceInfo();
                        // Stored CUID and CNAME fall back to "GUEST" when nothing has been saved.
                        pushInfo.setCuid(PushUtils.getStringFromStorage("CUID", context, "GUEST"));
                        pushInfo.setCname(PushUtils.getStringFromStorage("CNAME", context, "GUEST"));
                        pushInfo.setAppId(PushUtils.getAppId(context));
                        pushInfo.setDeviceId(PushUtils.getDeviceId(context));
                        pushInfo.setPhoneNum(PushUtils.getPhoneNumber(context));
                        pushInfo.setPnsid("GCM");
                        pushInfo.setPsid(regId);

                        // Any registration type other than REG_SERVICE_ONLY takes the
                        // service-and-user path.
                        if (PushHandler.sGcmRegType == PushHandler.REG_SERVICE_ONLY) {
                            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                                @Override
                                public void taskCompleted(Map<String, String> result) {
                                    Log.i(GCMBroadCastReceiver.this.TAG, "[GCMInstanceIDListenerService] task Completed! taskNo : " + result.toString());
                                    // The action is built from the package name, so for package
                                    // com.example.app it is "com.example.app.ACTION_COMPLETED".
                                    Intent completedAction = new Intent(context.getPackageName() + ".ACTION_COMPLETED");
                                    completedAction.putExtra("API_TYPE", "GCM");
                                    // BUNDLE tells listeners which registration call produced the
                                    // RESULT; the other branch sends ".REG_SERVICE_AND_USER".
                                    completedAction.putExtra("BUNDLE", ".REG_PUSHSERVICE");
                                    completedAction.putExtra("RESULT", result.toString());
                                    PushUtils.sendBroadcast(context, completedAction);
                                }
                            };

                            gcmReceiverService.registService(context, pushInfo);

                        } else {
                            GCMReceiverService gcmReceiverService = new GCMReceiverService() {
                                @Override
                                public void taskCompleted(Map<String, String> result) {
                                    Log.i(GCMBroadCastReceiver.this.TAG, "[GCMInstanceIDListenerService] task Completed! taskNo : " + result.toString());
                                    Intent completedAction = new Intent(context.getPackageName() + ".ACTION_COMPLETED");
                                    completedAction.putExtra("API_TYPE", "GCM");
                                    completedAction.putExtra("BUNDLE", ".REG_SERVICE_AND_USER");
                                    completedAction.putExtra("RESULT", result.toString());
                                    PushUtils.sendBroadcast(context, completedAction);
                                }
                            };
                            gcmReceiverService.registServiceAndUser(context, pushInfo);
                        }
                    }  catch (Exception e) {
                        // Failures are printed, and the stack trace is also reported when
                        // PushUtils.mIsSendLog is set; the receiver itself carries on.
                        e.printStackTrace();
                        if (PushUtils.mIsSendLog) {
                            // 에러로그 날리기
                            LogNetworkManager.getInstance(context).sendErrorLog(Logger.getTraceLog(e));
                        }
                    }
                    // The task's result is unused, so it returns null.
                    return null;
                }
            }.execute(null, null, null);

        }
        Log.i(TAG, "|=================|");

        // setComponent changes the received intent into an explicit one for this package's
        // GCMIntentService. startWakefulService holds a wake lock for it, released under the
        // WakefulBroadcastReceiver contract when completeWakefulIntent is called.
        startWakefulService(context, (intent.setComponent(new ComponentName(context.getPackageName(), GCMIntentService.class.getName()))));
        // Reports success to the sender when the broadcast is ordered.
        setResultCode(Activity.RESULT_OK);
    }

}
