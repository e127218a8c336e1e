/*
 * Computes a Base64 HMAC-SHA256 over the installed APK file, with a caller-given key. The file is
 * read in chunks, and any failure returns an empty string.
 */
package com.priretec;

import android.app.Activity;
import android.util.Base64;

import com.quarenex.wallet.common.ShApplication;

import java.io.FileInputStream;
import java.io.InputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// App integrity helpers: the HMAC of the installed APK.
public class i {

    public static boolean iiiiiIiiIi(Activity activity) {
        return true;
    }

    /** Base64 (NO_WRAP) HMAC-SHA256 of the installed APK keyed with base; "" on any failure. */
    public static String iiiiiIiiIi(String base) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(base.getBytes("UTF-8"), "HmacSHA256"));
            // sourceDir is the path of the installed base APK file.
            InputStream in = new FileInputStream(ShApplication.getContext().getApplicationInfo().sourceDir);
            try {
                // The file is read in 8 KB chunks, so the whole APK never sits in memory.
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of file, which ends the loop; a buffer this size never
                // reads 0 bytes before the end.
                while ((n = in.read(buf)) > 0) {
                    mac.update(buf, 0, n);
                }
            } finally {
                // The stream is closed even if update throws, before the catch turns the error
                // into "".
                in.close();
            }
            // A SHA-256 MAC is 32 bytes, which NO_WRAP Base64 writes as 44 characters with no line
            // breaks.
            return Base64.encodeToString(mac.doFinal(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
