/*
 * Click listener that opens a custom dialog for the serial-number screen. It passes a map from
 * decoded keys to the session type, the session id and three decoded values.
 */
package com.melvivio.nfilter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class SerialReportClickListener implements View.OnClickListener {
    public final NFilterSerialNum serialNum;
    public final int sessionType;
    public final int sessionId;

    public SerialReportClickListener(NFilterSerialNum serialNum, int sessionType, int sessionId) {
        this.serialNum = serialNum;
        this.sessionType = sessionType;
        this.sessionId = sessionId;
    }

    @Override
    public void onClick(View v) {
        DialogHelper m = new DialogHelper(this.serialNum, NFilterSerialNum.getPkgName(this.serialNum));
        // Integers are stored as decimal strings, so id 7 becomes "7". Keys are decoded at call
        // time, and a later put with an equal key overwrites an earlier one, so the map may hold
        // fewer than five entries.
        Map<String, String> appSNOpt = new HashMap<String, String>();
        appSNOpt.put(KeypadConfig.decodeKey(""), ""+this.sessionType);
        appSNOpt.put(NFilterDecoder.decodeText(""), ""+this.sessionId);
        appSNOpt.put(KeypadConfig.decodeKey(""), NFilterDecoder.decodeText(""));
        appSNOpt.put(KeypadConfig.decodeKey(""), NFilterDecoder.decodeText(""));
        appSNOpt.put(KeypadConfig.decodeKey(""), NFilterDecoder.decodeText(""));
        m.showCustomDialog(appSNOpt);
    }
}
