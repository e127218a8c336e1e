package com.quarenex.wallet.common.webapp.plugin;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SHPluginManager {

    public static final String defaultAction = SPref.decodeString("");

    public static final String REQUEST_ID_UNKNOWN = SuperSecurity.decode("");

    public WebView webView;
    public Activity activity;
    public HashMap<String, SHPlugin> pluginCache;

    /**
     * Constructor.
     *
     * @param activity The current activity.
     * @param webView The WebView.
     */
    public SHPluginManager(Activity activity, WebView webView) {
        pluginCache = new HashMap<String, SHPlugin>();
        setActivity(activity);
        setWebView(webView);
    }

    public String getStringField(JSONObject jobj, String key) {
        String value = null;
        try {
            value = jobj.getString(key);
        } catch (JSONException e) { /* do nothing */ }
        return value;
    }

    public JSONObject getJsonObjectField(JSONObject jobj, String key) {
        JSONObject value = null;
        try {
            value = jobj.getJSONObject(key);
        } catch (JSONException e) { /* do nothing */ }
        return value;
    }


    /**
     * Exposed to JavaScript in the webview.
     *
     * @param jsonCmd JSON object that describes current plugin action.
     * @return result to pass to success callback. Can be {@code null}.
     */
    @JavascriptInterface
    public String callAction(String jsonCmd) {
        try {
            JSONObject cmdJson = new JSONObject(jsonCmd);

            //
            // 객체 내부에서 각각의 값을 가리키는 KEY 를 얻어온다.
            //
            String plugin = getStringField(cmdJson, SPref.decodeString(""));
            String action = getStringField(cmdJson, SuperSecurity.decode(""));
            String handler = getStringField(cmdJson, SPref.decodeString(""));
            String callbackId = getStringField(cmdJson, SuperSecurity.decode(""));
            String callbackAction = getStringField(cmdJson, SPref.decodeString(""));
            JSONObject params = getJsonObjectField(cmdJson, SuperSecurity.decode(""));

            //
            // Injection 되어있던 웹뷰브릿지를 활용하여 함수를 실행하도록 한다.
            //

            if (plugin != null && action != null) {
                if (callbackId == null) {
                    callbackId = SPref.decodeString("");
                }

                StringBuilder keyBuilder = new StringBuilder();
                String key = keyBuilder.insert(0, plugin).append(SuperSecurity.decode("")).append(action).toString();

                SHPlugin pluginObj = null;

                pluginObj = pluginCache.get(key);

                if (pluginObj == null) {
                    Class<?> clz = Class.forName(key);
                    // Only plugin classes may be instantiated from JavaScript.
                    if (!SHPlugin.class.isAssignableFrom(clz)) {
                        return null;
                    }
                    Constructor<?> cons = clz.getConstructor();
                    pluginObj = (SHPlugin) cons.newInstance();
                    pluginCache.put(key, pluginObj);
                }

                pluginObj.initialize(activity, webView);

                if (callbackAction != null && !SPref.decodeString("").equals(callbackId)) {	// 콜백액션이 있다면 셋팅 한다.
                    pluginObj.addCallback(callbackId, callbackAction);
                }
                //
                // 실제 함수를 실행한다.
                //
                boolean isCallbackByReturnValue = true;

                Object r = null;

                pluginObj.setCallbackByReturnValue(isCallbackByReturnValue);

                // call execute on the plugin so that it can do it's thing
                //
                r = pluginObj.execute(callbackId, handler, params);

                if (pluginObj.isCallbackByReturnValue()) {
                    Loggers.d(SuperSecurity.decode(""),SPref.decodeString("")+pluginObj+SuperSecurity.decode("")+jsonCmd+SPref.decodeString("")+r);
                    JSONObject retCmd = new JSONObject();
                    retCmd.put(SuperSecurity.decode(""), callbackId);
                    retCmd.put( SPref.decodeString(""), r );
                    return retCmd.toString();
                }
            }
        } catch (Exception e) {
            System.err.println(e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Get the WebView for invoking Javascript.
     *
     * @return this plugin's WebView
     */
    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Set the WebView for Javascript invocation.
     *
     * @param webview this plugin's webview
     */
    public void setWebView(WebView webview) {
        // 인터페이스를 웹뷰에 달아 놓으면 이름을 통해 파라미터 jsonCmd 보내면서 함수를 실행한다.
        this.webView = webview;
        webview.addJavascriptInterface(this, SuperSecurity.decode(""));
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
