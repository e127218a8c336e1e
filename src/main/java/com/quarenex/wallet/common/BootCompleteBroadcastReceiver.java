/*
 * Re-registers stored alarm notifications when the receiver gets one of two matching broadcast
 * actions, or a third action whose data string contains a configured value. Each stored alarm's
 * JSON is parsed and handed to NotificationUtils. The two private parsing helpers stand on their
 * own and share no state with that path.
 */
package com.quarenex.wallet.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarenex.wallet.common.db.adapter.AlarmAdapter;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.util.NotificationUtils;
import com.quarenex.wallet.common.util.SPref;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BootCompleteBroadcastReceiver extends BroadcastReceiver {
    private final String logTag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared against strings returned by WebBridge.decode and
        // SPref.decodeString; an action that matches none of the branches is ignored.
        if(intent.getAction().equals(WebBridge.decode(""))
                || intent.getAction().equals(SPref.decodeString(""))){
            registerNowDealNotifications(context);
        }else if(intent.getAction().equals(WebBridge.decode(""))){
            String packageNames = intent.getDataString();
            // The data string can be null, so it is checked before the contains test.
            if(packageNames != null && packageNames.contains(SPref.decodeString(""))){
                registerNowDealNotifications(context);
            }
        }

    }

    /**
     * 저장된 나우딜 알림을 다시 등록합니다.
     */
    private void registerNowDealNotifications(Context context) {
        List<AlarmData> nowDealAlarms = AlarmAdapter.instance().selectAllNowDeal();
        for (AlarmData alarmData : nowDealAlarms) {
            try {
                // An alarm whose stored JSON fails to parse is skipped without logging, and the
                // loop goes on with the remaining alarms.
                final JSONObject jsonObject = new JSONObject(alarmData.getJsonData());
                NotificationUtils.registNotificationNowDeal(context, NotificationUtils.nowdealParams(alarmData.getMessageKey(), jsonObject));
            } catch (JSONException e) { }
        }
    }

    /**
     * 파라미터 파싱
     */
    private String[] parseEncodedParams(String paramStr) {
        try {
            // Splits on one separator, then reads each piece's prefix; matching prefixes get their
            // value URL-decoded. A piece without the inner separator throws
            // ArrayIndexOutOfBoundsException, which is caught below, so the whole call returns
            // null instead of partial results.
            String[] encodedParams = paramStr.split(SPref.decodeString(""));
            String[] decodedParams = new String[encodedParams.length];

            for (int i = 0; i < encodedParams.length; i++) {
                String chkEncode = encodedParams[i].split(WebBridge.decode(""))[0];

                if (SPref.decodeString("").equals(chkEncode) || WebBridge.decode("").equals(chkEncode)) {
                    decodedParams[i] = URLDecoder.decode(encodedParams[i].split(SPref.decodeString(""))[1], WebBridge.decode(""));
                } else {
                    decodedParams[i] = encodedParams[i].split(SPref.decodeString(""))[1];
                }
            }
            return decodedParams;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 날짜 M/S 타입으로 변경
     *
     * @param datetime yyyyMMddHHmm
     */
    private long parseDateTimeMillis(String datetime) {
        try {
            int year = Integer.valueOf(datetime.substring(0, 4));
            int month = Integer.valueOf(datetime.substring(4, 6));
            int date = Integer.valueOf(datetime.substring(6, 8));
            int hourOfDay = Integer.valueOf(datetime.substring(8, 10));
            int minute = Integer.valueOf(datetime.substring(10, 12));

            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so "07" in the month position becomes index 6.
            // Seconds and milliseconds keep the current time's values from getInstance. Input
            // shorter than 12 characters or not numeric falls back to the current time.
            calendar.set(year, month - 1, date, hourOfDay, minute);

            return calendar.getTimeInMillis();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }
}
