/*
 * Background task that builds and posts a notification for an incoming push message.
 * doInBackground downloads the push's image URL over HTTP and decodes it into a Bitmap, returning
 * null when there is no URL, a non-200 status, no body or any failure. onPostExecute then runs on
 * the main thread with that result. It uses a big-picture style when a bitmap arrived and a
 * big-text style otherwise, and tapping the notification broadcasts to PushRecevier with the
 * push's tt_key. The context and pushData fields are set once in the constructor and read by both
 * phases.
 */
package com.priretec;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.push.MessageType;
import com.quarenex.wallet.push.PushData;
import com.quarenex.wallet.push.PushRecevier;
import com.quarenex.wallet.receiver.MessageArrivedReceiver;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PushImageNotifyTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Context.
     */
    private Context context;

    /**
     * 푸시 데이터.
     */
    private PushData pushData;
    public final MessageArrivedReceiver receiver;

    /**
     * Constructor.
     *
     * @param context Context.
     */
    public PushImageNotifyTask(MessageArrivedReceiver r, Context context, PushData pushData) {
        this.receiver = r;
        this.context = context;
        this.pushData = pushData;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        String imgUrl = pushData.getImg();
        Bitmap bitmap = null;

        // With no image URL there is nothing to fetch, so null goes straight to onPostExecute,
        // which falls back to the big-text layout.
        if (TextUtils.isEmpty(imgUrl)) return null;

        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(imgUrl);

        InputStream input = null;

        try {
            HttpResponse response = httpclient.execute(httpGet);

            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 is logged with the code and the URL, and treated like a
            // missing image.
            if (statusCode != HttpStatus.SC_OK) {
                Loggers.e(SPref.decodeString(""), AlarmData.decodeString("") + statusCode + SPref.decodeString("") + imgUrl);
                return null;
            }

            HttpEntity entity = response.getEntity();
            if (entity == null) {
                return null;
            }

            // The inner finally closes the stream and consumes the entity even if getContent or
            // decodeStream throws, so the connection is released before the outer catch runs.
            try {
                input = entity.getContent();
                bitmap = BitmapFactory.decodeStream(input);

            } finally {
                if (input != null) {
                    input.close();
                }
                entity.consumeContent();
            }
        } catch (Exception e) {
            httpGet.abort();
            Loggers.e(AlarmData.decodeString(""), SPref.decodeString("") + imgUrl + e.toString());
            bitmap = null;
        }

        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {

        NotificationCompat.Builder notiBuilder;
        NotificationCompat.BigPictureStyle bigPictureStyle;
        NotificationCompat.BigTextStyle bigTextStyle;
        NotificationChannel notificationChannel;

        // The post time doubles as the PendingIntent request code and the notification id; the int
        // cast keeps only the low 32 bits, so 0x18F00000001 becomes 1.
        long when = System.currentTimeMillis();
        int requestCode = (int)when;

        NotificationManager notiManager = (NotificationManager) context.getSystemService(AlarmData.decodeString(""));

        // A distinct request code keeps each PendingIntent separate, so each notification carries
        // its own tt_key extra; with flags 0 and the same code, an existing matching intent would
        // be reused with its old extras.
        Intent pushIntent = new Intent();
        pushIntent.setClass(context.getApplicationContext(), PushRecevier.class);
        pushIntent.putExtra(SPref.decodeString(""), pushData.getTt_key());
        PendingIntent contentIntent = PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, pushIntent, 0);

        MessageType type;

        // The type comes from the first piece of lnk_vl split on a decoded regex separator, and
        // only when lnk_vl contains a decoded marker; otherwise TYPE_NONE is used, and lnk_vl must
        // be non-null here.
        if (pushData.getLnk_vl().contains(AlarmData.decodeString(""))) {
            type = MessageType.getMessageType(pushData.getLnk_vl().split(SPref.decodeString(""))[0]);
        } else {
            type = MessageType.TYPE_NONE;
        }

        // From API 26 on, a notification needs a channel, so a high-importance channel named after
        // the app is created (creating an existing id again does no harm) and the builder gets a
        // channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationChannel = new android.app.NotificationChannel(AlarmData.decodeString(""),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notiManager.createNotificationChannel(notificationChannel);

            notiBuilder = new NotificationCompat.Builder(context, SPref.decodeString(""));
        } else {
            // Older versions have no channels, so the one-argument builder is used.
            notiBuilder = new NotificationCompat.Builder(context);
        }

        notiBuilder.setSmallIcon(R.drawable.ic_launcher);
        notiBuilder.setTicker(type.getNotiTag() + pushData.getTit());
        notiBuilder.setWhen(when);
        notiBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        // Auto-cancel removes the notification once it is tapped.
        notiBuilder.setAutoCancel(true);
        notiBuilder.setContentTitle(type.getNotiTag() + pushData.getTit());
        notiBuilder.setContentIntent(contentIntent);
        // Priority is raised to HIGH only when pup_f matches a decoded flag, ignoring case;
        // otherwise the default priority stays.
        if (pushData.getPup_f().equalsIgnoreCase(AlarmData.decodeString(""))) {
            notiBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        // In both branches the collapsed text is exp; with a bitmap, the expanded view shows the
        // picture with exp as its summary, and without one it shows exp in full.
        if (bitmap != null) {
            notiBuilder.setContentText(pushData.getExp());
            bigPictureStyle = new NotificationCompat.BigPictureStyle(notiBuilder);
            bigPictureStyle.setBigContentTitle(type.getNotiTag() + pushData.getTit());
            bigPictureStyle.setSummaryText(pushData.getExp());
            bigPictureStyle.bigPicture(bitmap);
            notiBuilder.setStyle(bigPictureStyle);
        } else {
            notiBuilder.setContentText(pushData.getExp());
            bigTextStyle = new NotificationCompat.BigTextStyle(notiBuilder);
            bigTextStyle.setBigContentTitle(type.getNotiTag() + pushData.getTit());
            bigTextStyle.bigText(pushData.getExp());
            notiBuilder.setStyle(bigTextStyle);
        }

        // A later push posted in the same millisecond would reuse this id and replace this
        // notification.
        notiManager.notify(requestCode, notiBuilder.build());
    }
}
