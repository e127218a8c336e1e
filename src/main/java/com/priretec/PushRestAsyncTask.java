/*
 * Background task that turns the parameter map into name-value pairs and sends them to the given
 * push URL through PushRestConnector. onPreExecute shows the loading indicator, and onPostExecute
 * hides it after calling back. The response body is read as text and parsed as JSON. Only a result
 * block whose message equals the decoded success text returns a nested data object; every other
 * outcome sets errorMessage. onPostExecute chooses onSuccess or onError only by whether
 * errorMessage is empty, and passes the URL's apiName to either one.
 */
package com.priretec;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.UiUtil;
import com.quarenex.wallet.push.PushData;
import com.quarenex.wallet.push.PushRestAPIController;
import com.quarenex.wallet.push.PushURL;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

// Posts the parameters to a push server URL and hands the result or an error message to the callback.
public class PushRestAsyncTask extends AsyncTask<Void, Void, JSONObject> {
    /**
     * Stays null on the success path. Every failure path sets it, and its emptiness is the success
     * test in onPostExecute.
     */
    private String errorMessage;
    private LinkedHashMap<String, String> params;
    public final PushRestAPIController controller;
    private PushRestAPIController.Callback callback;
    private PushURL url;

    public PushRestAsyncTask(final PushRestAPIController controller, final PushURL url, final LinkedHashMap<String, String> params, final PushRestAPIController.Callback callback) {
        super();
        this.controller = controller;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public JSONObject doInBackground(Void... params) {
        // Each map entry is copied into a BasicNameValuePair. LinkedHashMap iteration keeps the
        // caller's insertion order, and an empty map gives an empty pair list.
        final List<NameValuePair> posts = new ArrayList<NameValuePair>();
        final Iterator<Map.Entry<String, String>> iter = this.params.entrySet().iterator();
        while (iter.hasNext()) {
            final Map.Entry<String, String> entrySet = iter.next();
            posts.add(new BasicNameValuePair(entrySet.getKey(), entrySet.getValue()));
        }
        Loggers.d(new StringBuilder().insert(0, SuperSecurity.decode("")).append(url.getUrl()).toString());
        Loggers.d(new StringBuilder().insert(0, PushData.xorDecode("")).append(posts.toString()).toString());
        try {
            // The connector receives the URL twice, in its constructor and through setURL, and
            // then the pairs. fetchHttpResponse performs the request.
            final PushRestConnector connector = new PushRestConnector(controller, url.getUrl());
            connector.setURL(url.getUrl());
            connector.setPairs(posts);
            final HttpResponse response = connector.fetchHttpResponse();
            final HttpEntity entity = response.getEntity();
            JSONObject jsonResult = null;
            if (entity != null) {
                BufferedReader reader = null;
                // If the entity has no Content-Type header, getContentType returns null, and the
                // NullPointerException goes to the generic catch below.
                String contentTypeString = entity.getContentType().toString();
                // The charset depends on whether the upper-cased header text contains a decoded
                // marker. Both branches read the same entity content.
                if (contentTypeString.toUpperCase().indexOf(SuperSecurity.decode("")) != -1) {
                    reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), PushData.xorDecode("")));
                } else {
                    reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), SuperSecurity.decode("")));
                }
                // The body is read one char at a time until end of stream. contentTypeString is
                // then reused to hold the body text.
                StringBuffer sb = new StringBuffer();
                int input = -1;
                while ((input = reader.read()) != -1) {
                    sb.append((char) (input));
                }
                contentTypeString = null;
                if (sb != null) {
                    contentTypeString = sb.toString();
                }
                Loggers.d(new StringBuilder().insert(0, PushData.xorDecode("")).append(response.getStatusLine().getStatusCode()).toString());
                Loggers.d(contentTypeString);
                // A body that is not valid JSON throws JSONException, which lands in the generic
                // catch.
                jsonResult = new JSONObject(contentTypeString);
                // When the result key is present, its object supplies a code and a message. A
                // missing nested key also throws into the generic catch.
                if (jsonResult != null && jsonResult.has(SuperSecurity.decode(""))) {
                    JSONObject resultcode = jsonResult.getJSONObject(PushData.xorDecode(""));
                    final String result = resultcode.getString(SuperSecurity.decode(""));
                    final String resultMsg = resultcode.getString(PushData.xorDecode(""));
                    // Only this exact message returns the decoded data object. Any other message
                    // builds errorMessage as code, separator and message.
                    if (SuperSecurity.decode("").equals(resultMsg)) {
                        jsonResult = jsonResult.getJSONObject(PushData.xorDecode(""));
                        return jsonResult;
                    }
                    errorMessage = new StringBuilder().insert(0, result).append(SuperSecurity.decode("")).append(resultMsg).toString();
                } else {
                    // A JSON body without the result key gets a fixed decoded message.
                    errorMessage = PushData.xorDecode("");
                }
            } else {
                // A response with no entity gets its own decoded message.
                errorMessage = PushData.xorDecode("");
            }
        } catch (MalformedURLException malformedURLException) {
            malformedURLException.printStackTrace();
            UiUtil.showLoading(PushRestAPIController.getContext(controller), false);
            errorMessage = SuperSecurity.decode("");
            return null;
        } catch (ProtocolException protocolException) {
            protocolException.printStackTrace();
            UiUtil.showLoading(PushRestAPIController.getContext(controller), false);
            errorMessage = PushData.xorDecode("");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            UiUtil.showLoading(PushRestAPIController.getContext(controller), false);
            errorMessage = SuperSecurity.decode("");
            return null;
        }
        // Reached after the non-success, missing-key and no-entity paths, each of which has
        // already set errorMessage.
        return null;
    }

    @Override
    public void onPostExecute(final JSONObject result) {
        // Success needs errorMessage to be null or empty. result is then the nested data object.
        if (TextUtils.isEmpty(errorMessage)) {
            callback.onSuccess(url.apiName, result);
        } else {
            callback.onError(url.apiName, errorMessage);
        }
        // The indicator is hidden after the callback runs, for both outcomes.
        UiUtil.showLoading(PushRestAPIController.getContext(controller), false);
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        UiUtil.showLoading(PushRestAPIController.getContext(controller), true);
    }
}
