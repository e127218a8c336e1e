/*
 * Schedules, cancels and shows local notifications. A now-deal alarm is a broadcast to
 * AlarmReceiver that carries the deal's parameters. Its request code is taken from the message
 * key, so registering and removing with one key reach the same alarm. Tapping a shown notification
 * opens MainActivity with a URL extra.
 */
package com.quarenex.wallet.common.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quarenex.wallet.common.AlarmReceiver;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.db.adapter.AlarmAdapter;
import com.quarenex.wallet.main.MainActivity;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 나우딜 알림 등록/해제와 알림 표시
 */
public class NotificationUtils {

    /**
     * 나우딜 종료 시각(yyyyMMddHHmm)에 AlarmReceiver 로 알람을 등록합니다.
     * @return 등록한 값, 시각이 없거나 읽을 수 없으면 null
     */
    public static JSONObject registNotificationNowDeal(Context context, Map<String, String> params) {
        if (params == null) {
            return null;
        }
        // An end time that is missing, or that does not match the pattern, parses to null, so no
        // alarm is set.
        Date end = DateUtils.parseDate(SPref.decodeString(""), params.get(WebBridge.decode("")));
        if (end == null) {
            return null;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at the wall-clock end time and can wake the device. Registering again
        // with the same message key replaces the earlier alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, end.getTime(), nowDealIntent(context, params.get(SPref.decodeString("")), params));
        return new JSONObject(params);
    }

    /** 저장된 나우딜 값을 등록 파라미터로 되돌립니다. */
    public static Map<String, String> nowdealParams(String messageKey, JSONObject json) {
        Map<String, String> params = new HashMap<String, String>();
        // Every JSON value is copied as a string. The message key is put last, so it wins over a
        // JSON field of the same name.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
        params.put(SPref.decodeString(""), messageKey);
        return params;
    }

    /** 나우딜 알람을 해제하고 저장된 값을 지웁니다. */
    public static boolean removeNotificationNowDeal(Context context, String messageKey) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so this intent, built without parameters, still
        // finds the alarm registered with them through the same request code.
        alarmManager.cancel(nowDealIntent(context, messageKey, null));
        return AlarmAdapter.instance().deleteNowdeal(messageKey);
    }

    private static PendingIntent nowDealIntent(Context context, String messageKey, Map<String, String> params) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // The key's hashCode keeps alarms for different keys apart; for example, the key "a" gives
        // 97. A null key uses 0.
        int requestCode = messageKey == null ? 0 : messageKey.hashCode();
        // FLAG_UPDATE_CURRENT puts the new extras on a matching PendingIntent. An explicit
        // mutability flag is required from API 31.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void generateNotification(Context context, String title, String message, int id, Bitmap image, String extra) {
        generateNotification(context, id, title, message, image, extra);
    }

    /** 알림을 표시합니다. 누르면 MainActivity 가 extra 의 주소로 열립니다. */
    public static void generateNotification(Context context, int id, String title, String message, Bitmap image, String extra) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getPackageName();
        // Channels exist from API 26. The channel is named after the package, and creating an
        // existing channel again does not reset it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(BaseActivity.INTENT_EXTRA_URL, extra);
        // Using the notification id as the request code keeps each notification's PendingIntent
        // apart, so FLAG_UPDATE_CURRENT does not overwrite another notification's URL.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (image != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(message));
        }
        // Posting with an id that is already shown replaces that notification.
        manager.notify(id, builder.build());
    }
}
