/*
 * Sends push receiver-server requests in the background, with one private method per task number,
 * and pushServiceTask runs each as an AsyncTask on a shared pool. Most request methods get an auth
 * key through getAuthKey or getAuthKey2, post form parameters, and turn the JSON HEADER into a
 * result map through checkHeader. A 400 or 40100 result clears the cached key and is retried once,
 * guarded by the static retrycount. Other results reach the subclass's taskCompleted on a new
 * thread. Registration results also update the stored PSID, CUID and UPNS address, and start or
 * reconnect the UPNS connection.
 */
package m.client.push.library.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import m.client.push.library.PushManager;
import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConstants;
import m.client.push.library.common.PushLog;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.common.SendMessageInfo;
import m.client.push.library.network.PushNetworkManager;
import m.client.push.library.utils.DateUtils;
import m.client.push.library.utils.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the public operations and the taskCompleted callback as abstract methods. The
 * protected pushServiceTask is the shared engine that runs one request per task number. Instance
 * state is the last auth key and the last started task; retry counting and the registration task
 * reference are static, so they are shared by every instance.
 */
public abstract class ReceiverService {
    /**
     * Shared by every task of every instance and read or written only under the
     * ReceiverService.class lock. From 0, a 400 or 40100 result starts one retry and sets it to 1.
     * Any task that finishes while it is 1, whether it is that retry or an unrelated task, sets it
     * back to 0 and starts no retry, whatever its code.
     */
    static int retrycount = 0;
    /**
     * Number of POST attempts in regPushService. It is also the fallback count in
     * regServiceAndUser when PushConstants.MAX_ATTEMPTS is neither "auto" nor a parsable integer.
     */
    private final int DEFAULT_MAX_ATTEMPTS = 2;
    /**
     * Base wait before a repeated registration attempt. The first wait is this plus
     * random.nextInt(1000), so between 2000 and 2999 ms, and it doubles after each failed attempt:
     * a start of 2400 gives waits of 2400, then 4800, then 9600.
     */
    private final int BACKOFF_MILLI_SECONDS = 2000;
    /**
     * Upper bound on the doubled wait, applied only in regServiceAndUser. Starting from 2400 the
     * waits run 2400, 4800, 9600, 19200, 38400 and 76800, and then 153600 is cut to 120000 and
     * stays there.
     */
    private final int MAX_BACKOFF_MILLI_SECONDS = 2 * 60000; // 2분
    /**
     * Source of the random extra delay added to BACKOFF_MILLI_SECONDS, so that devices failing
     * together do not all retry on the same schedule.
     */
    private final Random random = new Random();
    private static final String TAG = ReceiverService.class.getSimpleName();
    /**
     * Holds the key from the latest auth step of any request. Each request method assigns it just
     * before building its POST, and getAuthKey() and setAuthKey expose it to callers.
     */
    private String mAuthKey = "";

    /**
     * Called from a freshly started thread, not from the main thread, with a map that is never
     * null; RESULT_CODE "200" means success, because checkHeader maps the server's "0000" to
     * "200".
     */
    public abstract void taskCompleted(Map<String, String> resultMap);

    public abstract void registService(Context context, PushServiceInfo info);

    public abstract void unRegistService(Context context);

    public abstract void updatePushServiceDate(Context context, PushServiceInfo info);

    public abstract void registPushUser(Context context, PushServiceInfo info);

    public abstract void unregistPushUser(Context context, PushServiceInfo info);

    public abstract void sendSentAck(Context context, ReadMessageInfo info);

    public abstract void sendReadAck(Context context, ReadMessageInfo info);

    public abstract void sendMessage(Context context, SendMessageInfo info);

    public abstract void getServerConfig(Context context);

    public abstract void regGroup(Context context, String groupSeq);

    public abstract void unregGroup(Context context, String groupSeq);

    public abstract void checkOnService(Context context, PushServiceInfo info);

    public abstract void registServiceAndUser(Context context, PushServiceInfo info);

    public abstract void initBadgeNo(Context context, JSONObject jobj);

    public abstract void reqAppAvlie(Context context, JSONObject jobj);

    public abstract void getReconnectInfo(Context context);

    /** Task numbers for pushServiceTask. */
    public final int IS_REGISTERED_SERVICE = 0;
    public final int REGISTER_PUSHSERVICE = 1;
    public final int UPDATE_PUSHSERVICE = 2;
    public final int UNREG_PUSHSERVICE = 3;
    public final int REGISTER_USER = 4;
    public final int UNREGISTER_USER = 5;
    public final int SENT_MSG_ACK = 6;
    public final int READ_MSG_ACK = 7;
    public final int SEND_MESSAGE = 8;
    public final int GET_SERVER_CONFIG = 9;
    public final int REG_GROUP = 10;
    public final int UNREG_GROUP = 11;
    /**
     * Makes no network call: pushServiceTask reports a map with RESULT_CODE "200" and RESULT_MSG
     * "SUCCESS" for it.
     */
    public final int REGISTERED_PUSHSERVICE = 12;
    /**
     * The only task number also tracked in the static mPushRegTask, from the moment its task is
     * created until its result is reported.
     */
    public final int REGISTER_SERVICE_AND_USER = 13;
    public final int INITBADGENO = 14;
    public final int REQ_APPALIVE = 15;
    public final int GET_RECONNECT_INFO = 16;

    /**
     * Refers to the running REGISTER_SERVICE_AND_USER task, or null. It is set in pushServiceTask
     * before the task executes, and cleared once the task's result has been handed to
     * taskCompleted.
     */
    public static AsyncTask<Void, Void, Void> mPushRegTask;
    /**
     * The task most recently started through this instance. A later call replaces it, and any task
     * of this instance sets it back to null when it finishes reporting.
     */
    private AsyncTask<Void, Void, Void> mPushServiceTask;

    /**
     * One pool shared by all instances' tasks on API 11 and above.
     */
    static Executor THREAD_POOL_EXECUTOR;

    static {
        // The queue is an unbounded LinkedBlockingQueue, so ThreadPoolExecutor never grows past
        // its 5 core threads. Once 5 requests are running, further tasks wait in the queue and the
        // maximum of 50 is not reached.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                5, 50,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets even the core threads end after 60 seconds idle, so the pool holds no threads
        // between bursts of push requests.
        executor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = executor;
    }

