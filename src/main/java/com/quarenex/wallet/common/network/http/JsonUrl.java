/*
 * Specialises HttpUrl so results come back as a JSONObject: the constructor sets the request
 * content type, onExecuteResult parses the buffered response body, and onExecuteError wraps an
 * error code and message in a JSONObject of the same type the listener is declared for.
 */
package com.quarenex.wallet.common.network.http;

import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.RecycleUtils;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUrl extends HttpUrl {

    public JsonUrl(OnHttpUrlResultListener<JSONObject> resultListener) {
        super(resultListener);
        setContentType(RecycleUtils.decode(""));
    }

    @Override
    public JSONObject onExecuteResult(ByteArrayOutputStream bos) {
        String jsonString = null;
        try {
            // The bytes are turned into text with a named charset before parsing, so an
            // unsupported charset and malformed JSON both end in the catch below.
            jsonString = bos.toString(AuthDeviceHelper.decodeString(""));
            return new JSONObject(jsonString);
        } catch (Exception e) {
            // jsonString is still null here when the charset conversion itself failed, so the log
            // line may carry null.
            Loggers.e(RecycleUtils.decode(""), jsonString);
            e.printStackTrace();
            // Marks the request as failed, then falls through to return null rather than a partial
            // object.
            setOnError(true);
        }

        return null;
    }

    @Override
    public JSONObject onExecuteError(int errorCode, String errorMessage) {
        if(null == errorMessage) {
            // A null message is replaced, because JSONObject.put with a null value removes the key
            // instead of storing it.
            errorMessage = AuthDeviceHelper.decodeString("");
        }

        JSONObject errorResult = new JSONObject();
        try {
            // The chained puts store the error code, the message and a third fixed value; if one
            // throws, the later ones are skipped and the partly filled object is still returned.
            errorResult.put(RecycleUtils.decode(""), errorCode)
                    .put(AuthDeviceHelper.decodeString(""), errorMessage)
                    .put(RecycleUtils.decode(""), AuthDeviceHelper.decodeString(""));
        } catch (JSONException e) {

        }

        return errorResult;
    }
}
