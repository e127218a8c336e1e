/*
 * Receives a downloaded bitmap and posts a notification built from the stored payload's context,
 * title, message and id, with that bitmap.
 */
package com.priretec;

import android.graphics.Bitmap;

import com.quarenex.wallet.common.network.http.HttpUrl;
import com.quarenex.wallet.common.util.NotificationUtils;

public class NotificationImageListener implements HttpUrl.OnHttpUrlResultListener<Bitmap> {

    public final NotificationPayload payload;

    public NotificationImageListener(NotificationPayload data) {
        payload = data;
    }

    @Override
    public void onUrlResult(Bitmap bitmap) {
        NotificationUtils.generateNotification(payload.context, payload.title, payload.message, payload.id, bitmap, null);
    }
}
