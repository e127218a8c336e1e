/*
 * Background task that downloads the push message's image with an HTTP GET and then, on the UI
 * thread, builds and shows the push popup dialog. A decoded bitmap gives a dialog with the title,
 * the image and the exp text in the slot after the image. A null result gives a text-only dialog
 * with exp as its message. Download failures therefore still show the popup, only without an
 * image. After showing it, the task posts message 0 to the activity's handler with a five-second
 * delay.
 */
package com.priretec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.dialog.CustomDialog;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.RecycleUtils;
import com.quarenex.wallet.push.PushData;
import com.quarenex.wallet.push.PushPopupActivity;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

// Downloads the push image, then shows the push popup dialog with or without it.
public class PushImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    private Context mContext;
    private PushData pushData;
    public final PushPopupActivity parent;

    public PushImageLoadTask(PushPopupActivity activity, Context context, PushData pushData) {
        this.parent = activity;
        this.mContext = context;
        this.pushData = pushData;
    }

    @Override
    public Bitmap doInBackground(Void... voidParams) {
        // Without an image URL no request is made at all. The null result makes onPostExecute
        // build the text-only dialog.
        if (TextUtils.isEmpty(pushData.getImg())) {
            return null;
        }
        String target = pushData.getImg();
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(target);
        try {
            HttpResponse httpResposne = httpClient.execute(httpGet);
            final int statusCode = httpResposne.getStatusLine().getStatusCode();
            // Any status other than 200 is logged with the code and the URL and is treated like a
            // missing image.
            if (statusCode != HttpStatus.SC_OK) {
                Loggers.d(SuperSecurity.decode(""), new StringBuilder().insert(0, RecycleUtils.decode("")).append(statusCode).append(SuperSecurity.decode("")).append(target).toString());
                return null;
            }
            final HttpEntity entity = httpResposne.getEntity();
            // A response with no entity also yields null.
            if (entity == null) {
                return null;
            }
            InputStream is = null;
            try {
                is = entity.getContent();
                // decodeStream returns null when the bytes are not a decodable image, which again
                // leads to the text-only dialog.
                return BitmapFactory.decodeStream(is);
            } finally {
                // The stream is closed and the entity consumed even when decoding throws. An
                // IOException thrown here falls into the outer catch.
                if (is != null) {
                    is.close();
                }
                entity.consumeContent();
            }
        } catch (Exception e) {
            // Any exception, including an IO failure inside execute, aborts the request. The URL
            // and the error are then logged and null is returned.
            httpGet.abort();
            Loggers.e(RecycleUtils.decode(""), new StringBuilder().insert(0, SuperSecurity.decode("")).append(target).append(e.toString()).toString());
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap ap) {
        // Both branches pass the same confirm and cancel listeners from the activity and the same
        // button labels. They differ only in where the bitmap and the exp text go.
        if (ap != null) {
            PushPopupActivity.setDialog(parent, new CustomDialog(parent, pushData.getTit(), null, ap, pushData
                    .getExp(), PushPopupActivity.getConfirmListener(parent), parent.getString(R.string.common_confirm), null, null,
                    PushPopupActivity.getCancelListener(parent), parent.getString(R.string.common_close), false, null, true));
        } else {
            PushPopupActivity.setDialog(parent, new CustomDialog(parent, pushData.getTit(), pushData.getExp(), null, null,
                    PushPopupActivity.getConfirmListener(parent), parent.getString(R.string.common_confirm), null, null,
                    PushPopupActivity.getCancelListener(parent), parent.getString(R.string.common_close), false, null, true));
        }
        // The dialog is stored on the activity through setDialog, then read back and shown.
        PushPopupActivity.getDialog(parent).show();
        // The activity's handler receives what = 0 five seconds (5000 ms) after the dialog
        // appears.
        PushPopupActivity.getHandler(parent).sendEmptyMessageDelayed(0, 5000);
    }
}
