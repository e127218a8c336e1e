/*
 * Fetches an image with an HTTP GET on a background thread and decodes it into a Bitmap.
 * onPostExecute then re-encodes that bitmap as a JPEG, turns it into Base64 text and passes it to
 * CoUtils.setEndPopupImage. doInBackground returns null for an empty URL, a non-200 status, a
 * missing entity, a thrown exception or bytes BitmapFactory cannot decode, and onPostExecute
 * stores nothing in those cases.
 */
package com.quarenex.wallet.common.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.push.PushData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkImageDownloader extends AsyncTask<Void, Void, Bitmap> {

    private String imageUrl;
    private Context context;
    private Handler handler;

    public NetworkImageDownloader(Context context, String url){
        this.context = context;
        this.imageUrl = url;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        Loggers.d( PushData.xorDecode(""), PushMessage.decode("") + imageUrl);

        // TextUtils.isEmpty is true for both null and a zero-length string, so neither sends a
        // request.
        if (TextUtils.isEmpty(imageUrl)){
            return null;
        }

        DefaultHttpClient client = new DefaultHttpClient();
        HttpGet getRequest = new HttpGet( imageUrl );
        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200, including other 2xx codes, counts as failure.
            if (statusCode != HttpStatus.SC_OK) {
                Loggers.d( PushData.xorDecode(""),PushMessage.decode("") + statusCode +
                        PushData.xorDecode("") + imageUrl);
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    // decodeStream returns null for bytes it cannot decode, so the caller gets the
                    // same null as for a failed request.
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // In finally, so the entity is released whether decoding returns or throws.
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // Aborts the request so its connection is released before null is returned.
            getRequest.abort();
            Loggers.e( PushMessage.decode(""), PushData.xorDecode("") + imageUrl + e.toString());
        }
        return null;
    }

    @Override
    public void onPostExecute(Bitmap result) {
        Loggers.d(PushMessage.decode(""), PushData.xorDecode(""));

        if( result != null ) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Always re-encodes as JPEG whatever the source format, so any transparency is lost;
            // quality 100 is the highest setting.
            result.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            // Base64.DEFAULT inserts line breaks into the output text.
            String encode = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

            CoUtils.setEndPopupImage(encode);
        }
    }
}
