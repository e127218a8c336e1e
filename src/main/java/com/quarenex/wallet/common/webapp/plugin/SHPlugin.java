package com.quarenex.wallet.common.webapp.plugin;

import android.app.Activity;
import android.webkit.WebView;

import com.priretec.WebViewScriptRunnable;
import com.quarenex.wallet.common.util.AppData;

import java.util.HashMap;

import org.json.JSONObject;

public class SHPlugin {

    private HashMap<String, String> callbacks;
    private Activity activity;
    private WebView webView;

    private boolean callbackByReturnValue;

    /**
     * Constructor.
     */
    public SHPlugin() {
        callbacks = new HashMap<String, String>();
    }

    /**
     * Called before each action is executed.
     *
     */
    public void initialize(Activity act, WebView view) {
        activity = act;
        webView = view;
    }

    /**
     * Store the callback ID for later use.
     *
     * @param callbackId    The callback ID used when calling back into JavaScript.
     */
    public void addCallback(String callbackId, String pluginAction) {
        callbacks.put(callbackId, pluginAction);
    }

    /**
     * Implement plugin functionality.
     *
     * @param callbackId id referencing current invocation (e.g. callback function).
     * @param pluginAction name of *this* plugin's action to perform.
     * @param paramsJson parameter values passed for current invocation.
     * @return result to be passed to callback function. Can be {@code null} to pass empty result.
     */
    public Object execute(final String callbackId, String pluginAction, JSONObject paramsJson) {
        return null;
    }

    /**
     * Evaluate callback script on WebView main thread.
     *
     * @param callbackId    The callback ID used when calling back into JavaScript.
     * @param script        JavaScript string to evaluate
     */
    public synchronized void evaluateCallback(final String callbackId, final String script) {
        activity.runOnUiThread(new WebViewScriptRunnable(this, callbackId, script));
    }

    /**
     * Run the success callback.
     *
     * @param callbackId    The callback ID used when calling back into JavaScript.
     * @param result        The string(JSON) to send to the success callback.
     */
    public void runCallback(String callbackId, String result) {
        if (result != null) {
            evaluateCallback(callbackId, JSONObject.quote(result));
        } else {
            evaluateCallback(callbackId, AppData.decodeString(""));
        }
    }

    /**
     * Run the success callback.
     *
     * @param callbackId    The callback ID used when calling back into JavaScript.
     */
    public void runCallback(String callbackId) {
        evaluateCallback(callbackId, null);
    }

    /**
     * Run the success callback.
     *
     * @param callbackId    The callback ID used when calling back into JavaScript.
     * @param result        The number value to send to the success callback.
     */
    public void runCallback(String callbackId, double result) {
        evaluateCallback(callbackId, String.valueOf(result));
    }

    /**
     * Run the success callback.
     *
     * @param callbackId    The callback ID used when calling back into JavaScript.
     * @param object        The JSONObject representing the result to send to the success callback.
     */
    public void runnCallback(String callbackId, JSONObject object) {
        evaluateCallback(callbackId, object.toString());
    }

    public Activity getActivity() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isCallbackByReturnValue() {
        return callbackByReturnValue;
    }

    /**
     * Whether callback function is called by the return value of
     * plugin execute method.
     *
     * @param flag boolean flag
     */
    public void setCallbackByReturnValue(boolean flag) {
        callbackByReturnValue = flag;
    }

    /*
     * mthod : xorDecode
     * desc : 복호화 작업
     */
    public static String xorDecode(String value){
        String result = null;
        int idx = 0;
        int len = 0;
        int k1 = 70;
        int k2 = 45;
        len = value.length();
        char[] clsCharArray = new char[len];

        for(idx = len-1; idx >= 0; idx--){
            clsCharArray[idx] = (char) (value.charAt(idx) ^ k2 );
            if(--idx < 0) break;
            clsCharArray[idx] = (char) (value.charAt(idx) ^ k1 );
        }
        result = new String(clsCharArray);
        return result;
    }

    public static WebView getPluginWebView( SHPlugin p_plugin )
    {
        return p_plugin.webView;
    }

    public static HashMap getPluginCallbacks( SHPlugin p_plugin )
    {
        return p_plugin.callbacks;
    }

    public static String decodeString(String s) { return s; }

    public static String decode(String s) { return s; }
}
