/*
 * Network callback for a notification inquiry response. The response data, cast to ALHFM141, gives
 * a field map and an id, and the id selects a stored alarm record. That record's JSON is rewritten
 * from the map, saved back through the alarm adapter by its message key, and passed to the
 * activity's web bridge. When no stored record matches, nothing is updated and no call is made,
 * and errors only show a short toast.
 */
package com.priretec;

import android.widget.Toast;

import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.db.adapter.AlarmAdapter;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.data.ALHFM141;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;
import com.quarenex.wallet.setting.NotificationListActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationInquiryCallback implements NetworkCallback {
    public final NotificationListActivity activity;

    public NotificationInquiryCallback(NotificationListActivity notiListActivity) {
        this.activity = notiListActivity;
    }

    @Override
    public boolean onHandleResponseBody(ALLTData baseData, String responseText) {
        Map<String, String> alarmInquiry;
        NotificationListActivity notiListActivity;
        ALHFM141 messageData;
        AlarmAdapter alarmAdapter;
        AlarmData dbAlarm;

        // The cast throws ClassCastException for any other ALLTData subtype.
        messageData = (ALHFM141) baseData;
        alarmInquiry = messageData.getMessageDataInquiry();
        alarmAdapter = AlarmAdapter.instance();
        dbAlarm = alarmAdapter.selectInquiry(messageData.getId());

        if (dbAlarm != null) {
            try {
                JSONObject mWebJsonData = new JSONObject(dbAlarm.getJsonData());
                // One key is removed before the puts, so its old value is gone even if the map has
                // no new one. A put whose value from the map is null also removes that key, as
                // JSONObject.put does.
                mWebJsonData.remove(PushMessage.decode(""));
                mWebJsonData.put(SHPlugin.xorDecode(""), alarmInquiry.get(PushMessage.decode("")));
                mWebJsonData.put(SHPlugin.xorDecode(""), alarmInquiry.get(PushMessage.decode("")));
                mWebJsonData.put(SHPlugin.xorDecode(""), alarmInquiry.get(PushMessage.decode("")));
                mWebJsonData.put(SHPlugin.xorDecode(""), alarmInquiry.get(PushMessage.decode("")));
                // This value runs through two replaceAll calls: the first pattern is stripped and
                // then the second is replaced. A missing entry for this key makes get return null,
                // and replaceAll then throws NullPointerException outside the JSONException catch.
                mWebJsonData.put(SHPlugin.xorDecode(""), alarmInquiry.get(PushMessage.decode("")).replaceAll(SHPlugin.xorDecode(""), "").replaceAll(PushMessage.decode(""), SHPlugin.xorDecode("")));
                mWebJsonData.put(PushMessage.decode(""), alarmInquiry.get(SHPlugin.xorDecode("")));
                mWebJsonData.put(PushMessage.decode(""), alarmInquiry.get(SHPlugin.xorDecode("")));

                // The record is saved before the web bridge call, so the stored JSON and the page
                // receive the same string.
                alarmAdapter.updateAlarmJsonData(PushMessage.decode(""), dbAlarm.getMessageKey(), mWebJsonData.toString());

                notiListActivity = this.activity;
                notiListActivity.getWebBridge().call(SHPlugin.xorDecode(""), mWebJsonData.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Returns false on every path, whether or not a record was found.
        return false;
    }

    @Override
    public boolean onHandleError(ALLTData baseData, String responseText, Throwable error) {
        Toast.makeText(this.activity, PushMessage.decode(""), Toast.LENGTH_SHORT).show();
        return false;
    }
}
