/*
 * Reads a title, body text and link from an incoming intent's extras and posts them as a
 * notification.
 */
package com.quarenex.wallet;

import android.content.Context;
import android.content.Intent;

import com.quarenex.wallet.common.util.NotificationUtils;

/**
 * 로컬 푸시: 인텐트의 제목, 내용, 링크로 알림을 띄웁니다.
 */
public class GCMIntentService {
    private static int lastId = 0;

    public static void message(Context context, Intent intent) {
        String title = intent.getStringExtra(Manifest.decodeString(""));
        String message = intent.getStringExtra(Manifest.decodeString(""));
        String link = intent.getStringExtra(Manifest.decodeString(""));
        // Pre-increment makes the first id 1 and gives each message a new id, so notifications
        // stack rather than replace one another.
        NotificationUtils.generateNotification(context, title, message, ++lastId, null, link);
    }
}
