/*
 * Runs one HTTP request on an AsyncTask worker thread and hands the outcome to a listener on the
 * main thread. doInBackground calls requestUrl, which sends the CookieManager value for the URL as
 * a header, sends a body built from postData when a content type is set, stores header values from
 * a 200 reply back into CookieManager, follows 3xx Location headers itself and passes the body to
 * the subclass. Failures set the public error fields instead of throwing, and onPostExecute routes
 * them through onExecuteError. setPostData and setContentType must run before execute, because the
 * worker thread reads them.
 */
package com.quarenex.wallet.common.network.http;

import android.os.AsyncTask;
import android.webkit.CookieManager;

import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.push.PushData;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public abstract class HttpUrl extends AsyncTask<URL, Void, Object> {
    /**
     * Value is in milliseconds and is used for both the connect and the read timeout.
     */
    public static final int TIMEOUT = 30000;
    public static final String ENCODING_TYPE;
    private static final String HEADER_NAME;
    private static final String FORM_PAIR_FORMAT = PushData.xorDecode("");
    private URL url;
    private String contentType;
    private Map<String, String> postData;
    /**
     * These fields are written on the worker thread, so read them after onPostExecute has run.
     */
    public int statusCode;
    public boolean error;
    public int errorCode;
    public String errorMessage;
    /**
     * This is a raw type, so onUrlResult receives whatever onExecuteResult or onExecuteError
     * returns, with no compile-time type check.
     */
    public HttpUrl.OnHttpUrlResultListener listener;
    /**
     * Shared across instances and created lazily by the first request whose protocol matches the
     * decoded scheme.
     */
    private static SSLContext sslContext;

    public HttpUrl(HttpUrl.OnHttpUrlResultListener l) {
        this.listener = l;
    }

    /**
     * Setting this to true makes onPostExecute report errorCode and errorMessage instead of the
     * result.
     */
    public void setOnError(boolean on) {
        this.error = on;
    }

    public boolean isOnError() {
        return this.error;
    }

    public void setPostData(Map<String, String> postData) {
        this.postData = postData;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public Object doInBackground(URL... params) {
        // Only the first URL is used. Calling execute with no URL throws
        // ArrayIndexOutOfBoundsException.
        return this.requestUrl(params[0]);
    }

    @Override
    public void onPostExecute(Object result) {
        // Runs on the main thread, and without a listener the outcome is dropped. On error, the
        // null background result is replaced by whatever the subclass builds from the stored code
        // and message.
        if(this.listener != null) {
            if(this.error) {
                this.listener.onUrlResult(this.onExecuteError(this.errorCode, this.errorMessage));
            } else {
                this.listener.onUrlResult(result);
            }
        }

    }

    private Object requestUrl(URL url) {
        // getUrl returns this value, and a redirect overwrites it with the Location target.
        this.url = url;
        HttpURLConnection con = null;
        ByteArrayOutputStream baos = null;

        Object result;
        try {
            con = (HttpURLConnection)this.getUrl().openConnection();
            con.setInstanceFollowRedirects(true);
            con.setDoInput(true);
            con.setDoOutput(true);
            // Only this protocol gets the shared socket factory. The cast relies on that protocol
            // opening an HttpsURLConnection.
            if(this.getUrl().getProtocol().equals(WebBridge.decode(""))) {
                if(sslContext == null) {
                    sslContext = createSslContext();
                }

                ((HttpsURLConnection)con).setSSLSocketFactory(sslContext.getSocketFactory());
            }

            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            // Reuses the cookies the WebView holds for this URL, so native requests share the web
            // session.
            String byte_data = CookieManager.getInstance().getCookie(url.toString());
            if(byte_data != null) {
                // the cookie value itself is a session credential and is not logged
                Loggers.d(PushData.xorDecode(""));
                con.setRequestProperty(WebBridge.decode(""), byte_data);
            }

            // The stored contentType only chooses the path. The header value actually sent comes
            // from a decoded constant.
            if(this.contentType == null) {
                con.setRequestMethod(WebBridge.decode(""));
            } else {
                con.setRequestProperty(PushData.xorDecode(""), WebBridge.decode(""));
                con.setRequestMethod(PushData.xorDecode(""));
                // buildPostBody returns null on an encoding failure, and then no body is written.
                byte[] body = this.buildPostBody();
                if(body != null) {
                    OutputStream of = null;

                    try {
                        of = con.getOutputStream();
                        of.write(body);
                        of.flush();
                    } finally {
                        if(of != null) {
                            of.close();
                        }

                    }
                }
            }

            // Sends the request and blocks for up to the configured timeouts.
            this.statusCode = con.getResponseCode();
            String header;
            if(this.statusCode == 200) {
                Map<String, List<String>> headers = con.getHeaderFields();
                // Each value of this header is stored for the URL, so the cookie lookup above
                // sends it on later requests.
                if(headers.containsKey(PushData.xorDecode(""))) {
                    Iterator<String> contentLength = headers.get(WebBridge.decode("")).iterator();

                    while(contentLength.hasNext()) {
                        header = contentLength.next();
                        // the received cookie value is not logged
                        Loggers.d(PushData.xorDecode(""));
                        CookieManager.getInstance().setCookie(url.toString(), header);
                    }
                }

                InputStream inputStream = con.getInputStream();
                // Reads in 40960-byte chunks. The whole body is held in memory before the subclass
                // sees it.
                byte[] bytes = new byte[40960];
                baos = new ByteArrayOutputStream();
                InputStream is = null;

                try {
                    is = new BufferedInputStream(inputStream);

                    int read;
                    while((read = is.read(bytes)) != -1) {
                        baos.write(bytes, 0, read);
                    }

                    inputStream.close();
                    baos.close();
                } finally {
                    if(is != null) {
                        is.close();
                    }

                }

                // The subclass converts the buffered bytes, and its return value becomes the task
                // result for onPostExecute.
                Object executeResult = this.onExecuteResult(baos);
                return executeResult;
            }

            // A 3xx status with a Location header recurses on this same instance, adding one call
            // level for each hop.
            if(this.statusCode >= 300 && this.statusCode < 400) {
                String location = con.getHeaderField(WebBridge.decode(""));
                if(location != null) {
                    // follow the redirect target manually
                    Object redirectResult = this.requestUrl(new URL(location));
                    return redirectResult;
                }

                // A 3xx status without Location and every other non-200 status both record the
                // status itself. For example, a 404 gives errorCode 404 and the server's reason
                // phrase.
                this.error = true;
                this.errorCode = this.statusCode;
                this.errorMessage = con.getResponseMessage();
            } else {
                this.error = true;
                this.errorCode = this.statusCode;
                this.errorMessage = con.getResponseMessage();
            }

            result = null;
            return result;
        } catch (Exception e) {
            // Any exception, including timeouts and I/O failures, gives errorCode -1 and the
            // exception message, which may be null.
            this.error = true;
            this.errorCode = -1;
            this.errorMessage = e.getMessage();
            result = null;
        } finally {
            // Runs on every exit, including the early returns after a 200 body or a redirect.
            if(con != null) {
                con.disconnect();
            }

        }

        return result;
    }

    public URL getUrl() {
        return this.url;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Joins entries with a decoded separator, placed before every entry except the first, in the
     * iteration order of the map passed to setPostData. A null value becomes an empty value,
     * because URLEncoder.encode throws on null. If postData was never set, keySet throws
     * NullPointerException, and requestUrl's catch turns that into errorCode -1.
     */
    private byte[] buildPostBody() {
        StringBuilder builder = new StringBuilder();

        try {
            Iterator<String> data = this.postData.keySet().iterator();

            while(data.hasNext()) {
                String postBody = data.next();
                if(builder.length() > 0) {
                    builder.append(WebBridge.decode(""));
                }

                if(this.postData.get(postBody) != null) {
                    builder.append(String.format(PushData.xorDecode(""), new Object[]{postBody, URLEncoder.encode(this.postData.get(postBody), WebBridge.decode(""))}));
                } else {
                    builder.append(String.format(PushData.xorDecode(""), new Object[]{postBody, ""}));
                }
            }

            String body = builder.toString();
            // only the size of the form body is logged, its values may be credentials
            Loggers.e(WebBridge.decode(""), String.valueOf(body.length()));
            return body.getBytes(PushData.xorDecode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passing null for both key and trust managers selects the platform defaults. On failure it
     * returns null, so getSocketFactory throws and the request ends with errorCode -1; the next
     * request then tries again.
     */
    private static SSLContext createSslContext() {
        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance(PushData.xorDecode(""));
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (KeyManagementException e) {
            e.printStackTrace();
            return null;
        }

        return sslContext;
    }

    /**
     * Called on the worker thread with the complete body of a 200 response. Its return value goes
     * to the listener.
     */
    public abstract Object onExecuteResult(ByteArrayOutputStream stream);

    /**
     * Called on the main thread from onPostExecute when error is set. code is the HTTP status, or
     * -1 after an exception.
     */
    public abstract Object onExecuteError(int code, String message);

    static {
        // Assigned once, when the class loads.
        ENCODING_TYPE = PushData.xorDecode("");
        HEADER_NAME = WebBridge.decode("");
    }

    /**
     * Receives the task outcome on the main thread.
     */
    public interface OnHttpUrlResultListener<T> {
        void onUrlResult(T result);
    }
}
