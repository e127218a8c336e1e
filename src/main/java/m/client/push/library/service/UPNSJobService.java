/*
 * Keeps one MQTT connection for UPNS pushes inside a single shared instance. The job callback and
 * the action methods all reach getInstance(), and each connect request runs connectNow on one
 * background thread, so connects never overlap. connectNow reads the broker URL, client id and
 * stop flag from storage, replaces any earlier client, and subscribes at QoS 1. Arriving payloads
 * are rebroadcast to this package, tagged UPNS. close clears the shared client before
 * disconnecting, so later calls see it gone even if disconnect fails.
 */
package m.client.push.library.service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConstants;
import m.client.push.library.common.PushLog;
import m.client.push.library.utils.PushUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The UPNS MQTT client: one process-wide connection to the broker in UPNS_SERVER_URL with the
 * client id UPNS_PSID, subscribed to the topic PSID. Arrived messages go out as the library's
 * message-arrived broadcast. The keep-alive job calls it through onStartJob.
 */
public class UPNSJobService extends JobService {
    private static final String TAG = UPNSJobService.class.getSimpleName();
    private static final int DEFAULT_KEEP_ALIVE = 60;
    /**
     * A single worker thread runs every connect in order, so a reconnect queued during another one
     * waits for it instead of racing it.
     */
    private static final ExecutorService CONNECT_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * The object that holds the client; the job service the system creates only forwards to it, so
     * the connection state is never split between objects.
     */
    private static UPNSJobService instance;

    /** The running connect; ReceiverService skips its reconnect or stop while it runs. */
    public AsyncTask<?, ?, ?> mConnectTask;
    private MqttClient mClient;
    /**
     * Application context of the latest connect, read by the message callback to build and send
     * each broadcast.
     */
    private Context mContext;

