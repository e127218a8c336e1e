/*
 * Keeps a non-GCM push connection alive in response to several broadcasts: boot or package
 * replacement, screen and unlock events, and the package-scoped START, STOP and
 * RESTART_PUSHSERVICE actions. It does nothing when the configuration is missing, has an empty
 * push type, or has push type "GCM". The configured restart interval sets an execution window for
 * a recurring FirebaseJobDispatcher job that runs UPNSJobService. The static jobDispatcher ties
 * the branches together: the start paths cancel its jobs or create it, the stop path cancels and
 * clears it, and the restart path is ignored while it is null.
 */
package m.client.push.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

import m.client.push.library.PushHandler;
import m.client.push.library.PushManager;
import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConfigInfo;
import m.client.push.library.common.PushConstants;
import m.client.push.library.common.PushLog;
import m.client.push.library.service.UPNSJobService;

import org.eclipse.paho.client.mqttv3.MqttException;

public class ServiceHandleReceiver extends BroadcastReceiver {
    /**
     * Both scheduled jobs use this tag; with setReplaceCurrent(true), a new schedule replaces a
     * job already holding it.
     */
    static final String JOB_TAG = "UPNS";
    /**
     * Static so it outlives individual receiver instances within the process. Null means nothing
     * has been scheduled since the process started or since the last stop.
     */
    private static FirebaseJobDispatcher jobDispatcher;
    static long oldTime;


    @Override
    public void onReceive(final Context context, final Intent intent) {

        PushConfigInfo pushConfigInfo = PushHandler.getInstance().getPushConfigInfo(context);
        Logger.v(intent.getStringExtra("LOCAL_BROADCAST"));
        if (pushConfigInfo == null || TextUtils.isEmpty(pushConfigInfo.getPushType())) {
            return;
        }

        if (pushConfigInfo.getPushType().equals("GCM")) {
            return;
        }

        // Default used when the stored restart interval is missing or not a number.
        int interval = PushConstants.KEEP_ALIVE_INTERVAL;
        int prevInterval = 0;


        try {
            // For example, a stored value of "300" gives startInterval 300 and endInterval 360. An
            // unparsable value leads to a window of KEEP_ALIVE_INTERVAL to KEEP_ALIVE_INTERVAL +
            // 60.
            prevInterval = Integer.parseInt(pushConfigInfo.getUpnsRestartInterval());

        } catch (Exception e) {
            prevInterval = interval;
        }

        final int startInterval = prevInterval;
        final int endInterval = startInterval + 60;
        try {
            Logger.i(intent.getAction().toString());
        } catch (Exception e) {

        }
        // Boot and app-update events start the service and then reschedule the recurring job.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            PushLog.i("ServiceHandleReceiver", "[ServiceHandleReceiver] BOOT_COMPLETED Intent received!");
            UPNSJobService.getInstance().actionStart(context, intent);

            // Clears jobs scheduled earlier in this process, or creates the dispatcher on first
            // use.
            if (jobDispatcher != null) {
                jobDispatcher.cancelAll();
            } else {
                jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            }

            Bundle extras = new Bundle();
            extras.putString("ACTION", ".START_PUSHSERVICE");

            // The job recurs with a FOREVER lifetime, so it is meant to survive reboots. It runs
            // only when all three constraints hold together: an unmetered network, charging and
            // idle.
            Job job = jobDispatcher.newJobBuilder()
                    .setTag(JOB_TAG)
                    .setRecurring(true)
                    .setService(UPNSJobService.class)
                    .setLifetime(Lifetime.FOREVER)
                    .setTrigger(Trigger.executionWindow(startInterval, endInterval))
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                    .setConstraints(
                            // only run on an unmetered network
                            Constraint.ON_UNMETERED_NETWORK,
                            // only run when the device is charging
                            Constraint.DEVICE_CHARGING,
                            // Device is idle : Lint warning(require API Level 23)
                            Constraint.DEVICE_IDLE
                    )
                    .setExtras(extras)
                    .build();
            // mustSchedule throws instead of returning an error code when scheduling fails.
            jobDispatcher.mustSchedule(job);

            // Returns at once; the boot branch does not reconnect here.
            return;
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT) || intent.getAction().equals("android.intent.action.SCREEN_OFF") || intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            Bundle extras = new Bundle();
            extras.putString("ACTION", ".RESTART_PUSHSERVICE");

            // restart service
            UPNSJobService.getInstance().actionReconnect(context);

        } else if (intent.getAction().equals(context.getPackageName() + ".START_PUSHSERVICE")) {


            // Push 서비스 재시작 요청
            UPNSJobService.getInstance().actionReconnect(context);

            // Same cancel-or-create step as on boot, so only the new job remains.
            if (jobDispatcher != null) {
                jobDispatcher.cancelAll();
            } else {
                jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            }

            // create new job.
            Job job = jobDispatcher.newJobBuilder()
                    .setTag(JOB_TAG)
                    .setRecurring(true)
                    .setLifetime(Lifetime.FOREVER)
                    .setService(UPNSJobService.class) // the JobService that will be called
                    .setTrigger(Trigger.executionWindow(startInterval, endInterval))
                    .setReplaceCurrent(true)
                    .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                    .setConstraints(
                            // only run on an unmetered network
                            Constraint.ON_UNMETERED_NETWORK,
                            // only run when the device is charging
                            Constraint.DEVICE_CHARGING,
                            // Device is idle : Lint warning(require API Level 23)
                            Constraint.DEVICE_IDLE
                    )
                    .build();
            // Unlike the boot job, this one carries no ACTION extra.
            jobDispatcher.mustSchedule(job);

        } else if (intent.getAction().equals(context.getPackageName() + ".STOP_PUSHSERVICE")) {

            PushLog.i("ServiceHandleReceiver", "[ServiceHandleReceiver] Stop Intent received!");
            try {
                // An MqttException while stopping is printed, and the jobs are still cancelled.
                UPNSJobService.stop();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            if (jobDispatcher == null) {
                Logger.e("stop");
                // Created only so cancelAll can reach jobs scheduled before this process had a
                // dispatcher.
                jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
            }
            jobDispatcher.cancelAll();

            // Clearing the dispatcher makes later RESTART_PUSHSERVICE broadcasts return early
            // until a start path runs again.
            jobDispatcher = null;
            PushManager.getInstance().stopPushService(context);
            return;

        } else if (intent.getAction().equals(context.getPackageName() + ".RESTART_PUSHSERVICE")) {
            Logger.i("[ServiceHandleReceiver] Reconnect Intent received!");
            // Restart requests are ignored after a stop or before any start in this process.
            if (jobDispatcher == null) {
                return;
            }
            // The ACTION extra picks the step: ".RESTART_PUSHSERVICE" reconnects,
            // ".REALLOCATE_PUSHSERVICE" reallocates, and any other value does nothing.
            String ACTION = intent.getExtras().getString("ACTION");
            if (!TextUtils.isEmpty(ACTION)) {
                PushLog.i("ServiceHandleReceiver", "[extra] " + ACTION);
                if (ACTION.equals(".RESTART_PUSHSERVICE")) {
                    UPNSJobService.getInstance().actionReconnect(context);
                } else if (ACTION.equals(".KEEPALIVE_PUSHSERVICE")) {
                    // keep-alive requests need no action here
                } else if (ACTION.equals(".REALLOCATE_PUSHSERVICE")) {
                    UPNSJobService.getInstance().actionReallocate(context);
                }
            }
        }
    }


}
