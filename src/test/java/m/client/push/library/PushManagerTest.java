/*
 * Runs the push library's public calls against a PushServer started on two free local ports, one
 * for HTTP and one for MQTT. The receiver URL is stored before each test. The library works on
 * background threads and reports its results as broadcasts. So the tests poll with waitFor, which
 * idles the main looper between checks, and read results from the application's recorded
 * broadcasts through sent and completed. connecting tells whether UPNSJobService's connect task is
 * still running, and the tests wait for it to end before counting connections. tearDown stops the
 * job service and waits for the registration and connect tasks before stopping the server.
 */
package m.client.push.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;

import com.quarenex.wallet.receiver.MessageArrivedReceiver;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import m.client.push.library.common.PushConstants;
import m.client.push.library.common.SendMessageInfo;
import m.client.push.library.receiver.ServiceHandleReceiver;
import m.client.push.library.service.GCMIntentService;
import m.client.push.library.service.ReceiverService;
import m.client.push.library.service.UPNSJobService;
import m.client.push.library.utils.PushUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pushserver.PushServer;

/** The push library as the app calls it, against the push server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    private Application app;
    private String pkg;
    private PushServer server;
    private int mqttPort;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        int httpPort = freePort();
        mqttPort = freePort();
        server = new PushServer(httpPort, mqttPort);
        server.start();
        // The library reads RECEIVER_SERVER_URL from its own storage, so this one write points
        // every HTTP request at the local server.
        PushUtils.setStringToStorage("RECEIVER_SERVER_URL", server.receiverUrl(), app);
    }

    @After
    public void tearDown() throws Exception {
        // The job service is stopped first so that no new connect task starts while teardown is
        // waiting.
        UPNSJobService.stop();
        // Up to 15 seconds are allowed for a running registration or connect task to finish before
        // the server stops under it.
        waitFor(() -> ReceiverService.mPushRegTask == null && !connecting(), 15000);
        shadowOf(Looper.getMainLooper()).idle();
        // The server stops only after the tasks have finished, so none of them meets a closed port
        // during teardown.
        server.stop();
    }

    @Test
    public void registerPushService_registersGuestAndConnects() throws Exception {
        // registerGuest registers without a user, waits for the REG_PUSHSERVICE completion and
        // then for the MQTT connection, and returns the stored PSID.
        String psid = registerGuest();

        assertEquals("GUEST", server.registration(psid).get("CUID"));
        assertEquals("GUEST", PushUtils.getStringFromStorage("CUID", app));
        // The MQTT URL is not set by the test; it comes from the registration answer and carries
        // mqttPort.
        assertEquals("tcp://127.0.0.1:" + mqttPort, PushUtils.getStringFromStorage("UPNS_SERVER_URL", app));
        assertTrue(completed(".REG_PUSHSERVICE").get(0).getStringExtra("RESULT").contains("RESULT_CODE=200"));
    }

    @Test
    public void initPushServer_appliesServerConfig_andStops() throws Exception {
        String psid = registerGuest();
        server.setKeepAlivePeriod(5);
        server.setReconnectPeriod(10);
        server.setServiceStop(false);
        // The stored MQTT URL is changed to port 1, so the later assertion can only pass if
        // initPushServer fetched the URL again from the server.
        PushUtils.setStringToStorage("UPNS_SERVER_URL", "tcp://127.0.0.1:1", app);
        // The count is taken before the call, so the wait needs a fresh connect and not the one
        // made during registration.
        int connects = server.connectCount(psid);

        PushManager.getInstance().initPushServer(app);
        waitFor(() -> server.connectCount(psid) > connects && server.connectedClients().contains(psid) && !connecting(), 10000);

        assertEquals(180, PushUtils.getMqttKeepAliveTime(app));
        assertTrue(PushUtils.getBoolFromStorage("UPNS_CONFIG", app));
        assertFalse(PushUtils.getBoolFromStorage("UPNS_STOP", app));
        assertEquals("UPNS", PushUtils.getStringFromStorage("API_TYPE", app));
        assertEquals("tcp://127.0.0.1:" + mqttPort, PushUtils.getStringFromStorage("UPNS_SERVER_URL", app));

        // With serviceStop set, a second initPushServer stores UPNS_STOP and the client leaves the
        // server.
        server.setServiceStop(true);
        PushManager.getInstance().initPushServer(app);
        waitFor(() -> PushUtils.getBoolFromStorage("UPNS_STOP", app) && !server.connectedClients().contains(psid), 10000);
        assertTrue(PushUtils.getBoolFromStorage("UPNS_STOP", app));
    }

    @Test
    public void registerServiceAndUser_registersDecodedUser() throws Exception {
        // registerUser already asserts RESULT_CODE=200, so only the stored user fields are checked
        // here.
        String psid = registerUser("user 1");

        assertEquals("user 1", server.registration(psid).get("CUID"));
        assertEquals("Kim", server.registration(psid).get("CNAME"));
        assertEquals("user 1", PushUtils.getStringFromStorage("CUID", app));
        assertEquals("Kim", PushUtils.getStringFromStorage("CNAME", app));
    }

    @Test
    public void unregisterPushService_removesRegistrationAndStops() throws Exception {
        String psid = registerGuest();

        PushManager.getInstance().unregisterPushService(app, new JSONObject());
        waitFor(() -> !completed(".UNREG_PUSHSERVICE").isEmpty() && !server.connectedClients().contains(psid), 10000);

        assertTrue(completed(".UNREG_PUSHSERVICE").get(0).getStringExtra("RESULT").contains("RESULT_CODE=200"));
        assertNull(server.registration(psid));
        // A successful unregister clears the PSID and the CUID in storage and sends exactly one
        // STOP_PUSHSERVICE broadcast.
        assertEquals("", PushUtils.getStringFromStorage("UPNS_PSID", app));
        assertEquals("0", PushUtils.getStringFromStorage("0", app));
        assertEquals("", PushUtils.getStringFromStorage("CUID", app));
        assertEquals(1, sent(pkg + ".STOP_PUSHSERVICE").size());
    }

    @Test
    public void sentMessage_arrivesOverMqtt() throws Exception {
        JSONObject msg = receiveMessage();

        assertEquals("héllo", msg.getString("MESSAGE"));
        // The PSID inside the message equals the one stored at registration, which ties the
        // delivery to this client.
        assertEquals(PushUtils.getStringFromStorage("UPNS_PSID", app), msg.getString("PSID"));
        assertFalse(msg.getString("SEQNO").isEmpty());
        // the manifest's MessageArrivedReceiver took it and stopped at its hidden action names (:37/:41)
        Intent arrived = sent(pkg + PushConstants.ACTION_MESSAGE_ARRIVED).get(0);
        boolean declared = false;
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(arrived)) {
            // The loop sets declared when any receiver registered for the arrival intent is a
            // MessageArrivedReceiver.
            declared |= receiver instanceof MessageArrivedReceiver;
        }
        assertTrue(declared);
        // Nothing follows the arrival: no screen is started, no badge broadcast is sent and no
        // receive confirm is sent by itself.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(sent("android.intent.action.BADGE_COUNT_UPDATE").isEmpty());
        assertTrue(completed(".RECEIVE_CONFIRM").isEmpty());
    }

    @Test
    public void receiveAndReadConfirm_areRecordedByServer() throws Exception {
        JSONObject msg = receiveMessage();
        String psid = PushUtils.getStringFromStorage("UPNS_PSID", app);

        // Both confirm calls take the arrived message as a JSON string, and each one waits for its
        // own completion before the next starts.
        PushManager.getInstance().pushMessageReceiveConfirm(app, msg.toString());
        waitFor(() -> !completed(".RECEIVE_CONFIRM").isEmpty(), 10000);
        PushManager.getInstance().pushMessageReadConfirm(app, msg.toString());
        waitFor(() -> !completed(".READ_CONFIRM").isEmpty(), 10000);

        assertTrue(completed(".RECEIVE_CONFIRM").get(0).getStringExtra("RESULT").contains("RESULT_CODE=200"));
        assertTrue(completed(".READ_CONFIRM").get(0).getStringExtra("RESULT").contains("RESULT_CODE=200"));
        List<String> kinds = new ArrayList<>();
        for (Map<String, String> ack : server.acks()) {
            // Acks are filtered to this message and this PSID. Each kind is joined with its
            // status, so the receive ack gives "received" + "1" = "received1", and the list also
            // checks their order.
            if (ack.get("SEQNO").equals(msg.getString("SEQNO")) && ack.get("PSID").equals(psid)) {
                kinds.add(ack.get("KIND") + ack.get("STATUS_KIND"));
            }
        }
        assertEquals(List.of("received1", "read2"), kinds);
    }

    @Test
    public void serviceHandleReceiver_keepsConnection() throws Exception {
        String psid = registerGuest();
        // Stopping the job service and clearing the dispatcher removes any scheduler, so the boot
        // broadcast has to create one again.
        UPNSJobService.stop();
        setDispatcher(null);
        waitFor(() -> !server.connectedClients().contains(psid), 5000);

        int connects = server.connectCount(psid);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> server.connectedClients().contains(psid) && !connecting(), 10000);
        // The boot broadcast connects exactly once, so the count goes from connects to connects +
        // 1.
        assertEquals(connects + 1, server.connectCount(psid));
        assertNotNull(getDispatcher());

        app.sendBroadcast(restart(".KEEPALIVE_PUSHSERVICE"));
        shadowOf(Looper.getMainLooper()).idle();
        // After a keep-alive on a live connection, the 300 ms pause gives background work time to
        // act, and the count must still be connects + 1.
        Thread.sleep(300);
        assertEquals(connects + 1, server.connectCount(psid));

        app.sendBroadcast(restart(".RESTART_PUSHSERVICE"));
        // A restart always opens a new connection, so the count reaches connects + 2.
        waitFor(() -> server.connectCount(psid) == connects + 2 && !connecting(), 10000);

        PushUtils.setStringToStorage("UPNS_SERVER_URL", "tcp://127.0.0.1:1", app);
        // Reallocate fetches the server URL again, so the port-1 URL is replaced with the mqttPort
        // URL on the third connect.
        app.sendBroadcast(restart(".REALLOCATE_PUSHSERVICE"));
        waitFor(() -> server.connectCount(psid) == connects + 3 && !connecting(), 10000);
        assertEquals("tcp://127.0.0.1:" + mqttPort, PushUtils.getStringFromStorage("UPNS_SERVER_URL", app));

        // Clearing the recorded broadcasts makes the STOP count include only the broadcast sent
        // next.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent(pkg + ".STOP_PUSHSERVICE"));
        waitFor(() -> !server.connectedClients().contains(psid), 5000);
        assertEquals(1, sent(pkg + ".STOP_PUSHSERVICE").size());
        // Stopping the push service also clears the receiver's job dispatcher.
        assertNull(getDispatcher());
    }

    @Test
    public void keepAliveJob_reconnectsInItsWindowAfterTheServiceResumes_untilStopped() throws Exception {
        String psid = registerGuest();
        server.setServiceStop(true);
        PushManager.getInstance().initPushServer(app);
        waitFor(() -> PushUtils.getBoolFromStorage("UPNS_STOP", app) && !server.connectedClients().contains(psid) && !connecting(), 10000);
        server.setServiceStop(false);
        PushManager.getInstance().initPushServer(app);
        waitFor(() -> !PushUtils.getBoolFromStorage("UPNS_STOP", app) && !connecting(), 10000);
        // The service is stopped by the server's config and then allowed again. Allowing it again
        // does not reconnect by itself.
        assertFalse(server.connectedClients().contains(psid));

        // the job ServiceHandleReceiver scheduled at the start: window 600-660 s (manifest's push.restart_interval)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(660));
        waitFor(() -> server.connectedClients().contains(psid) && !connecting(), 10000);

        app.sendBroadcast(new Intent(pkg + ".STOP_PUSHSERVICE"));
        waitFor(() -> !server.connectedClients().contains(psid), 5000);
        // After a stop, another full window passes, then a pause and a wait for any connect task,
        // and the client stays away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(660));
        Thread.sleep(300);
        waitFor(() -> !connecting(), 10000);
        assertFalse(server.connectedClients().contains(psid));
    }

    @Test
    public void gcmRegistrationAndMessage() throws Exception {
        // REG_SERVICE_ONLY makes the GCM registration register the service without a user.
        PushHandler.sGcmRegType = PushHandler.REG_SERVICE_ONLY;
        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        // The registration_id "tok-1" becomes the PSID under which the server records PNSID GCM
        // and which is stored as GCM_PSID.
        registration.putExtra("registration_id", "tok-1");
        app.sendBroadcast(registration);
        waitFor(() -> !completed(".REG_PUSHSERVICE").isEmpty(), 10000);

        assertEquals("GCM", server.registration("tok-1").get("PNSID"));
        assertEquals("tok-1", PushUtils.getStringFromStorage("GCM_PSID", app));
        Intent done = completed(".REG_PUSHSERVICE").get(0);
        assertEquals("GCM", done.getStringExtra("API_TYPE"));
        assertTrue(done.getStringExtra("RESULT").contains("RESULT_CODE=200"));
        Intent started = shadowOf(app).getNextStartedService();
        // Handling the registration also starts GCMIntentService.
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());

        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE");
        receive.putExtra("from", "sender");
        receive.putExtra("MESSAGE", "hi");
        receive.putExtra("SEQNO", "7");
        // The service is built directly with the RECEIVE intent and started with flags 0 and start
        // id 1.
        Robolectric.buildService(GCMIntentService.class, receive).create().startCommand(0, 1);
        waitFor(() -> !sent(pkg + PushConstants.ACTION_MESSAGE_ARRIVED).isEmpty(), 5000);

        Intent arrived = sent(pkg + PushConstants.ACTION_MESSAGE_ARRIVED).get(0);
        assertEquals("GCM", arrived.getStringExtra(PushConstants.KEY_PUSH_TYPE));
        JSONObject data = new JSONObject(arrived.getStringExtra(PushConstants.KEY_JSON));
        assertEquals("hi", data.getString("MESSAGE"));
        assertEquals("7", data.getString("SEQNO"));
        // The "from" extra is left out of the forwarded JSON, while MESSAGE and SEQNO are copied.
        assertFalse(data.has("from"));
    }

    @Test
    public void setDeviceBadgeCount_sendsLauncherBadge() {
        ComponentName launcher = new ComponentName(pkg, pkg + ".LauncherActivity");
        // With a launcher activity registered, getLaunchIntentForPackage returns a component, so
        // the badge broadcast can name a class.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        PushManager.getInstance().setDeviceBadgeCount(app, "3");
        // A count of "3" is sent as badge_count 3, and an empty count is sent as 0.
        PushManager.getInstance().setDeviceBadgeCount(app, "");

        List<Intent> badges = sent("android.intent.action.BADGE_COUNT_UPDATE");
        assertEquals(3, badges.get(0).getIntExtra("badge_count", -1));
        assertEquals(0, badges.get(1).getIntExtra("badge_count", -1));
        assertEquals(pkg, badges.get(0).getStringExtra("badge_count_package_name"));
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(pkg).getComponent().getClassName(),
                badges.get(0).getStringExtra("badge_count_class_name"));
    }

    @Test
    public void unregisterUnknownPsid_reportsServerCode() throws Exception {
        // An unknown PSID gets RESULT_CODE=40400. The stored PSID and CUID stay as they were, and
        // no stop broadcast is sent.
        PushUtils.setStringToStorage("UPNS_PSID", "P-unknown", app);
        PushUtils.setStringToStorage("CUID", "user 9", app);

        PushManager.getInstance().unregisterPushService(app, null);
        waitFor(() -> !completed(".UNREG_PUSHSERVICE").isEmpty(), 10000);

        assertTrue(completed(".UNREG_PUSHSERVICE").get(0).getStringExtra("RESULT").contains("RESULT_CODE=40400"));
        assertEquals("P-unknown", PushUtils.getStringFromStorage("UPNS_PSID", app));
        assertEquals("user 9", PushUtils.getStringFromStorage("CUID", app));
        assertTrue(sent(pkg + ".STOP_PUSHSERVICE").isEmpty());
    }

    @Test
    public void unregisterWhileServerDown_reportsTheAuthFailureAfterItsOneRetry() throws Exception {
        PushUtils.setStringToStorage("UPNS_PSID", "P-1", app);
        // The URL points at a port that was just freed and has no listener, so every request
        // fails.
        PushUtils.setStringToStorage("RECEIVER_SERVER_URL", "http://127.0.0.1:" + freePort() + "/", app);

        PushManager.getInstance().unregisterPushService(app, null);
        waitFor(() -> !completed(".UNREG_PUSHSERVICE").isEmpty(), 10000);
        // The pause and the idle give a late second report time to appear, and the assertion then
        // requires exactly one completion.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, completed(".UNREG_PUSHSERVICE").size());
        assertTrue(completed(".UNREG_PUSHSERVICE").get(0).getStringExtra("RESULT").contains("RESULT_CODE=400"));
        assertEquals("P-1", PushUtils.getStringFromStorage("UPNS_PSID", app));
    }

    @Test
    public void staleAuthKey_isRefreshedOnce() throws Exception {
        // With a stale auth key, registration still succeeds, and exactly one ACTION_COMPLETED is
        // sent, so the key refresh sends no report of its own.
        PushUtils.setVariable(app, "UPNS_AUTHKEY", "stale");

        String psid = registerGuest();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.registration(psid));
        assertEquals(1, sent(pkg + ".ACTION_COMPLETED").size());
        assertTrue(completed(".REG_PUSHSERVICE").get(0).getStringExtra("RESULT").contains("RESULT_CODE=200"));
    }

    @Test
    public void serverDown_endsAfterMaxAttempts() throws Exception {
        int closed = freePort();
        PushUtils.setStringToStorage("RECEIVER_SERVER_URL", "http://127.0.0.1:" + closed + "/", app);
        long start = System.currentTimeMillis();

        PushManager.getInstance().registerServiceAndUser(app, new JSONObject().put("CUID", "user 2"));
        // The wait also covers mPushRegTask being cleared, so teardown never finds a registration
        // still retrying.
        waitFor(() -> !completed(".REG_SERVICE_AND_USER").isEmpty() && ReceiverService.mPushRegTask == null, 20000);

        // All attempts against the closed port must end within 12 seconds and report
        // RESULT_CODE=600, leaving the PSID and CUID empty.
        assertTrue(System.currentTimeMillis() - start < 12000);
        assertTrue(completed(".REG_SERVICE_AND_USER").get(0).getStringExtra("RESULT").contains("RESULT_CODE=600"));
        assertEquals("", PushUtils.getStringFromStorage("UPNS_PSID", app));
        assertEquals("", PushUtils.getStringFromStorage("CUID", app));
    }

    // ---- helpers

    private String registerGuest() throws Exception {
        PushManager.getInstance().registerPushService(app);
        // The PSID is read only after the completion broadcast, by which time the registration has
        // stored it.
        waitFor(() -> !completed(".REG_PUSHSERVICE").isEmpty(), 10000);
        return awaitConnected();
    }

    private String registerUser(String cuid) throws Exception {
        PushManager.getInstance().registerServiceAndUser(app, new JSONObject().put("CUID", cuid).put("CNAME", "Kim"));
        waitFor(() -> !completed(".REG_SERVICE_AND_USER").isEmpty(), 10000);
        assertTrue(completed(".REG_SERVICE_AND_USER").get(0).getStringExtra("RESULT").contains("RESULT_CODE=200"));
        return awaitConnected();
    }

    private String awaitConnected() throws Exception {
        // The PSID is captured once, so the wait keeps checking the server for the same client.
        String psid = PushUtils.getStringFromStorage("UPNS_PSID", app);
        waitFor(() -> server.connectedClients().contains(psid) && !connecting(), 10000);
        return psid;
    }

    /** Registers "user 1", sends a message to that user through GcmActionReceiver and returns what arrives. */
    private JSONObject receiveMessage() throws Exception {
        registerUser("user 1");
        SendMessageInfo info = new SendMessageInfo();
        info.setReceivertServerUrl(server.receiverUrl());
        info.setCuid("user 1");
        info.setAppId(PushUtils.getAppId(app));
        info.setPnsid("UPNS");
        info.setMessage("héllo");
        Intent send = new Intent(pkg + ".ACTION_GCM");
        // The BUNDLE value selects the send-message action of the app's ACTION_GCM receiver, and
        // the SendMessageInfo extra carries the target user, app id, PNSID and text.
        send.putExtra("BUNDLE", ".GCM_SEND_MESSAGE");
        send.putExtra("send_msg_info", info);
        app.sendBroadcast(send);
        String action = pkg + PushConstants.ACTION_MESSAGE_ARRIVED;
        waitFor(() -> !sent(action).isEmpty(), 10000);
        assertEquals("UPNS", sent(action).get(0).getStringExtra(PushConstants.KEY_PUSH_TYPE));
        return new JSONObject(sent(action).get(0).getStringExtra(PushConstants.KEY_JSON));
    }

    private static Intent restart(String action) {
        // restart wraps a sub-action in the ACTION extra of a single RESTART_PUSHSERVICE
        // broadcast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".RESTART_PUSHSERVICE");
        intent.putExtra("ACTION", action);
        return intent;
    }

    private List<Intent> sent(String action) {
        List<Intent> found = new ArrayList<>();
        // The loop runs over a copy, so broadcasts recorded while it runs cannot disturb it.
        for (Intent intent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    private List<Intent> completed(String bundle) {
        List<Intent> found = new ArrayList<>();
        // A completion is an ACTION_COMPLETED broadcast whose BUNDLE extra names the call, for
        // example ".REG_PUSHSERVICE".
        for (Intent intent : sent(pkg + ".ACTION_COMPLETED")) {
            if (bundle.equals(intent.getStringExtra("BUNDLE"))) {
                found.add(intent);
            }
        }
        return found;
    }

    private static boolean connecting() {
        AsyncTask<?, ?, ?> task = UPNSJobService.getInstance().mConnectTask;
        // A null task means no connect has started, so it counts as not connecting.
        return task != null && task.getStatus() != AsyncTask.Status.FINISHED;
    }

    private static Object getDispatcher() throws Exception {
        return dispatcherField().get(null);
    }

    private static void setDispatcher(Object value) throws Exception {
        dispatcherField().set(null, value);
    }

    private static Field dispatcherField() throws Exception {
        // jobDispatcher is static, so get and set are called with a null target.
        Field f = ServiceHandleReceiver.class.getDeclaredField("jobDispatcher");
        f.setAccessible(true);
        return f;
    }

    private static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idling before each check lets main-looper callbacks from the background work run.
            // The condition is polled every 20 ms, and an AssertionError is thrown once the
            // deadline has passed.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static int freePort() throws Exception {
        // Port 0 asks the system for any free port, and try-with-resources closes the socket
        // before its number is returned.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
