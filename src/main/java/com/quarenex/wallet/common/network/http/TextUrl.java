/*
 * Specialises HttpUrl for plain-text results: onExecuteResult turns the buffered body into a
 * String using a decoded charset name, and onExecuteError renders the error code and message as a
 * JSON string, so the String-typed listener always deals in text.
 */
package com.quarenex.wallet.common.network.http;

import com.quarenex.wallet.common.db.model.AlarmData;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class TextUrl extends HttpUrl {
    public TextUrl(OnHttpUrlResultListener<String> resultListener) {
        super(resultListener);
    }

    @Override
    public String onExecuteResult(ByteArrayOutputStream bos) {
        try {
            // An unsupported charset name throws here and leads through the catch to a null
            // return.
            return bos.toString(AlarmData.decodeString(""));
        }  catch (Exception e) {
            e.printStackTrace();
            onExecuteError(999, AlarmData.decodeString(""));
        }

        return null;
    }

    @Override
    public String onExecuteError(int errorCode, String errorMessage) {
        JSONObject errorResult = new JSONObject();
        try {
            // JSONObject.put drops a null errorMessage, so the resulting string may hold only the
            // code.
            errorResult
                    .put(AlarmData.decodeString(""), errorCode)
                    .put(AlarmData.decodeString(""), errorMessage);
        } catch (JSONException e) {

        }

        return errorResult.toString();
    }
}