    /**
     * obj must match what the chosen request method casts it to: PushServiceInfo for service and
     * user tasks, ReadMessageInfo for acknowledgements, SendMessageInfo for SEND_MESSAGE, a String
     * group sequence for group tasks, and a JSONObject for the badge and app-alive tasks. A
     * mismatched type throws a ClassCastException inside doInBackground, and the task is reported
     * with the default result.
     */
    protected void pushServiceTask(final Context context, final Object obj, final int taskNo) {
        mPushServiceTask = new AsyncTask<Void, Void, Void>() {
            // Per-task state. resultCode starts as "200", so a task whose map stays null reports
            // as success: an unknown task number, an exception before assignment, or
            // GET_SERVER_CONFIG before registration. retried tells onPostExecute whether a retry
            // took over the reporting.
            Map<String, String> resultMap = null;
            String resultCode = "200", resultMsg = "";
            boolean retried = false;

            @Override
            protected Void doInBackground(Void... paramss) {
                try {
                    switch (taskNo) {
                        case IS_REGISTERED_SERVICE:
                            // A result of "0000" is already turned into "200" by checkHeader, so
                            // the "0000" test only matters if a map arrives unconverted. Both
                            // count as a successful check.
                            resultMap = checkOnPushService(context, obj);
                            if (resultMap.get("RESULT_CODE").equals("200") || resultMap.get("RESULT_CODE").equals("0000")) {
                                // The server reports the device as unregistered. Clearing CUID on
                                // the caller's own PushServiceInfo makes regPushService send
                                // "GUEST", and the registration result replaces the check result
                                // entirely.
                                if (resultMap.get("ISREGISTER").equals("N")) {
                                    Logger.e("is register : N ==> re register push service");
                                    PushServiceInfo pinfo = (PushServiceInfo) obj;
                                    pinfo.setCuid("");
                                    resultMap = regPushService(context, pinfo);
                                } else if (resultMap.get("ISREGISTER").equals("C")) {
                                    Logger.w("사용자 재등록 필요 ");
                                    resultMap.put("RESULT_CODE", "500");
                                }
                            }
                            break;
                        case REGISTER_PUSHSERVICE:
                            Logger.i("REGISTER_PUSHSERVICE");
                            resultMap = regPushService(context, obj);
                            break;
                        case UPDATE_PUSHSERVICE:
                            // The old PSID is unregistered first and the result of that call is
                            // ignored. The new PSID must be put back before regPushService runs,
                            // otherwise the old PSID would be registered again.
                            PushServiceInfo info = (PushServiceInfo) obj;
                            String newPsid = info.getPsid();
                            info.setPsid(info.getOldPsid());
                            unregPushService(context, info);
                            info.setPsid(newPsid);
                            resultMap = regPushService(context, info);
                            break;
                        case UNREG_PUSHSERVICE:
                            resultMap = unregPushService(context, obj);
                            break;
                        case REGISTER_USER:
                            resultMap = regPushUser(context, obj);
                            break;
                        case UNREGISTER_USER:
                            resultMap = unregPushUser(context, obj);
                            break;
                        case SENT_MSG_ACK:
                            resultMap = sentMsgAck(context, obj);
                            break;
                        case READ_MSG_ACK:
                            resultMap = readMsgAck(context, obj);
                            break;
                        case SEND_MESSAGE:
                            resultMap = sendMsg(context, obj);
                            break;
                        case GET_SERVER_CONFIG:
                            resultMap = getConfigFromServer(context);
                            break;
                        case REG_GROUP:
                            resultMap = regGroup(context, obj);
                            break;
                        case UNREG_GROUP:
                            resultMap = unregGroup(context, obj);
                            break;
                        case REGISTERED_PUSHSERVICE:
                            if (resultMap == null)
                                resultMap = new HashMap<String, String>();
                            resultMap.put("RESULT_CODE", "200");
                            resultMap.put("RESULT_MSG", "SUCCESS");
                            break;
                        case REGISTER_SERVICE_AND_USER:
                            resultMap = regServiceAndUser(context, obj);
                            break;
                        case INITBADGENO:
                            resultMap = initBadgeNo(context, obj);
                            break;
                        case REQ_APPALIVE:
                            resultMap = reqAppAlive(context, obj);
                            break;
                        case GET_RECONNECT_INFO:
                            resultMap = reAllocateUpns(context);
                            break;

                        // An unknown task number leaves resultMap null, so taskCompleted receives
                        // an empty map.
                        default:
                            Logger.e(":::::::::::::" + taskNo);
                            break;
                    }
                } catch (Exception e) { // Catch all
                    Logger.e("error : network fail");
                    if (PushUtils.mIsSendLog) {
                        LogNetworkManager.getInstance(context).sendErrorLog(Logger.getTraceLog(e));
                    }
                }

                // If the map has no RESULT_CODE entry, resultCode becomes null and the retry check
                // below is skipped.
                if (resultMap != null) {
                    resultCode = resultMap.get("RESULT_CODE");
                    resultMsg = resultMap.get("RESULT_MSG");
                }

                // The class-wide lock serialises the check and the update of the static retrycount
                // across all instances and pool threads.
                synchronized (ReceiverService.class) {
                    if (retrycount < 1) {
                        // Only these two codes start a retry. "400" is what most request methods
                        // put in the map when getAuthKey fails; "40100" can come only from the
                        // server header, through checkHeader.
                        if (resultCode != null && (resultCode.equals("400") || resultCode.equals("40100"))) {
                            try {
                                // The cached auth key is cleared so that the retried request's
                                // getAuthKey asks the server for a new key. Only the key matching
                                // the PNSID is cleared, or both keys when PNSID is null.
                                PushServiceInfo info = (PushServiceInfo) obj;
                                if (info.getPnsid() != null) {
                                    String auth = info.getPnsid().equals("GCM") ? "GCM_AUTHKEY" : "UPNS_AUTHKEY";
                                    PushUtils.setVariable(context, auth, "");
                                } else {
                                    PushUtils.setVariable(context, "GCM_AUTHKEY", "");
                                    PushUtils.setVariable(context, "UPNS_AUTHKEY", "");
                                }
                                // The retry is started from this worker thread before retrycount is
                                // raised. The new task reads retrycount under the same lock when it
                                // finishes its own request.
                                pushServiceTask(context, obj, taskNo);
                                retrycount++;
                                retried = true;
                            } catch (Exception e) {
                                PushUtils.setVariable(context, "GCM_AUTHKEY", "");
                                PushUtils.setVariable(context, "UPNS_AUTHKEY", "");
                                pushServiceTask(context, obj, taskNo);
                                retrycount++;
                                retried = true;
                            }
                        }
                    } else {
                        // While a retry is outstanding, any finishing task resets the counter here
                        // instead of retrying, so at most one retry is ever in flight.
                        retrycount = 0;
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                // A result for which a retry was started does not reach taskCompleted; the retry
                // reports instead. Every other result, including a 400 or 40100 with no retry and
                // the default "200" with no map, is passed on.
                if (retried) {
                    // The retry already stored itself in mPushRegTask when it was created. The
                    // identity check keeps that reference and only clears the field when it still
                    // points at this task.
                    mPushServiceTask = null;
                    if (taskNo == REGISTER_SERVICE_AND_USER && mPushRegTask == this) {
                        mPushRegTask = null;
                    }
                } else {
                    if (resultMap == null) {
                        resultMap = new HashMap<String, String>();
                    }

                    // taskCompleted runs on a new thread, so the subclass can do blocking work
                    // there without holding up the main thread. The task references are cleared
                    // only after the callback returns.
                    new Thread() {
                        @Override
                        public void run() {
                            taskCompleted(resultMap);
                            mPushServiceTask = null;
                            if (taskNo == REGISTER_SERVICE_AND_USER) {
                                mPushRegTask = null;
                            }
                        }
                    }.start();
                }
            }
        };

        // Stored before execution, so the reference is already visible to callers when
        // pushServiceTask returns.
        if (taskNo == REGISTER_SERVICE_AND_USER) {
            mPushRegTask = mPushServiceTask;
        }

        // Runs on THREAD_POOL_EXECUTOR from Honeycomb on; below it falls back to execute(), which
        // uses AsyncTask's default executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mPushServiceTask.executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
        } else
            mPushServiceTask.execute(new Void[0]);
    }

    /**
     * Returns the key cached under "GCM_AUTHKEY" (when pnsid is "GCM") or "UPNS_AUTHKEY" (any
     * other value) if it is non-empty. Otherwise it posts CUID, PSID and APP_ID to
     * asking_authorization.ctl, caches BODY[0].AUTHKEY, and returns it trimmed. pnsid must not be
     * null, because equals is called on it. On a non-"0000" header or any failure, the cache is
     * cleared and a plain Exception carrying only the message is thrown.
     */
    private String getAuthKey(Context context, String cuid, String psid,
                              String receivertServerUrl, String pnsid) throws Exception {
        String authUrl = receivertServerUrl + "asking_authorization.ctl";

        // CUID rules: an empty PSID always sends "TMP0GUEST", whatever the CUID; a PSID with a
        // blank or null CUID sends "GUEST"; otherwise the CUID is sent as given. For example, PSID
        // "" with CUID "user01" gives "TMP0GUEST", and PSID "p1" with CUID " " gives "GUEST".
        if (TextUtils.isEmpty(psid)) {
            cuid = "TMP0GUEST";
        } else {
            if (cuid != null && !cuid.trim().equals("")) {
            } else {
                cuid = "GUEST";
            }
        }

        if (TextUtils.isEmpty(cuid)) {
            cuid = "GUEST";
        }

        // The parameters are built before the cache lookup, so they are assembled even when a
        // cached key is returned without a request.
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("CUID", cuid);
        postParams.put("PSID", psid);
        postParams.put("APP_ID", PushUtils.getAppId(context));
        String auth = pnsid.equals("GCM") ? "GCM_AUTHKEY" : "UPNS_AUTHKEY";
        String authKey = PushUtils.getVariable(context, auth, "");
        if (authKey != null && !authKey.equals("")) {
            return authKey;
        }
        try {
            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
            manager.setTimeout(timeout);
            String response = manager.post(authUrl, postParams, context);
            // The expected response is a JSON object with a HEADER object and a BODY array whose
            // first element holds AUTHKEY. A missing part throws, and the catch below clears the
            // cache.
            JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
            JsonObject headerObj = obj.getAsJsonObject("HEADER");
            JsonArray body = obj.getAsJsonArray("BODY");
            JsonObject bodyObj = body.get(0).getAsJsonObject();

            if (headerObj.get("RESULT_CODE").getAsString().equals("0000")) {
                // The key is cached as received but returned trimmed. A later cache hit returns
                // the stored value untrimmed.
                PushUtils.setVariable(context, auth, bodyObj.get("AUTHKEY")
                        .getAsString());
                return bodyObj.get("AUTHKEY").getAsString().trim();
            } else {
                PushUtils.setVariable(context, auth, "");
                // toString() on the JSON element keeps the quotes of a string RESULT_BODY in the
                // exception message.
                throw new Exception(headerObj.get("RESULT_BODY").toString());
            }
        } catch (Exception e) {
            PushUtils.setVariable(context, auth, "");
            // Rethrowing as a plain Exception drops the original type. Callers cannot tell an
            // IOException from a parse error, and in regServiceAndUser a failure here is handled
            // by the generic catch that retries.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * getAuthKey와 같으나 PSID가 없으면 CUID 앞에 TMP0을 붙여 요청함.
     * regServiceAndUser에서만 사용하도록함.
     */
    private String getAuthKey2(Context context, String cuid, String psid,
                               String receivertServerUrl, String pnsid) throws Exception {
        // getAuthKey2 differs from getAuthKey in the CUID rule for an empty PSID. CUID "user01"
        // with PSID "" is sent as "TMP0user01", and a null CUID becomes "TMP0null" through string
        // concatenation.
        String authUrl = receivertServerUrl + "asking_authorization.ctl";

        if (TextUtils.isEmpty(psid)) {
            cuid = "TMP0" + cuid;
        } else {
            if (cuid == null || cuid.trim().equals("")) {
                cuid = "GUEST";
            }
        }

        if (TextUtils.isEmpty(cuid)) {
            cuid = "GUEST";
        }

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("CUID", cuid);
        postParams.put("PSID", psid);
        postParams.put("APP_ID", PushUtils.getAppId(context));
        String auth = pnsid.equals("GCM") ? "GCM_AUTHKEY" : "UPNS_AUTHKEY";
        String authKey = PushUtils.getVariable(context, auth, "");
        if (authKey != null && !authKey.equals("")) {
            return authKey;
        }
        try {
            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
            manager.setTimeout(timeout);
            String response = manager.post(authUrl, postParams, context);
            JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
            JsonObject headerObj = obj.getAsJsonObject("HEADER");
            JsonArray body = obj.getAsJsonArray("BODY");
            JsonObject bodyObj = body.get(0).getAsJsonObject();

            if (headerObj.get("RESULT_CODE").getAsString().equals("0000")) {
                PushUtils.setVariable(context, auth, bodyObj.get("AUTHKEY")
                        .getAsString());
                return bodyObj.get("AUTHKEY").getAsString().trim();
            } else {
                PushUtils.setVariable(context, auth, "");
                throw new Exception(headerObj.get("RESULT_BODY").toString());
            }
        } catch (Exception e) {
            PushUtils.setVariable(context, auth, "");
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Asks rcv_get_service.ctl whether this device is registered, using the receiver URL from
     * pinfo rather than from storage. It stores the PSID and the date prefix under key "0" when
     * the answer is "Y" or "C". For any other answer it resets both and sets ISREGISTER to "N".
     * The map starts as code "200" with ISREGISTER "Y", so these are the values reported unless a
     * later step overwrites them.
     */
    private Map<String, String> checkOnPushService(Context context, Object obj) {
        PushServiceInfo pinfo = ((PushServiceInfo) obj);

        String isServiceStatusUrl = pinfo.getReceivertServerUrl()
                + "rcv_get_service.ctl";

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");
        resultMap.put("ISREGISTER", "Y");

        try {
            mAuthKey = getAuthKey(context, pinfo.getCuid(), pinfo.getPsid(),
                    pinfo.getReceivertServerUrl(), pinfo.getPnsid());
        } catch (Exception e) {
            // A failed auth key request is reported as "400", which makes pushServiceTask clear
            // the key and retry once.
            resultMap.put("RESULT_CODE", "400");
            resultMap.put("RESULT_MSG", "인증키 오류: " + e.getMessage());
            return resultMap;
        }

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("AUTHKEY", mAuthKey);
        postParams.put("PSID", pinfo.getPsid());
        postParams.put("APP_ID", pinfo.getAppId());
        postParams.put("CUID", pinfo.getCuid());
        postParams.put("DEVICE_ID", pinfo.getDeviceId());
        postParams.put("DEVICE_TYPE", pinfo.getDeviceType());
        postParams.put("PNSID", pinfo.getPnsid());
        postParams.put("PHONENUM", pinfo.getPhoneNum());

        // APNS_MODE is added only on this path. If getApplictionVersion throws, the three fields
        // already put are replaced with "UNKNOWN".
        try {
            postParams.put("DEVICE_MD", Build.MODEL);
            postParams.put("OS_VER", String.valueOf(Build.VERSION.SDK_INT));
            postParams.put("APP_VER", PushUtils.getApplictionVersion(context));
            postParams.put("APNS_MODE", "UNKNOWN");
        } catch (Exception e) {
            postParams.put("DEVICE_MD", "UNKNOWN");
            postParams.put("OS_VER", "UNKNOWN");
            postParams.put("APP_VER", "UNKNOWN");
        }

        try {
            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
            manager.setTimeout(timeout);
            String response = manager.post(isServiceStatusUrl, postParams, context);
            // checkHeader sets RESULT_CODE from the header first. The branches below may then
            // overwrite it, and a non-JSON response throws here and ends as "600".
            checkHeader(response, resultMap);
            JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();

            JsonObject headerObj = jsonObj.getAsJsonObject("HEADER");
            JsonArray body = jsonObj.getAsJsonArray("BODY");

            DateUtils dUtils = new DateUtils();
            if (headerObj.get("RESULT_CODE").getAsString().trim().equals("0000")) {
                JsonObject bodyObj = body.get(0).getAsJsonObject();

                if (bodyObj.get("ISREGISTERED").getAsString().equals("Y")) {
                    String psid = pinfo.getPsid();
                    // When pinfo has no PSID, the stored one is used: UPNS_PSID is read first and
                    // then replaced by GCM_PSID if the PNSID is "GCM".
                    if (TextUtils.isEmpty(psid)) {
                        psid = PushUtils.getStringFromStorage("UPNS_PSID", context);
                        if (pinfo.getPnsid().equals("GCM")) {
                            psid = PushUtils.getStringFromStorage("GCM_PSID", context);
                        }
                    }

                    if (pinfo.getPnsid().equals("GCM")) {
                        // Key "0" gets the first eight characters of DateUtils.getCurrentTime2().
                        // A shorter string would throw, and the request would be reported as
                        // "600".
                        PushUtils.setStringToStorage("0", dUtils.getCurrentTime2().substring(0, 8), context);
                        PushUtils.setStringToStorage("GCM_PSID", psid, context);
                    } else {
                        PushUtils.setStringToStorage("0", dUtils.getCurrentTime2().substring(0, 8), context);
                        PushUtils.setStringToStorage("UPNS_PSID", psid, context);
                    }
                } else if (bodyObj.get("ISREGISTERED").getAsString().equals("C")) {

                    String psid = pinfo.getPsid();
                    if (TextUtils.isEmpty(psid)) {
                        psid = PushUtils.getStringFromStorage("UPNS_PSID", context);
                        if (pinfo.getPnsid().equals("GCM")) {
                            psid = PushUtils.getStringFromStorage("GCM_PSID", context);
                        }
                    }

                    if (pinfo.getPnsid().equals("GCM")) {
                        PushUtils.setStringToStorage("0", dUtils.getCurrentTime2().substring(0, 8), context);
                        PushUtils.setStringToStorage("GCM_PSID", psid, context);
                    } else {
                        PushUtils.setStringToStorage("0", dUtils.getCurrentTime2().substring(0, 8), context);
                        PushUtils.setStringToStorage("UPNS_PSID", psid, context);
                    }

                    resultMap.put("ISREGISTER", "C");
                } else {
                    // For an unregistered device, the PSID of the current PNSID is emptied and key
                    // "0" is set to "0", so later checks no longer treat this device as
                    // registered.
                    if (pinfo.getPnsid().equals("GCM")) {
                        PushUtils.setStringToStorage("0", "0", context);
                        PushUtils.setStringToStorage("GCM_PSID", "", context);
                    } else {
                        PushUtils.setStringToStorage("0", "0", context);
                        PushUtils.setStringToStorage("UPNS_PSID", "", context);
                    }

                    resultMap.put("ISREGISTER", "N");
                }

            } else {
                resultMap.put("RESULT_CODE", headerObj.get("RESULT_CODE").getAsString());
                resultMap.put("RESULT_MSG", headerObj.get("RESULT_BODY").toString());
            }

        } catch (IOException e) {
            // Network failures are reported as "300" and all other failures as "600"; neither is
            // retried by pushServiceTask.
            resultMap.put("RESULT_CODE", "300");
            resultMap.put("RESULT_MSG", e.getMessage());
        } catch (Exception e) {
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
        }

        return resultMap;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> regPushService(Context context, Object obj) {
        PushServiceInfo pinfo = ((PushServiceInfo) obj);

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        PushLog.i(TAG, "registering device (regId = " + pinfo.getPsid() + ")");
        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, pinfo.getReceivertServerUrl());
        String rcvRegServiceUrl = receiverServerUrl
                + "rcv_register_service.ctl";

        String cuid = pinfo.getCuid();
        if (TextUtils.isEmpty(cuid)
                || TextUtils.isEmpty(pinfo.getPsid())) {
            cuid = "GUEST";
        }

        try {
            mAuthKey = getAuthKey(context, cuid, pinfo.getPsid(),
                    receiverServerUrl, pinfo.getPnsid());
        } catch (Exception e) {
            resultMap.put("RESULT_CODE", "400");
            resultMap.put("RESULT_MSG", "인증키 오류: " + e.getMessage());
            return resultMap;
        }

        // Only GCM, or a request without a PSID, goes on to the POST. A non-GCM request that
        // already has a PSID, such as UPNS with PSID "p1", returns success with the auth key at
        // once and starts the push service without contacting rcv_register_service.ctl.
        if (pinfo.getPnsid().equals("GCM") || pinfo.getPsid() == null
                || pinfo.getPsid().equals("")) {
        } else {
            resultMap.put("RESULT_CODE", "200");
            resultMap.put("RESULT_MSG", "SUCCESS");
            resultMap.put("AUTHKEY", mAuthKey);
            PushManager.getInstance().startPushService(context);
            return resultMap;
        }
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("AUTHKEY", mAuthKey);
        postParams.put("APP_ID", pinfo.getAppId());
        postParams.put("CUID", cuid);
        postParams.put("DEVICE_ID", pinfo.getDeviceId());
        postParams.put("DEVICE_TYPE", pinfo.getDeviceType());
        postParams.put("PNSID", pinfo.getPnsid());
        postParams.put("PSID", pinfo.getPsid());
        postParams.put("PHONENUM", pinfo.getPhoneNum());
        postParams.put("CNAME", pinfo.getCname());

        try {
            postParams.put("DEVICE_MD", Build.MODEL);
            postParams.put("OS_VER", String.valueOf(Build.VERSION.SDK_INT));
            postParams.put("APP_VER", PushUtils.getApplictionVersion(context));
        } catch (Exception e) {
            postParams.put("DEVICE_MD", "UNKNOWN");
            postParams.put("OS_VER", "UNKNOWN");
            postParams.put("APP_VER", "UNKNOWN");
        }

        // With DEFAULT_MAX_ATTEMPTS at 2 there is at most one sleep: a first failure waits between
        // 2000 and 2999 ms, and a second failure gives "600" with no further wait.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        for (int i = 1; i <= DEFAULT_MAX_ATTEMPTS; i++) {
            try {
                PushLog.d(TAG, "Attempt #" + i + " to register");
                PushNetworkManager manager = new PushNetworkManager();
                int timeout = PushUtils.getIntFromStorage(
                        "KEY_RECEIVER_SERVER_TIMEOUT", context,
                        10000);
                manager.setTimeout(timeout);
                String response = manager.post(rcvRegServiceUrl, postParams,
                        context);

                PushLog.d(TAG, "#### 푸쉬서비스 등록 요청 응답값:" + response);

                checkHeader(response, resultMap);

                JsonObject jsonObj = new JsonParser().parse(response)
                        .getAsJsonObject();
                JsonObject headerObj = jsonObj.getAsJsonObject("HEADER");
                JsonArray body = jsonObj.getAsJsonArray("BODY");

                if (headerObj.get("RESULT_CODE").getAsString().trim()
                        .equals("0000")) {
                    JsonObject bodyObj = body.get(0).getAsJsonObject();
                    String authKey = bodyObj.get("AUTHKEY").getAsString();
                    String psid = bodyObj.get("PSID").getAsString();
                    DateUtils dUtils = new DateUtils();

                    String oldUpnsPsid = null;

                    // For GCM the PSID stored is the one the client sent. For UPNS it is the PSID
                    // the server returned in BODY, and the previous UPNS_PSID is read first so
                    // that a change can be detected below.
                    if (pinfo.getPnsid().equals("GCM")) {
                        PushUtils.setStringToStorage("GCM_PSID",
                                pinfo.getPsid(), context);
                        PushUtils.setStringToStorage("0",
                                dUtils.getCurrentTime2().substring(0, 8),
                                context);
                    } else if (PushUtils.isUpns(pinfo.getPnsid())) {
                        oldUpnsPsid = PushUtils.getStringFromStorage("UPNS_PSID", context.getApplicationContext(), null);
                        PushUtils.setStringToStorage("UPNS_PSID",
                                psid, context.getApplicationContext());
                        PushUtils.setStringToStorage("0",
                                dUtils.getCurrentTime2().substring(0, 8),
                                context);

                        String upnsIp = null;
                        String port = null;
                        String preUpnsIp = null;
                        String prePort = null;
                        if (bodyObj.has("UPNSIP")) {
                            upnsIp = bodyObj.get("UPNSIP").getAsString();
                        }
                        if (bodyObj.has("PORT")) {
                            port = bodyObj.get("PORT").getAsString();
                        }

                        if (bodyObj.has("PRE_UPNSIP")) {
                            preUpnsIp = bodyObj.get("PRE_UPNSIP").getAsString();
                        }
                        if (bodyObj.has("PRE_PORT")) {
                            prePort = bodyObj.get("PRE_PORT").getAsString();
                        }

                        String prevUpnsUrl;
                        String upnsUrl;
                        PushLog.i("UPNS IP", "upnServerUrl tcp://" + upnsIp + ":" + port);
                        PushLog.i("UPNS IP", "preUpnServerUrl tcp://" + preUpnsIp + ":" + prePort);

                        if (upnsIp != null && port != null) {
                            String originUPNS = upnsIp.replaceAll("tcp://",
                                    "").replaceAll("tcp//", "");
                            String oldUpnsUrl = PushUtils.getStringFromStorage("UPNS_SERVER_URL", context, null);
                            upnsUrl = "tcp://" + originUPNS + ":" + port;
                            PushUtils.setStringToStorage("UPNS_SERVER_URL",
                                    upnsUrl, context);

                            prevUpnsUrl = "tcp://" + preUpnsIp + ":" + prePort;

                            // The checks run in this order. With no stored address the service is
                            // started. A changed, non-empty previous PSID reconnects with
                            // CHANGED_PSID. A changed address reconnects with CHANGED_UPNS_URL.
                            // Otherwise it reconnects with RECONNECT_IF_NECESSARY. The PSID test
                            // therefore wins when both the PSID and the address changed.
                            if (TextUtils.isEmpty(oldUpnsUrl)) {
                                PushLog.e("UPNS IP", "#### call startPushService");
                                PushManager.getInstance().startPushService(context);
                            } else if (!TextUtils.isEmpty(oldUpnsPsid) && !oldUpnsPsid.equals(psid)) {
                                // call reconnect
                                PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_PSID)");
                                UPNSJobService.getInstance().actionReconnect(context, "CHANGED_PSID", prevUpnsUrl);
                            }
                            else if (!oldUpnsUrl.equals(upnsUrl)) {
                                // call reconnect
                                PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_UPNS_URL)");
                                UPNSJobService.getInstance().actionReconnect(context, "CHANGED_UPNS_URL", prevUpnsUrl);
                            }
                            else {
                                // call reconnect
                                PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: RECONNECT_IF_NECESSARY)");
                                UPNSJobService.getInstance().actionReconnect(context, "RECONNECT_IF_NECESSARY", prevUpnsUrl);
                            }
                        }
                    }

                    // After a successful service registration the stored CUID is always "GUEST",
                    // whatever CUID the request carried.
                    PushUtils.setStringToStorage("CUID", "GUEST",
                            context.getApplicationContext());

                    resultMap.put("RESULT_CODE", "200");
                    resultMap.put("RESULT_MSG", "SUCCESS");
                    resultMap.put("AUTHKEY", authKey);

                } else {
                    resultMap.put("RESULT_CODE",
                            headerObj.get("RESULT_CODE").getAsString());
                    resultMap.put("RESULT_MSG", headerObj.get("RESULT_BODY")
                            .toString());
                }
                // Any parsed response ends the loop, whether success or a server error code; only
                // exceptions lead to another attempt.
                break;
            } catch (Exception e) {
                if (i == DEFAULT_MAX_ATTEMPTS) {
                    resultMap.put("RESULT_CODE", "600");
                    resultMap.put("RESULT_MSG", "푸시 등록 오류가 발생: " + e.getMessage());
                    break;
                }
                // An interrupted sleep puts "600" in the map, but the loop still goes on to the
                // next attempt, which can overwrite that result.
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    Thread.currentThread().interrupt();
                    resultMap.put("RESULT_CODE", "600");
                    resultMap.put("RESULT_MSG", "푸시 등록 오류가 발생");
                }
                backoff *= 2;
            }
        }
        PushUtils.setVariable(context,
                pinfo.getPnsid().equals("GCM") ? "GCM_AUTHKEY" : "UPNS_AUTHKEY", ""); // 인증키 초기화
        return resultMap;
    }

