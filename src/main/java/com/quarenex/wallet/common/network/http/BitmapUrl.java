/*
 * Turns a successful HTTP response body into a Bitmap for the listener and reports every failure
 * as null. HttpUrl runs the request and calls onExecuteResult with the buffered bytes.
 */
package com.quarenex.wallet.common.network.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class BitmapUrl extends HttpUrl {
    private static final int MAX_SIZE = 800;

    public BitmapUrl(HttpUrl.OnHttpUrlResultListener<Bitmap> listener) {
        super(listener);
    }

    @Override
    public Bitmap onExecuteResult(ByteArrayOutputStream os) {
        BitmapFactory.Options options = this.decodeBounds(os.toByteArray());
        // decodeStream returns null when the bytes are not a decodable image, so the listener
        // receives null then too.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()));
    }

    @Override
    public JSONObject onExecuteError(int errorCode, String errorMsg) {
        return null;
    }

    private BitmapFactory.Options decodeBounds(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decoding only fills the size fields of options and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return options;
    }
}
