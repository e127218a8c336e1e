/*
 * Callback for an image download. When the bitmap arrives, it posts a notification built from the
 * payload fields, the bitmap and a separate message string.
 */
package com.priretec;

import android.graphics.Bitmap;

import com.quarenex.wallet.common.network.http.HttpUrl;
import com.quarenex.wallet.common.util.NotificationUtils;

public class NotificationImageLinkListener implements HttpUrl.OnHttpUrlResultListener<Bitmap>  {
    public final NotificationPayload source;
    public final String message;

    public NotificationImageLinkListener(NotificationPayload source, String message) {
        this.source = source;
        this.message = message;
    }

    @Override
    public void onUrlResult(Bitmap bitmap) {
        // Both the payload's message and this listener's own message are passed; they are separate
        // arguments to generateNotification.
        NotificationUtils.generateNotification(this.source.context, this.source.id, this.source.title, this.source.message, bitmap, this.message);
    }
}