    public static synchronized UPNSJobService getInstance() {
        if (instance == null) {
            instance = new UPNSJobService();
        }
        return instance;
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        // Each job run forces a fresh connection. Returning false reports the job as finished,
        // because the connect carries on in the executor.
        getInstance().actionReconnect(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning false asks for no retry of a stopped job.
        return false;
    }

    /** Connects if not connected. intent may be null. */
    public synchronized void actionStart(Context context, Intent intent) {
        // With force off, an already connected client is kept as it is.
        connect(context, false);
    }

    /** Drops the connection and connects again with the stored settings. */
    public synchronized void actionReconnect(Context context) {
        connect(context, true);
    }

    /** CHANGED_PSID and CHANGED_UPNS_URL reconnect; RECONNECT_IF_NECESSARY connects when not connected. */
    public synchronized void actionReconnect(Context context, String cause, String prevUpnsUrl) {
        PushLog.i(TAG, "reconnect cause " + cause + ", previous " + prevUpnsUrl);
        // Example: cause RECONNECT_IF_NECESSARY gives force false; CHANGED_PSID, CHANGED_UPNS_URL
        // or any other text gives force true. prevUpnsUrl is only logged.
        connect(context, !"RECONNECT_IF_NECESSARY".equals(cause));
    }

    /** Asks the receiver server for a broker and reconnects to it. */
    public void actionReallocate(final Context context) {
        // An anonymous GCMReceiverService sends the GET_RECONNECT_INFO request. Only RESULT_CODE
        // 200 triggers a forced reconnect, and connectNow then reads the broker settings from
        // storage afresh.
        new GCMReceiverService() {
            @Override
            public void taskCompleted(Map<String, String> result) {
                PushLog.i(TAG, "reallocate " + result);
                if ("200".equals(result.get("RESULT_CODE"))) {
                    actionReconnect(context);
                }
            }
        }.getReconnectInfo(context);
    }

    /** Disconnects and closes the client. */
    public static void stop() throws MqttException {
        // Acts on the shared instance, not on whichever job object the system created.
        getInstance().close();
    }

    private synchronized void close() throws MqttException {
        // The field is cleared before any call that can throw, so a failed disconnect never leaves
        // a half-closed client in mClient.
        MqttClient client = mClient;
        mClient = null;
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                // Waits up to 1000 ms for in-flight work before disconnecting.
                client.disconnect(1000);
            }
        } finally {
            try {
                // Runs in finally so the client's resources are released even when disconnect
                // throws; that disconnect exception still reaches the caller.
                client.close(true);
            } catch (MqttException e) {
                Logger.w(e.getMessage());
            }
        }
    }

    private void connect(Context context, final boolean force) {
        // Using the application context avoids keeping an activity or the short-lived job service
        // alive through the callback.
        final Context appContext = context.getApplicationContext();
        mContext = appContext;
        // The field holds only the latest task; an earlier one already queued is not cancelled and
        // still runs first.
        mConnectTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                connectNow(appContext, force);
                return null;
            }
        }.executeOnExecutor(CONNECT_EXECUTOR);
    }

    /**
     * The instance lock is held through the blocking connect and subscribe, so synchronized action
     * calls from other threads wait until this attempt ends.
     */
    private synchronized void connectNow(Context context, boolean force) {
        // Without force, a live connection is left alone; a client that exists but has dropped its
        // connection is still replaced.
        if (!force && mClient != null && mClient.isConnected()) {
            return;
        }
        try {
            // Any earlier client is closed first, so this process never holds two clients with one
            // id; errors here are only logged.
            close();
        } catch (Exception e) {
            Logger.w(e.getMessage());
        }
        String url = PushUtils.getStringFromStorage("UPNS_SERVER_URL", context);
        final String psid = PushUtils.getStringFromStorage("UPNS_PSID", context);
        // A missing URL or id, or the UPNS_STOP flag, leaves no client at all, since close has
        // already run.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(psid) || PushUtils.getBoolFromStorage("UPNS_STOP", context)) {
            PushLog.i(TAG, "no connect: url " + url + ", psid " + psid);
            return;
        }
        long keepAlive = PushUtils.getMqttKeepAliveTime(context);
        MqttConnectOptions options = new MqttConnectOptions();
        // With clean session off, the broker keeps the subscription and queued QoS 1 messages for
        // this client id between connections. MemoryPersistence keeps client-side state only in
        // memory.
        options.setCleanSession(false);
        // Example: a stored 0 gives 60 s, and a stored 300 gives 300 s.
        options.setKeepAliveInterval((int) (keepAlive == 0 ? DEFAULT_KEEP_ALIVE : keepAlive));
        // Paho reconnects on its own after a loss, which is why connectionLost only logs.
        options.setAutomaticReconnect(true);
        MqttClient client = null;
        try {
            client = new MqttClient(url, psid, new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    PushLog.i(TAG, "connected " + serverURI + (reconnect ? " (again)" : ""));
                }

                @Override
                public void connectionLost(Throwable cause) {
                    PushLog.i(TAG, "connection lost " + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    Intent arrived = new Intent(mContext.getPackageName() + PushConstants.ACTION_MESSAGE_ARRIVED);
                    // The payload is taken as UTF-8 text and passed on unparsed as the JSON extra.
                    arrived.putExtra(PushConstants.KEY_JSON, new String(message.getPayload(), java.nio.charset.StandardCharsets.UTF_8));
                    arrived.putExtra(PushConstants.KEY_PUSH_TYPE, "UPNS");
                    PushUtils.sendBroadcast(mContext, arrived);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            client.connect(options);
            // The subscription comes after connect. The topic is the client id itself, at QoS 1
            // (at least once), so a message can arrive twice.
            client.subscribe(psid, 1);
            // Stored only after subscribe succeeds, so mClient never holds a client whose setup
            // failed.
            mClient = client;
            // UPNS_STOP is read again because it can be set while connect blocks; if so, the new
            // client is closed at once.
            if (PushUtils.getBoolFromStorage("UPNS_STOP", context)) {
                close();
            }
        } catch (Exception e) {
            PushLog.e(TAG, "connect failed " + e);
            // A client that was built but not kept in mClient would otherwise keep its connection
            // and threads; close(true) forces it shut.
            if (client != null && mClient != client) {
                try {
                    client.close(true);
                } catch (Exception e1) {
                    Logger.w(e1.getMessage());
                }
            }
        }
    }
}
