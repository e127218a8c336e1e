/*
 * Sends one URL-encoded form as an HTTP POST and returns the reply body as text. The caller sets
 * the timeout, then calls post. post builds and encodes the body, opens a connection to the given
 * URL, writes the body with a fixed length, rejects any status outside 2xx, and reads the reply.
 * The finally block releases the connection on the success path and on every exception.
 */
package m.client.push.library.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POST to the push receiver server.
 */
public class PushNetworkManager {
    /**
     * Default of 10 s, applied to both the connect and the read; per HttpURLConnection, 0 would
     * mean waiting forever.
     */
    private int timeout = 10000;

    public PushNetworkManager() {
    }

    /** Connect and read timeout in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Posts params as a UTF-8 form (null values as "") and returns the UTF-8 body. A non-2xx
     * status throws IOException.
     */
    public String post(String url, Map<String, String> params, Context context) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Both keys and values are encoded, so an '&' or '=' inside them cannot split a pair.
            // Example: {a: "x y", b: null} gives a=x+y&b= in the map's iteration order.
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        byte[] data = form.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length mode sends Content-Length and streams the body without buffering it
            // again. The length must equal the bytes written, so it is taken from the already
            // encoded array.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();

            int status = conn.getResponseCode();
            // Example: 200 and 204 pass on to the read; 304, 404 and 500 throw IOException with
            // the status and URL in the message.
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                body.write(buf, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