    /**
     * 기능: 푸시서비스 및 사용자 등록 요청 1. auth키 요청 2. 푸시서비스 등록
     */
    @SuppressWarnings("unchecked")
    private Map<String, String> regServiceAndUser(Context context, Object obj) {
        PushServiceInfo pinfo = ((PushServiceInfo) obj);

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, pinfo.getReceivertServerUrl());
        String rcvRegServiceUrl = receiverServerUrl
                + "new_rcv_register_service_and_user.ctl";
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);

        int max_attemps;
        try {
            // "auto" allows practically unlimited attempts, and a number such as "3" allows that
            // many. Anything unparsable falls back to 2. A value of 0 or below skips the loop and
            // returns the initial "200" SUCCESS without any request.
            if ("auto".equals(PushConstants.MAX_ATTEMPTS)) {
                max_attemps = Integer.MAX_VALUE;
            } else {
                max_attemps = Integer.parseInt(PushConstants.MAX_ATTEMPTS);
            }
        } catch (NumberFormatException e) {
            PushLog.d(TAG, "retry-regist-count check!!");
            max_attemps = DEFAULT_MAX_ATTEMPTS;
        }
        int i = 1;
        while (i <= max_attemps) {
            try {
                PushLog.d(TAG, "Attempt registerServiceAndUser#" + i + " to register");
                mAuthKey = getAuthKey2(context, pinfo.getCuid(), pinfo.getPsid(),
                        receiverServerUrl, pinfo.getPnsid());
                Map<String, String> postParams = new HashMap<String, String>();
                postParams.put("AUTHKEY", mAuthKey);
                postParams.put("APP_ID", pinfo.getAppId());
                postParams.put("DEVICE_ID", pinfo.getDeviceId());
                postParams.put("DEVICE_TYPE", pinfo.getDeviceType());
                postParams.put("PNSID", pinfo.getPnsid());
                postParams.put("PSID", pinfo.getPsid());
                postParams.put("PHONENUM", pinfo.getPhoneNum());
                // CNAME and CUID are URL-encoded as UTF-8. If encoding throws, for example on a
                // null CNAME, both are sent raw instead.
                try {
                    postParams.put("CNAME",
                            URLEncoder.encode(pinfo.getCname(), "utf-8"));
                    postParams.put("CUID",
                            URLEncoder.encode(pinfo.getCuid(), "utf-8"));
                } catch (Exception e1) {
                    postParams.put("CNAME", pinfo.getCname());
                    postParams.put("CUID", pinfo.getCuid());
                }
                PushNetworkManager manager = new PushNetworkManager();
                int timeout = PushUtils.getIntFromStorage(
                        "KEY_RECEIVER_SERVER_TIMEOUT", context,
                        10000);
                manager.setTimeout(timeout);
                String response = manager.post(rcvRegServiceUrl, postParams,
                        context);
                checkHeader(response, resultMap);

                PushLog.d(TAG, "#### regServiceAndUser: 푸쉬서비스 등록 and 사용자 등록 요청 응답값:" + response);

                JsonObject jsonObj = new JsonParser().parse(response)
                        .getAsJsonObject();
                JsonObject headerObj = jsonObj.getAsJsonObject("HEADER");
                JsonArray body = jsonObj.getAsJsonArray("BODY");

                String authKey = null;

                if (headerObj.get("RESULT_CODE").getAsString().trim()
                        .equals("0000")) {
                    JsonObject bodyObj = body.get(0).getAsJsonObject();
                    authKey = bodyObj.get("AUTHKEY").getAsString();
                    String psid = bodyObj.get("PSID").getAsString();
                    DateUtils dUtils = new DateUtils();
                    String oldUpnsPsid = null;

                    if (pinfo.getPnsid().equals("GCM")) {
                        PushUtils.setStringToStorage("GCM_PSID",
                                pinfo.getPsid(), context);
                        PushUtils.setStringToStorage("0",
                                dUtils.getCurrentTime2().substring(0, 8),
                                context);
                    } else if (PushUtils.isUpns(pinfo.getPnsid())) {
                        oldUpnsPsid = PushUtils.getStringFromStorage("UPNS_PSID", context.getApplicationContext(), null);
                        PushUtils.setStringToStorage("UPNS_PSID",
                                psid, context.getApplicationContext());
                        PushUtils.setStringToStorage("0",
                                dUtils.getCurrentTime2().substring(0, 8),
                                context);

                        String upnsIp = null;
                        String port = null;
                        String preUpnsIp = null;
                        String prePort = null;

                        if (bodyObj.has("UPNSIP")) {
                            upnsIp = bodyObj.get("UPNSIP").getAsString();
                        }
                        if (bodyObj.has("PORT")) {
                            port = bodyObj.get("PORT").getAsString();
                        }

                        if (bodyObj.has("PRE_UPNSIP")) {
                            preUpnsIp = bodyObj.get("PRE_UPNSIP").getAsString();
                        }
                        if (bodyObj.has("PRE_PORT")) {
                            prePort = bodyObj.get("PRE_PORT").getAsString();
                        }

                        String upnsUrl;
                        String prevUpnsUrl;
                        PushLog.i("UPNS IP", "upnServerUrl tcp://" + upnsIp + ":" + port);
                        // Same address handling as in regPushService, except that the
                        // RECONNECT_IF_NECESSARY case is posted to the main looper with a 100 ms
                        // delay instead of being called directly.
                        if (upnsIp != null && port != null) {
                            String oldUpnsUrl = PushUtils.getStringFromStorage("UPNS_SERVER_URL", context, null);
                            String originUPNS = upnsIp.replaceAll("tcp://",
                                    "").replaceAll("tcp//", "");
                            upnsUrl = "tcp://" + originUPNS + ":" + port;
                            PushUtils.setStringToStorage("UPNS_SERVER_URL",
                                    upnsUrl, context);

                            prevUpnsUrl = "tcp://" + preUpnsIp + ":" + prePort;

                            if (TextUtils.isEmpty(oldUpnsUrl)) {
                                PushLog.e("UPNS IP", "#### call startPushService");
                                PushManager.getInstance().startPushService(context);
                            } else if (!TextUtils.isEmpty(oldUpnsPsid) && !oldUpnsPsid.equals(psid)) {
                                // call reconnect
                                PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_PSID)");
                                UPNSJobService.getInstance().actionReconnect(context, "CHANGED_PSID", prevUpnsUrl);
                            }
                            else if (!oldUpnsUrl.equals(upnsUrl)) {
                                // call reconnect
                                PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_UPNS_URL)");
                                UPNSJobService.getInstance().actionReconnect(context, "CHANGED_UPNS_URL", prevUpnsUrl);
                            }
                            else {
                                // call reconnect
                                PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: RECONNECT_IF_NECESSARY)");
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        UPNSJobService.getInstance().actionReconnect(context, "RECONNECT_IF_NECESSARY", prevUpnsUrl);
                                    }
                                }, 100);
                            }
                        }
                    }

                    // With push type "ALL", the CUID is stored only for non-GCM registrations;
                    // with any other push type it is always stored.
                    if (PushManager.getInstance().getPushConfigInfo(context)
                            .getPropertyPushType().equals("ALL")) {
                        if (!pinfo.getPnsid().equals("GCM")) {
                            PushUtils.setStringToStorage("CUID",
                                    pinfo.getCuid(),
                                    context.getApplicationContext());
                        }
                    } else {

                        PushUtils.setStringToStorage("CUID", pinfo.getCuid(),
                                context.getApplicationContext());
                    }
                    PushLog.d(TAG, "#### regServiceAndUser: 정상등록 등록아이디:" + pinfo.getCuid());
                    resultMap.put("RESULT_CODE", "200");
                    resultMap.put("RESULT_MSG", "SUCCESS");
                    if (!TextUtils.isEmpty(authKey)) {
                        resultMap.put("AUTHKEY", authKey);
                    }
                    break;
                } else {
                    PushLog.d(TAG, "#### regServiceAndUser: 등록 실패 등록아이디:" + pinfo.getCuid());
                    resultMap.put("RESULT_CODE", headerObj.get("RESULT_CODE").getAsString());
                    resultMap.put("RESULT_MSG", headerObj.get("RESULT_BODY").toString());
                    break;
                }

            } catch (IllegalArgumentException e) {
                // 잘못된 인자 오류는 재시도하지 않음
                e.printStackTrace();
                resultMap.put("RESULT_CODE", "600");
                resultMap.put("RESULT_MSG", "사용자 등록 내부 오류 발생: " + e.getMessage());
                break;
            } catch (Exception e) {
                e.printStackTrace();
                if (i == max_attemps) {
                    resultMap.put("RESULT_CODE", "600");
                    resultMap.put("RESULT_MSG", "사용자 등록 내부 오류 발생: " + e.getMessage());
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    Thread.currentThread().interrupt();
                    resultMap.put("RESULT_CODE", "600");
                    resultMap.put("RESULT_MSG", "사용자 등록 내부 오류 발생");
                }

                // The doubled wait is capped at MAX_BACKOFF_MILLI_SECONDS. i is raised only here,
                // because success and server errors both leave the loop with break.
                backoff *= 2;
                if (backoff >= MAX_BACKOFF_MILLI_SECONDS) {
                    backoff = MAX_BACKOFF_MILLI_SECONDS;
                }
                i++;
            }

        }

        return resultMap;
    }

    /**
     * With no PSID on the request and none stored for the PNSID, it returns "200" SUCCESS without
     * any request. Otherwise it authenticates and posts to rcv_delete_service.ctl with DEVICE_TYPE
     * fixed to "A".
     */
    private Map<String, String> unregPushService(Context context, Object obj) {
        PushServiceInfo pinfo = ((PushServiceInfo) obj);

        String globalPsid = pinfo.getPsid();
        if (TextUtils.isEmpty(globalPsid)) {
            globalPsid = PushUtils.getStringFromStorage("UPNS_PSID", context);
            if (pinfo.getPnsid().equals("GCM")) {
                globalPsid = PushUtils.getStringFromStorage("GCM_PSID", context);
            }
        }

        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, pinfo.getReceivertServerUrl());
        String serviceStatusUrl = receiverServerUrl
                + "rcv_delete_service.ctl";

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        if (TextUtils.isEmpty(globalPsid)) {
            return resultMap;
        }

        try {
            mAuthKey = getAuthKey(context, pinfo.getCuid(), globalPsid,
                    receiverServerUrl, pinfo.getPnsid());
        } catch (Exception e) {
            resultMap.put("RESULT_CODE", "400");
            resultMap.put("RESULT_MSG", "인증키 요청 오류: " + e.getMessage());
            return resultMap;
        }

        try {

            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("AUTHKEY", mAuthKey);
            postParams.put("PSID", globalPsid);
            postParams.put("APP_ID", pinfo.getAppId());
            postParams.put("CUID", pinfo.getCuid());
            postParams.put("DEVICE_ID", pinfo.getDeviceId());
            postParams.put("DEVICE_TYPE", "A");
            postParams.put("PNSID", pinfo.getPnsid());
            postParams.put("PHONENUM", pinfo.getPhoneNum());

            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage(
                    "KEY_RECEIVER_SERVER_TIMEOUT", context,
                    10000);
            manager.setTimeout(timeout);
            String response = manager.post(serviceStatusUrl, postParams,
                    context);
            checkHeader(response, resultMap);
            JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();

            JsonObject headerObj = jsonObj.getAsJsonObject("HEADER");

            if (headerObj.get("RESULT_CODE").getAsString().trim()
                    .equals("0000")) {
                // On success it empties the PSID of the deregistered PNSID and resets key "0". The
                // stored CUID is cleared only when the other PNSID's PSID is also empty, so a
                // remaining registration keeps its user.
                if (pinfo.getPnsid().equals("GCM")) {
                    PushUtils.setStringToStorage("0", "0", context);
                    PushUtils.setStringToStorage("GCM_PSID", "", context);
                    String upnsPsid = PushUtils.getStringFromStorage("UPNS_PSID", context);
                    if (upnsPsid.equals("")) {
                        PushUtils.setStringToStorage("CUID", "", context);
                    }
                } else {
                    PushUtils.setStringToStorage("0", "0", context);
                    PushUtils.setStringToStorage("UPNS_PSID", "", context);
                    String gcmPsid = PushUtils.getStringFromStorage("GCM_PSID", context);
                    if (gcmPsid.equals("")) {
                        PushUtils.setStringToStorage("CUID", "", context);
                    }
                }
            } else {
                resultMap.put("RESULT_CODE",
                        headerObj.get("RESULT_CODE").getAsString());
                resultMap.put("RESULT_MSG", headerObj.get("RESULT_BODY")
                        .toString());
            }
        } catch (IOException e) {
            resultMap.put("RESULT_CODE", "300");
            resultMap.put("RESULT_MSG", e.getMessage());
        } catch (Exception e) {
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
        }
        return resultMap;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> regPushUser(Context context, Object obj) {
        PushServiceInfo pinfo = ((PushServiceInfo) obj);

        String globalPsid = pinfo.getPsid();
        if (TextUtils.isEmpty(globalPsid)) {
            globalPsid = PushUtils.getStringFromStorage("UPNS_PSID", context.getApplicationContext());
            if (pinfo.getPnsid().equals("GCM")) {
                globalPsid = PushUtils.getStringFromStorage("GCM_PSID", context.getApplicationContext());
            }
        }

        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, pinfo.getReceivertServerUrl());
        String rcvRegUserUrl = receiverServerUrl
                + "rcv_register_user.ctl";
        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        try {
            mAuthKey = getAuthKey(context, pinfo.getCuid(), globalPsid,
                    receiverServerUrl, pinfo.getPnsid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("AUTHKEY", mAuthKey);
        postParams.put("PSID", globalPsid);
        postParams.put("APP_ID", pinfo.getAppId());
        postParams.put("DEVICE_ID", pinfo.getDeviceId());
        postParams.put("DEVICE_TYPE", pinfo.getDeviceType());
        postParams.put("PNSID", pinfo.getPnsid());
        postParams.put("PHONENUM", pinfo.getPhoneNum());
        try {
            postParams.put(
                    "CNAME", URLEncoder.encode(pinfo.getCname(), "utf-8"));
            postParams.put("CUID", URLEncoder.encode(pinfo.getCuid(), "utf-8"));
        } catch (Exception e) {
            postParams.put("CNAME", pinfo.getCname());
            postParams.put("CUID", pinfo.getCuid());
        }

        try {
            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage(
                    "KEY_RECEIVER_SERVER_TIMEOUT", context,
                    10000);
            manager.setTimeout(timeout);
            String response = manager.post(rcvRegUserUrl, postParams, context);
            checkHeader(response, resultMap);
            PushLog.d(TAG, "#### 사용자 등록:" + response);
            JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();

            JsonObject headerObj = jsonObj.getAsJsonObject("HEADER");

            if (headerObj.get("RESULT_CODE").getAsString().trim()
                    .equals("0000")) {
                DateUtils dUtils = new DateUtils();
                // Same CUID storage rule as regServiceAndUser. A successful response then stamps
                // key "0" with the date prefix, while a server error resets it to "0".
                if (PushManager.getInstance().getPushConfigInfo(context)
                        .getPropertyPushType().equals("ALL")) {
                    if (!pinfo.getPnsid().equals("GCM")) {
                        PushUtils.setStringToStorage("CUID", pinfo.getCuid(),
                                context);
                    }

                } else {
                    PushUtils.setStringToStorage("CUID", pinfo.getCuid(),
                            context);
                }

                PushUtils.setStringToStorage("0", dUtils.getCurrentTime2()
                        .substring(0, 8), context);
                PushUtils.setStringToStorage("0", dUtils.getCurrentTime2()
                        .substring(0, 8), context);
            } else {
                resultMap.put("RESULT_CODE",
                        headerObj.get("RESULT_CODE").getAsString());
                resultMap.put("RESULT_MSG", headerObj.get("RESULT_BODY")
                        .toString());
                PushUtils.setStringToStorage("0", "0", context);
                PushUtils.setStringToStorage("0", "0", context);
            }// END IF :: 등록 성공 여부

        } catch (IOException e) {
            resultMap.put("RESULT_CODE", "300");
            resultMap.put("RESULT_MSG", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
        }

        return resultMap;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> unregPushUser(Context context, Object obj) {
        PushServiceInfo pinfo = ((PushServiceInfo) obj);

        String globalPsid = pinfo.getPsid();
        if (TextUtils.isEmpty(globalPsid)) {
            globalPsid = PushUtils.getStringFromStorage("UPNS_PSID", context);
            if (pinfo.getPnsid().equals("GCM")) {
                globalPsid = PushUtils.getStringFromStorage("GCM_PSID", context);
            }
        }

        String rcvRegUrl = pinfo.getReceivertServerUrl()
                + "rcv_register_user.ctl";
        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");
        try {
            mAuthKey = getAuthKey(context, pinfo.getCuid(), globalPsid,
                    pinfo.getReceivertServerUrl(), pinfo.getPnsid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("AUTHKEY", mAuthKey);
            postParams.put("PSID", globalPsid);
            postParams.put("APP_ID", pinfo.getAppId());
            postParams.put("CUID", "GUEST");// unregUser
            postParams.put("DEVICE_ID", pinfo.getDeviceId());
            postParams.put("DEVICE_TYPE", pinfo.getDeviceType());
            postParams.put("PNSID", pinfo.getPnsid());
            postParams.put("PHONENUM", "");// unregUser
            postParams.put("GROUPSEQ", "");// unregUser
            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage(
                    "KEY_RECEIVER_SERVER_TIMEOUT", context,
                    10000);
            manager.setTimeout(timeout);
            String response = manager.post(rcvRegUrl, postParams, context);
            checkHeader(response, resultMap);
            JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();

            JsonObject headerObj = jsonObj.getAsJsonObject("HEADER");

            if (headerObj.get("RESULT_CODE").getAsString().trim()
                    .equals("0000")) {
                DateUtils dUtils = new DateUtils();

                PushUtils.setStringToStorage("CUID", "GUEST", context);
                PushUtils.setStringToStorage("0", dUtils.getCurrentTime2()
                        .substring(0, 8), context);
                PushUtils.setStringToStorage("0", dUtils.getCurrentTime2()
                        .substring(0, 8), context);

            } else {
                resultMap.put("RESULT_CODE",
                        headerObj.get("RESULT_CODE").getAsString().trim());
                resultMap.put("RESULT_MSG", headerObj.get("RESULT_BODY")
                        .toString());
            }
            PushLog.d(TAG, "########## unreg user success.");
        } catch (IOException e) {
            resultMap.put("RESULT_CODE", "300");
            resultMap.put("RESULT_MSG", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
        }

        return resultMap;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> reAllocateUpns(Context context) {
        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context);
        String rcvRegUserUrl = receiverServerUrl
                + "reAllocateUpns.ctl";

        String api = PushUtils.getStringFromStorage("API_TYPE", context);
        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        String cuid = PushUtils.getStringFromStorage("CUID", context);
        if (TextUtils.isEmpty(cuid)) {
            cuid = "GUEST";
        }

        if (TextUtils.isEmpty(api)) {
            api = "UPNS";
        }
        try {
            mAuthKey = getAuthKey(context, cuid, PushUtils.getStringFromStorage(api.equals("GCM") ? "GCM_PSID" : "UPNS_PSID", context), PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context), api);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "400");
            resultMap.put("RESULT_MSG", "인증키 요청 오류: " + e.getMessage());
            return resultMap;
        }

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("AUTHKEY", mAuthKey);
        postParams.put("APP_ID", PushUtils.getAppId(context));
        postParams.put("DEVICE_ID", PushUtils.getDeviceId(context));
        postParams.put("PNSID", api);
        postParams.put("UPNSIP", "");
        postParams.put("PORT", "");

        try {
            String upnServerUrl = PushUtils.getStringFromStorage("UPNS_SERVER_URL", context);
            if (!TextUtils.isEmpty(upnServerUrl)) {
                upnServerUrl = upnServerUrl.replaceAll("tcp://", "").replaceAll("tcp//", "");
                String[] splited = upnServerUrl.split(":");
                postParams.put("UPNSIP", splited[0]);
                if (splited.length > 1)
                    postParams.put("PORT", splited[1]);
            }
        } catch (Exception e) {
            PushLog.e(TAG, e.getMessage());
            postParams.put("UPNSIP", "");
            postParams.put("PORT", "");
        }

        try {
            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage(
                    "KEY_RECEIVER_SERVER_TIMEOUT", context,
                    10000);
            manager.setTimeout(timeout);
            String response = manager.post(rcvRegUserUrl, postParams, context);
            checkHeader(response, resultMap);
            JsonObject obj = new JsonParser().parse(response).getAsJsonObject();

            JsonObject headerObj = obj.getAsJsonObject("HEADER");
            // In this response BODY is read as an object, not as the array used by the
            // registration calls. The new address is stored only when both UPNSIP and PORT are
            // non-empty.
            JsonObject bodyObj = obj.getAsJsonObject("BODY");

            if (headerObj.get("RESULT_CODE").getAsString().trim()
                    .equals("0000")) {
                String upnsIp = null;
                String port = null;

                if (bodyObj.has("UPNSIP")) {
                    upnsIp = bodyObj.get("UPNSIP").getAsString();
                }
                if (bodyObj.has("PORT")) {
                    port = bodyObj.get("PORT").getAsString();
                }

                PushLog.i("UPNS IP", "tcp://" + upnsIp + ":" + port);

                if (!TextUtils.isEmpty(upnsIp) && !TextUtils.isEmpty(port)) {
                    PushUtils.setStringToStorage("UPNS_SERVER_URL", "tcp://" + upnsIp + ":" + port, context);
                }
            } else {
                resultMap.put("RESULT_CODE",
                        headerObj.get("RESULT_CODE").getAsString().trim());
                resultMap.put("RESULT_MSG", headerObj.get("RESULT_BODY")
                        .toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", "서버 재할당 요청 오류");
        }

        return resultMap;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> sentMsgAck(Context context, Object obj) {
        ReadMessageInfo rinfo = ((ReadMessageInfo) obj);

        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, rinfo.getReceivertServerUrl());
        String rcvRegSentMsgAckUrl = receiverServerUrl
                + "rcv_register_sent_ack.ctl";

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("SEQNO", rinfo.getSeqNo());
        postParams.put("CUID", rinfo.getCuid());
        postParams.put("APP_ID", rinfo.getAppId());
        postParams.put("PSID", rinfo.getPsid());
        postParams.put("PNSID", rinfo.getPnsid());
        postParams.put("SENDDATE", rinfo.getSendDate());
        postParams.put("SENDERCODE", rinfo.getSenderCode());
        postParams.put("STATUS_KIND", rinfo.getStatus());
        postParams.put("DB_IN", rinfo.getDbIn());
        postParams.put("DEVICE_ID", PushUtils.getDeviceId(context));

        try {
            PushNetworkManager manager = new PushNetworkManager();
            String response = manager.post(rcvRegSentMsgAckUrl, postParams, context);
            checkHeader(response, resultMap);
            PushLog.d(TAG, "###수신확인 응답: " + response);
        } catch (IOException e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "300");
            resultMap.put("RESULT_MSG", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", "수신 확인 오류 발생");
        }

        return resultMap;

    }

    @SuppressWarnings("unchecked")
    private Map<String, String> readMsgAck(Context context, Object obj) {
        ReadMessageInfo rinfo = ((ReadMessageInfo) obj);

        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, rinfo.getReceivertServerUrl());
        String rcvRegReadMsgAckUrl = receiverServerUrl + "rcv_register_send_result.ctl";

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("SEQNO", rinfo.getSeqNo());
        postParams.put("CUID", rinfo.getCuid());
        postParams.put("APP_ID", rinfo.getAppId());
        postParams.put("PSID", rinfo.getPsid());
        postParams.put("PNSID", rinfo.getPnsid());
        postParams.put("SENDDATE", rinfo.getSendDate());
        postParams.put("SENDERCODE", rinfo.getSenderCode());
        postParams.put("MESSAGEUNIQUEKEY", rinfo.getMsgUniqueKey());
        postParams.put("STATUS_KIND", rinfo.getStatus());
        postParams.put("DB_IN", rinfo.getDbIn());
        postParams.put("DEVICE_ID", PushUtils.getDeviceId(context));
        postParams.put("BADGENO", rinfo.getBadgeNo());
        postParams.put("KEY_PUSH_KEY", rinfo.getPushKey());

        try {
            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
            manager.setTimeout(timeout);
            String response = manager.post(rcvRegReadMsgAckUrl, postParams, context);
            checkHeader(response, resultMap);
        } catch (IOException e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "300");
            resultMap.put("RESULT_MSG", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", "읽음 확인 오류 발생");
        }

        return resultMap;

    }

    @SuppressWarnings("unchecked")
    private Map<String, String> sendMsg(Context context, Object obj) {
        SendMessageInfo sinfo = ((SendMessageInfo) obj);

        String rcvRegMsgUrl = sinfo.getReceivertServerUrl()
                + "rcv_register_message.ctl";

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        String globalPsid = sinfo.getPsid();
        if (TextUtils.isEmpty(globalPsid)) {
            globalPsid = PushUtils.getStringFromStorage("UPNS_PSID", context);
            if (sinfo.getPnsid().equals("GCM")) {
                globalPsid = PushUtils.getStringFromStorage("GCM_PSID", context);
            }
        }

        try {
            mAuthKey = getAuthKey(context, sinfo.getCuid(), globalPsid,
                    sinfo.getReceivertServerUrl(), sinfo.getPnsid());
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
            return resultMap;
        }
        try {
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("AUTHKEY", mAuthKey);
            postParams.put("CUID", sinfo.getCuid());
            postParams.put("PSID", globalPsid);
            postParams.put("APP_ID", sinfo.getAppId());

            // The message text is URL-encoded as UTF-8; the other fields are sent as given.
            postParams.put("MESSAGE",
                    URLEncoder.encode(sinfo.getMessage(), "UTF-8"));// message
            postParams.put("SOUNDFILE", sinfo.getSound());

            postParams.put("BADGENO", sinfo.getUseBadgeNo());// badge
            postParams.put("PRIORITY", sinfo.getPriority());
            postParams.put("RESERVEDATE", sinfo.getSendDate());

            postParams.put("TYPE", sinfo.getType());
            postParams.put("EXT", sinfo.getExt());

            postParams.put("SENDERCODE", sinfo.getSender());
            postParams.put("ISPUBLICPUSH", sinfo.getIsPublicPush());

            postParams.put("SERVICECODE", sinfo.getServiceCode());

            postParams.put("DB_IN", "Y");
            postParams.put("TARGET", "CUID");

            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage(
                    "KEY_RECEIVER_SERVER_TIMEOUT", context,
                    10000);
            manager.setTimeout(timeout);
            String response = manager.post(rcvRegMsgUrl, postParams, context);

            // 수신서버 BODY 수신처리
            JSONObject jobj = new JSONObject(response);
            // The raw BODY text is copied into RESULT_BODY before checkHeader runs, so the caller
            // gets the server's reply even on a server error code. optString gives "" when BODY is
            // absent.
            String resultBody = jobj.optString("BODY");
            resultMap.put("RESULT_BODY", resultBody);

            checkHeader(response, resultMap);
            PushLog.d(TAG, "###메세지 보내기: " + response);
        } catch (IOException e) {
            resultMap.put("RESULT_CODE", "300");
            resultMap.put("RESULT_MSG", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
        }

        return resultMap;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> getConfigFromServer(Context context) {
        String rcvCommConfigUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context)
                + "rcv_comm_configuration.ctl";

        String pnsid = PushUtils.getStringFromStorage("API_TYPE", context);

        if (!PushUtils.isDoneRegisterService(context, pnsid)) {
            return null;
        }

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        String cuid = PushUtils.getStringFromStorage("CUID", context);
        if (TextUtils.isEmpty(cuid)) {
            cuid = "GUEST";
        }

        try {
            // The auth step gets the stored API_TYPE as it is. The "UPNS" default below applies
            // only to the PNSID posted, and the PSID posted is always UPNS_PSID.
            mAuthKey = getAuthKey(context, cuid, PushUtils.getStringFromStorage(pnsid.equals("GCM") ? "GCM_PSID" : "UPNS_PSID", context), PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context), pnsid);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "400");
            resultMap.put("RESULT_MSG", "인증키 요청 오류: " + e.getMessage());
            return resultMap;
        }

        if (TextUtils.isEmpty(pnsid)) {
            pnsid = "UPNS";
        }

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("AUTHKEY", mAuthKey);
        postParams.put("PNSID", pnsid);
        postParams.put("PSID", PushUtils.getStringFromStorage("UPNS_PSID", context));
        postParams.put("DEVICE_ID", PushUtils.getDeviceId(context));
        postParams.put("APP_ID", PushUtils.getAppId(context));

        try {
            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
            manager.setTimeout(timeout);

            String response = manager.post(rcvCommConfigUrl, postParams, context);
            checkHeader(response, resultMap);

            JsonObject obj = new JsonParser().parse(response).getAsJsonObject();

            JsonObject headerObj = obj.getAsJsonObject("HEADER");
            JsonObject bodyObj = obj.getAsJsonObject("BODY");

            if (headerObj.get("RESULT_CODE").getAsString().trim()
                    .equals("0000")) {
                String version = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName;
                long reconnectInterval = bodyObj.get("RECONNECT_PERIOD")
                        .getAsLong();
                long keepAliveInterval = bodyObj.get("KEEPALIVE_PERIOD")
                        .getAsLong();

                // Values of 3 and above are cut to 3. The stored keep-alive is 60 times this, so
                // at most 180, and the 60000 limits below are never reached: KEEPALIVE_PERIOD 5
                // gives 3 and then 180.
                if (keepAliveInterval >= 3)
                    keepAliveInterval = 3;

                String serviceStop = bodyObj.get("SERVICE_STOP").getAsString();

                if (bodyObj.has("VERSION")) {
                    version = bodyObj.get("VERSION").getAsString();
                }

                String upnsIp = null;
                String port = null;

                if (bodyObj.has("CONNECT_IP")) {
                    upnsIp = bodyObj.get("CONNECT_IP").getAsString();
                }
                if (bodyObj.has("CONNECT_PORT")) {
                    port = bodyObj.get("CONNECT_PORT").getAsString();
                }

                PushLog.i("UPNS IP", "tcp://" + upnsIp + ":" + port);

                if (upnsIp != null && port != null) {
                    PushUtils.setStringToStorage("UPNS_SERVER_URL", "tcp://" + upnsIp + ":" + port, context);
                }

                long minutes = 60 * keepAliveInterval;
                long before = PushUtils.getMqttKeepAliveTime(context);
                boolean isCalledReconnect = false;

                // RECONNECT_PERIOD is multiplied by 60000, so a period of 10 is stored as 600000.
                PushUtils.setLastConnInterval(1000 * 60 * reconnectInterval, context);
                PushUtils.setMqttKeepAliveTime(minutes > 60000 ? 60000 : minutes, context);

                if (minutes > 60000) {
                    minutes = 60000;
                }

                long interval = minutes;

                // A keep-alive that differs from the stored one triggers a reconnect, unless
                // UPNSJobService's connect task is running. isCalledReconnect is set either way,
                // so the first-config reconnect below is not added.
                if (interval != before) {
                    boolean isRunning = false;
                    if ((UPNSJobService.getInstance().mConnectTask != null)
                            && (UPNSJobService.getInstance().mConnectTask.getStatus() == AsyncTask.Status.RUNNING))
                        isRunning = true;

                    if (!isRunning) {
                        PushLog.d(TAG, "########## 이곳이 실행됨 다시 Reconnect");
                        UPNSJobService.getInstance().actionReconnect(context);
                    }

                    isCalledReconnect = true;
                }

                PushUtils.setStringToStorage("VERSION", version, context);

                // SERVICE_STOP "Y" stores UPNS_STOP as true and stops UPNSJobService unless it is
                // connecting; any other value stores false.
                if (TextUtils.equals(serviceStop, "Y")) {
                    PushUtils.setBoolToStorage("UPNS_STOP", true, context);

                    boolean isRunning = false;
                    if ((UPNSJobService.getInstance().mConnectTask != null)
                            && (UPNSJobService.getInstance().mConnectTask.getStatus() == AsyncTask.Status.RUNNING))
                        isRunning = true;

                    if (!isRunning) {
                        PushLog.d(TAG, "########## 이곳이 실행됨 다시 STOP");
                        UPNSJobService.stop();
                    }
                } else {
                    PushUtils.setBoolToStorage("UPNS_STOP", false, context);
                }

                // The first successful configuration, when UPNS_CONFIG is still false, reconnects
                // if nothing above already asked to. Setting the flag afterwards means later
                // configurations reconnect only when the keep-alive changes.
                if (!isCalledReconnect && !PushUtils.getBoolFromStorage("UPNS_CONFIG", context)) {
                    boolean isRunning = false;
                    if ((UPNSJobService.getInstance().mConnectTask != null)
                            && (UPNSJobService.getInstance().mConnectTask.getStatus() == AsyncTask.Status.RUNNING))
                        isRunning = true;

                    if (!isRunning) {
                        PushLog.d(TAG, "########## 이곳이 실행됨 다시 Reconnect");
                        UPNSJobService.getInstance().actionReconnect(context);
                    }
                }

                PushUtils.setBoolToStorage("UPNS_CONFIG", true, context);

            } else {
                resultMap.put("RESULT_CODE",
                        headerObj.get("RESULT_CODE").getAsString().trim());
                resultMap.put("RESULT_MSG", headerObj.get("RESULT_BODY")
                        .toString());
            }

            PushLog.d(TAG, "########## get server config!");

        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
        }

        return resultMap;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> regGroup(Context context, Object obj) {
        String groupSeq = (String) obj;
        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, "");
        String rcvRegUserUrl = receiverServerUrl
                + "rcv_register_usergroup_user.ctl";

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        String cuid = PushUtils.getStringFromStorage("CUID", context);
        String api = PushUtils.getStringFromStorage("API_TYPE", context);
        String globalPsid = PushUtils.getStringFromStorage(api.equals("GCM") ? "GCM_PSID" : "UPNS_PSID", context);

        try {
            mAuthKey = getAuthKey(context, cuid, globalPsid,
                    receiverServerUrl, api);
        } catch (Exception e) {
            resultMap.put("RESULT_CODE", "400");
            resultMap.put("RESULT_MSG", "인증키 요청 오류: " + e.getMessage());
            return resultMap;
        }

        try {
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("AUTHKEY", mAuthKey);
            postParams.put("CUID", cuid);
            postParams.put("PSID", globalPsid);
            postParams.put("GROUPSEQ", groupSeq);

            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage(
                    "KEY_RECEIVER_SERVER_TIMEOUT", context,
                    10000);
            manager.setTimeout(timeout);
            String response = manager.post(rcvRegUserUrl, postParams, context);

            checkHeader(response, resultMap);

        } catch (IOException e) {
            resultMap.put("RESULT_CODE", "300");
            resultMap.put("RESULT_MSG", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", "그룹 등록 오류가 발생");
        }

        return resultMap;

    }

    @SuppressWarnings("unchecked")
    private Map<String, String> unregGroup(Context context, Object obj) {
        String groupSeq = (String) obj;
        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, "");
        String rcvRegUserUrl = receiverServerUrl
                + "rcv_delete_usergroup_user.ctl";

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        String cuid = PushUtils.getStringFromStorage("CUID", context);
        String api = PushUtils.getStringFromStorage("API_TYPE", context);
        String globalPsid = PushUtils.getStringFromStorage(api.equals("GCM") ? "GCM_PSID" : "UPNS_PSID", context);

        try {
            mAuthKey = getAuthKey(context, cuid, globalPsid,
                    receiverServerUrl, api);
        } catch (Exception e) {
            resultMap.put("RESULT_CODE", "400");
            resultMap.put("RESULT_MSG", "인증키 요청 오류: " + e.getMessage());
            return resultMap;
        }

        try {
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("AUTHKEY", mAuthKey);
            postParams.put("CUID", cuid);
            postParams.put("PSID", globalPsid);
            postParams.put("GROUPSEQ", groupSeq);

            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage(
                    "KEY_RECEIVER_SERVER_TIMEOUT", context,
                    10000);
            manager.setTimeout(timeout);
            String response = manager.post(rcvRegUserUrl, postParams, context);

            checkHeader(response, resultMap);

        } catch (IOException e) {
            resultMap.put("RESULT_CODE", "300");
            resultMap.put("RESULT_MSG", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", "사용자 그룹 해제 오류 발생");
        }

        return resultMap;

    }

    /**
     * Returns the key from the most recent auth step of any request of this instance.
     */
    public String getAuthKey() {
        return mAuthKey;
    }

    /**
     * The value holds only until the next request method runs, because each one assigns mAuthKey
     * again.
     */
    public void setAuthKey(String authKey) {
        this.mAuthKey = authKey;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> initBadgeNo(Context context, Object obj) {
        JSONObject jobj = ((JSONObject) obj);

        String deviceId = PushUtils.getDeviceId(context);

        String pnsid = "";
        String badgeNo = "";
        try {
            pnsid = jobj.has("PNSID") ? jobj.getString("PNSID") : "";
            badgeNo = jobj.has("BADGENO") ? jobj.getString("BADGENO") : "0";
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, "");
        String globalPsid = PushUtils.getStringFromStorage(pnsid.equals("GCM") ? "GCM_PSID" : "UPNS_PSID", context);
        String globalCuid = PushUtils.getStringFromStorage("CUID", context);

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        try {
            mAuthKey = getAuthKey(context, globalCuid, globalPsid, receiverServerUrl, pnsid);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
            return resultMap;
        }

        try {
            String rcvInitBadgeNoUrl = receiverServerUrl + "rcv_init_badgeNo.ctl";

            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("AUTHKEY", mAuthKey);
            postParams.put("DEVICE_ID", deviceId);
            postParams.put("PNSID", pnsid);
            postParams.put("APP_ID", PushUtils.getAppId(context));
            postParams.put("BADGENO", badgeNo);
            postParams.put("PSID", globalPsid);
            postParams.put("CUID", globalCuid);

            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage(
                    "KEY_RECEIVER_SERVER_TIMEOUT", context,
                    10000);
            manager.setTimeout(timeout);
            String response = manager.post(rcvInitBadgeNoUrl, postParams,
                    context);
            checkHeader(response, resultMap);
            PushLog.d(TAG, "###badge count 초기화 : " + response);

        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
        }

        return resultMap;

    }

    @SuppressWarnings("unchecked")
    private Map<String, String> reqAppAlive(Context context, Object obj) {
        JSONObject jobj = ((JSONObject) obj);

        String deviceId = PushUtils.getDeviceId(context);

        String pnsid = "";
        try {
            pnsid = jobj.has("PNSID") ? jobj.getString("PNSID") : "";
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, "");
        String globalCuid = PushUtils.getStringFromStorage("CUID", context);

        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("RESULT_CODE", "200");
        resultMap.put("RESULT_MSG", "SUCCESS");

        String globalPsid = pnsid.equals("GCM") ? PushUtils.getStringFromStorage("GCM_PSID", context) : PushUtils.getStringFromStorage("UPNS_PSID", context);
        try {
            mAuthKey = getAuthKey(context, globalCuid, globalPsid, receiverServerUrl, pnsid);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
            return resultMap;
        }

        try {
            String rcvInitBadgeNoUrl = receiverServerUrl
                    + "rcv_appAlive.ctl";

            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("AUTHKEY", mAuthKey);
            postParams.put("APP_ID", PushUtils.getAppId(context));
            postParams.put("PSID", globalPsid);
            postParams.put("CUID", globalCuid);
            postParams.put("DEVICE_ID", deviceId);
            postParams.put("PNSID", pnsid);

            PushNetworkManager manager = new PushNetworkManager();
            int timeout = PushUtils.getIntFromStorage(
                    "KEY_RECEIVER_SERVER_TIMEOUT", context,
                    10000);
            manager.setTimeout(timeout);
            String response = manager.post(rcvInitBadgeNoUrl, postParams,
                    context);
            checkHeader(response, resultMap);
            PushLog.d(TAG, "### appalive result : " + response);
        } catch (Exception e) {
            e.printStackTrace();
            resultMap.put("RESULT_CODE", "600");
            resultMap.put("RESULT_MSG", e.getMessage());
        }

        return resultMap;

    }

    /**
     * Writes the trimmed header RESULT_CODE into the map and converts "0000" to "200": " 0000 "
     * becomes "200", while "40100" stays "40100". RESULT_MSG is not touched. Non-JSON text or a
     * missing HEADER throws, and the caller's catch reports "600".
     */
    private void checkHeader(String response, Map<String, String> resultMap) {
        JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
        JsonObject headerObj = obj.getAsJsonObject("HEADER");
        String hResultCode = headerObj.get("RESULT_CODE").getAsString().trim();
        resultMap.put("RESULT_CODE", headerObj.get("RESULT_CODE").getAsString().trim());

        if (hResultCode.equals("0000")) {
            resultMap.put("RESULT_CODE", "200");
        }
    }
}
