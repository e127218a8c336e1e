// Stand-in for the push receiver REST server and its UPNS MQTT broker, for tests and local runs:
// the JDK's HttpServer answers the library's *.ctl requests and an in-process Moquette broker
// delivers the messages. It is not part of the app.
package pushserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushServer {
    private final int httpPort;
    private final int mqttPort;
    private HttpServer http;
    private ExecutorService httpExecutor;
    private Server broker;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Set<String>> authKeys = new HashMap<>();
    private final Map<String, Map<String, String>> registrations = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> messages = new HashMap<>();
    private final List<Map<String, String>> acks = new ArrayList<>();
    private final Map<String, Integer> connectCounts = new HashMap<>();
    private long seqNo = 0;

    private int keepAlivePeriod = 3;
    private int reconnectPeriod = 10;
    private boolean serviceStop = false;

    public PushServer(int httpPort, int mqttPort) {
        this.httpPort = httpPort;
        this.mqttPort = mqttPort;
    }

    /** Runs until stopped; ports from the arguments, default 18080 and 18830. */
    public static void main(String[] args) throws IOException {
        PushServer server = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                args.length > 1 ? Integer.parseInt(args[1]) : 18830);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("push receiver " + server.receiverUrl() + ", broker tcp://127.0.0.1:" + server.mqttPort);
    }

    public synchronized void start() throws IOException {
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(mqttPort));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("netty.epoll", "false");
        List<InterceptHandler> handlers = new ArrayList<>();
        handlers.add(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "pushserver";
            }

            @Override
            public void onConnect(InterceptConnectMessage msg) {
                synchronized (PushServer.this) {
                    connectCounts.merge(msg.getClientID(), 1, Integer::sum);
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
                error.printStackTrace();
            }
        });
        broker = new Server();
        broker.startServer(new MemoryConfig(props), handlers);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        String[] paths = {"asking_authorization.ctl", "rcv_register_service.ctl",
                "new_rcv_register_service_and_user.ctl", "rcv_get_service.ctl", "rcv_delete_service.ctl",
                "rcv_register_user.ctl", "reAllocateUpns.ctl", "rcv_comm_configuration.ctl",
                "rcv_register_message.ctl", "rcv_register_sent_ack.ctl", "rcv_register_send_result.ctl",
                "rcv_register_usergroup_user.ctl", "rcv_delete_usergroup_user.ctl", "rcv_init_badgeNo.ctl",
                "rcv_appAlive.ctl"};
        for (String path : paths) {
            http.createContext("/" + path, exchange -> handle(path, exchange));
        }
        httpExecutor = Executors.newCachedThreadPool();
        http.setExecutor(httpExecutor);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            httpExecutor.shutdownNow();
            http = null;
        }
        if (broker != null) {
            broker.stopServer();
            broker = null;
        }
    }

    public String receiverUrl() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    // ---- read-only views and settings for tests

    /** The registration of a PSID (APP_ID, CUID, CNAME, PNSID, DEVICE_ID, GROUPSEQ, ...), or null. */
    public synchronized Map<String, String> registration(String psid) {
        Map<String, String> reg = registrations.get(psid);
        return reg == null ? null : Collections.unmodifiableMap(new HashMap<>(reg));
    }

    public synchronized Set<String> psids() {
        return Collections.unmodifiableSet(new HashSet<>(registrations.keySet()));
    }

    /** Received and read records: KIND ("received"/"read"), SEQNO, PSID and the posted fields. */
    public synchronized List<Map<String, String>> acks() {
        return Collections.unmodifiableList(new ArrayList<>(acks));
    }

    public synchronized List<String> connectedClients() {
        List<String> ids = new ArrayList<>();
        if (broker != null) {
            for (ClientDescriptor c : broker.listConnectedClients()) {
                ids.add(c.getClientID());
            }
        }
        return ids;
    }

    public synchronized int connectCount(String clientId) {
        return connectCounts.getOrDefault(clientId, 0);
    }

    public synchronized void setKeepAlivePeriod(int keepAlivePeriod) {
        this.keepAlivePeriod = keepAlivePeriod;
    }

    public synchronized void setReconnectPeriod(int reconnectPeriod) {
        this.reconnectPeriod = reconnectPeriod;
    }

    public synchronized void setServiceStop(boolean serviceStop) {
        this.serviceStop = serviceStop;
    }

    // ---- HTTP

    private void handle(String path, HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            synchronized (this) {
                answer = answer(path, form);
            }
        } catch (Exception e) {
            answer = result("9999", String.valueOf(e), null);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(decode(key), decode(value));
        }
        return form;
    }

    private static String decode(String s) {
        return s == null ? "" : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String field(Map<String, String> form, String key) {
        String v = form.get(key);
        return v == null ? "" : v;
    }

    private static JsonObject result(String code, String text, JsonElement body) {
        JsonObject header = new JsonObject();
        header.addProperty("RESULT_CODE", code);
        header.addProperty("RESULT_BODY", text);
        JsonObject answer = new JsonObject();
        answer.add("HEADER", header);
        if (body != null) {
            answer.add("BODY", body);
        }
        return answer;
    }

    private static JsonObject ok(JsonElement body) {
        return result("0000", "OK", body);
    }

    private static JsonArray array(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private String newAuthKey(String appId) {
        String key = UUID.randomUUID().toString().replace("-", "");
        authKeys.computeIfAbsent(appId, k -> new HashSet<>()).add(key);
        return key;
    }

    private boolean issued(String appId, String key) {
        Set<String> keys = authKeys.get(appId);
        return keys != null && keys.contains(key);
    }

    private JsonObject answer(String path, Map<String, String> f) {
        String appId = field(f, "APP_ID");
        String psid = field(f, "PSID");
        switch (path) {
            case "asking_authorization.ctl": {
                if (appId.isEmpty()) {
                    return result("40000", "APP_ID missing", null);
                }
                JsonObject body = new JsonObject();
                body.addProperty("AUTHKEY", newAuthKey(appId));
                return ok(array(body));
            }
            case "rcv_register_sent_ack.ctl":
            case "rcv_register_send_result.ctl":
                return ack(path.equals("rcv_register_sent_ack.ctl") ? "received" : "read", f);
            case "rcv_register_usergroup_user.ctl":
            case "rcv_delete_usergroup_user.ctl": {
                // group requests carry no APP_ID: the key must be one issued for the PSID's app
                Map<String, String> reg = registrations.get(psid);
                if (reg == null) {
                    return result("40400", "unknown PSID", null);
                }
                if (!issued(reg.get("APP_ID"), field(f, "AUTHKEY"))) {
                    return result("40100", "invalid AUTHKEY", null);
                }
                Set<String> groups = new HashSet<>();
                for (String g : field(reg, "GROUPSEQ").split(",")) {
                    if (!g.isEmpty()) {
                        groups.add(g);
                    }
                }
                if (path.startsWith("rcv_register")) {
                    groups.add(field(f, "GROUPSEQ"));
                } else {
                    groups.remove(field(f, "GROUPSEQ"));
                }
                reg.put("GROUPSEQ", String.join(",", new java.util.TreeSet<>(groups)));
                return ok(null);
            }
            default:
                break;
        }
        if (appId.isEmpty() || (!path.equals("rcv_register_message.ctl") && field(f, "DEVICE_ID").isEmpty())) {
            return result("40000", "APP_ID or DEVICE_ID missing", null);
        }
        if (!issued(appId, field(f, "AUTHKEY"))) {
            return result("40100", "AUTHKEY not issued for " + appId, null);
        }
        switch (path) {
            case "rcv_register_service.ctl":
                return register(f, false);
            case "new_rcv_register_service_and_user.ctl":
                return register(f, true);
            case "reAllocateUpns.ctl":
                return ok(broker("UPNSIP", "PORT"));
            case "rcv_register_message.ctl":
                return message(f);
            default:
                break;
        }
        Map<String, String> reg = registrations.get(psid);
        if (path.equals("rcv_get_service.ctl")) {
            JsonObject body = new JsonObject();
            body.addProperty("ISREGISTERED", reg == null ? "N" : reg.get("CUID").equals(field(f, "CUID")) ? "Y" : "C");
            return ok(array(body));
        }
        if (reg == null || !reg.get("APP_ID").equals(appId)) {
            return result("40400", "unknown PSID", null);
        }
        switch (path) {
            case "rcv_delete_service.ctl":
                registrations.remove(psid);
                return ok(null);
            case "rcv_register_user.ctl": {
                String cuid = decode(field(f, "CUID"));
                reg.put("CUID", cuid);
                reg.put("CNAME", cuid.equals("GUEST") ? "" : decode(field(f, "CNAME")));
                return ok(null);
            }
            case "rcv_comm_configuration.ctl": {
                JsonObject body = broker("CONNECT_IP", "CONNECT_PORT");
                body.addProperty("RECONNECT_PERIOD", reconnectPeriod);
                body.addProperty("KEEPALIVE_PERIOD", keepAlivePeriod);
                body.addProperty("SERVICE_STOP", serviceStop ? "Y" : "N");
                return ok(body);
            }
            case "rcv_init_badgeNo.ctl":
                reg.put("BADGENO", field(f, "BADGENO"));
                return ok(null);
            case "rcv_appAlive.ctl":
                reg.put("LAST_ALIVE", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                return ok(null);
            default:
                return result("40400", "unknown path", null);
        }
    }

    private JsonObject broker(String ipKey, String portKey) {
        JsonObject body = new JsonObject();
        body.addProperty(ipKey, "127.0.0.1");
        body.addProperty(portKey, mqttPort);
        return body;
    }

    private JsonObject register(Map<String, String> f, boolean withUser) {
        String appId = field(f, "APP_ID");
        String deviceId = field(f, "DEVICE_ID");
        String pnsid = field(f, "PNSID");
        boolean gcm = pnsid.equals("GCM");
        String psid = field(f, "PSID");
        if (!registrations.containsKey(psid) && !gcm) {
            psid = null;
            for (Map.Entry<String, Map<String, String>> e : registrations.entrySet()) {
                Map<String, String> r = e.getValue();
                if (r.get("APP_ID").equals(appId) && r.get("DEVICE_ID").equals(deviceId) && !r.get("PNSID").equals("GCM")) {
                    psid = e.getKey();
                }
            }
            if (psid == null) {
                // at most 23 characters: it is the MQTT client id
                psid = "P" + Long.toString(System.currentTimeMillis(), 36) + Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
                psid = psid.substring(0, Math.min(23, psid.length()));
            }
        }
        Map<String, String> reg = registrations.computeIfAbsent(psid, k -> new HashMap<>());
        for (String key : new String[]{"APP_ID", "DEVICE_ID", "DEVICE_TYPE", "PNSID", "PHONENUM", "DEVICE_MD", "OS_VER", "APP_VER"}) {
            reg.put(key, field(f, key));
        }
        reg.put("CUID", withUser ? decode(field(f, "CUID")) : field(f, "CUID"));
        reg.put("CNAME", withUser ? decode(field(f, "CNAME")) : field(f, "CNAME"));
        JsonObject body = new JsonObject();
        body.addProperty("AUTHKEY", newAuthKey(appId));
        body.addProperty("PSID", psid);
        if (!gcm) {
            body.addProperty("UPNSIP", "127.0.0.1");
            body.addProperty("PORT", mqttPort);
        }
        return ok(array(body));
    }

    private JsonObject message(Map<String, String> f) {
        String appId = field(f, "APP_ID");
        String target = decode(field(f, "CUID"));
        List<String> recipients = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : registrations.entrySet()) {
            if (e.getValue().get("APP_ID").equals(appId) && e.getValue().get("CUID").equals(target)) {
                recipients.add(e.getKey());
            }
        }
        if (recipients.isEmpty()) {
            return result("40400", "no registration of " + target, null);
        }
        String sendDate = field(f, "RESERVEDATE").isEmpty()
                ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : field(f, "RESERVEDATE");
        List<String> seqNos = new ArrayList<>();
        for (String psid : recipients) {
            String seq = String.valueOf(++seqNo);
            seqNos.add(seq);
            JsonObject payload = new JsonObject();
            payload.addProperty("SEQNO", seq);
            payload.addProperty("SENDDATE", sendDate);
            payload.addProperty("SENDERCODE", field(f, "SENDERCODE"));
            payload.addProperty("DB_IN", field(f, "DB_IN"));
            payload.addProperty("MESSAGEUNIQUEKEY", UUID.randomUUID().toString());
            payload.addProperty("BADGENO", field(f, "BADGENO"));
            payload.addProperty("MESSAGE", decode(field(f, "MESSAGE")));
            payload.addProperty("TYPE", field(f, "TYPE"));
            payload.addProperty("EXT", field(f, "EXT"));
            payload.addProperty("PSID", psid);
            Map<String, String> kept = new HashMap<>();
            for (String key : payload.keySet()) {
                kept.put(key, payload.get(key).getAsString());
            }
            messages.put(seq, kept);
            broker.internalPublish(MqttMessageBuilders.publish().topicName(psid).qos(MqttQoS.AT_LEAST_ONCE)
                    .retained(false).payload(Unpooled.copiedBuffer(payload.toString().getBytes(StandardCharsets.UTF_8)))
                    .build(), "pushserver");
        }
        JsonObject body = new JsonObject();
        body.addProperty("SEQNO", String.join(",", seqNos));
        body.addProperty("RECEIVERS", recipients.size());
        return ok(body);
    }

    private JsonObject ack(String kind, Map<String, String> f) {
        Map<String, String> msg = messages.get(field(f, "SEQNO"));
        if (msg == null || !msg.get("PSID").equals(field(f, "PSID"))) {
            return result("40400", "unknown message", null);
        }
        Map<String, String> record = new HashMap<>();
        record.put("KIND", kind);
        record.put("SEQNO", field(f, "SEQNO"));
        record.put("PSID", field(f, "PSID"));
        record.put("STATUS_KIND", field(f, "STATUS_KIND"));
        if (kind.equals("received")) {
            record.put("DEVICE_ID", field(f, "DEVICE_ID"));
        } else {
            record.put("BADGENO", field(f, "BADGENO"));
            record.put("MESSAGEUNIQUEKEY", field(f, "MESSAGEUNIQUEKEY"));
        }
        acks.add(record);
        return ok(null);
    }
}
