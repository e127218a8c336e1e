/*
 * Sends form-encoded POST requests through one Apache HttpClient shared by every instance. Each
 * instance holds its target URL, a secure flag and a list of name/value pairs, while the client
 * and the timeout are static. The constructor or setURL sets the URL and resets the pair list;
 * setParameter then appends pairs before getResponse posts them. getResponse creates the shared
 * client lazily, using the timeout current at that moment.
 */
package com.quarenex.wallet.push;

import android.webkit.CookieManager;

import com.quarenex.wallet.common.util.RecycleUtils;
import com.quarenex.wallet.common.util.TextValidate;

import java.io.BufferedReader;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Http request 를 위한 클래스 <br>
 * 요청 url , parameter 들을 설정하여 요청을 보냄 <br>
 * 대부분의 설정들은 setXXX() 형식으로 처리하며 url과 call connection timeout의 경우만 생성자로 받음 <br>
 */
public class ServerConnector {

    private String url;
    private boolean secure = false;
    private static final int defaultTimeout = 30 * 1000; // 30초
    /**
     * Static, so every instance writes the same value. It is read only when the shared client is
     * first built, so later changes do not reach a client that already exists.
     */
    private static int connectionTimeout;
    public List<NameValuePair> parameters = null;
    private static DefaultHttpClient httpClient;

    public ServerConnector(String URL) throws MalformedURLException {
	this(URL, defaultTimeout);
    }

    public ServerConnector(String URL, int imsiConnectionTimeout) throws MalformedURLException {
	parameters = new ArrayList<NameValuePair>();
	this.url = URL;
	// The constructor can only set secure to true, while setURL reassigns it either way.
	connectionTimeout = imsiConnectionTimeout;

	URL url = new URL(URL);

	if (url.getProtocol().equals(TextValidate.decodeString("")))
	    secure = true;
    }

    public void setURL(String url) throws MalformedURLException {
	// Replaces the parameter list, discarding any pairs added earlier.
	parameters = new ArrayList<NameValuePair>();
	this.url = url;
	URL _url = new URL(url);

	secure = _url.getProtocol().equals(RecycleUtils.decodeString(""));
    }

    public void setParameter(String Name, String Value) {
	parameters.add(new BasicNameValuePair(Name, Value));

    }

    public void setPairs(List<NameValuePair> value) {
	// Stores the given list itself, so later setParameter calls add to the caller's list.
	parameters = value;
    }

    public void setConnectionTimeout(int timerValue) {
	connectionTimeout = timerValue;
    }

    @SuppressWarnings("resource")
    public HttpResponse getResponse() throws ProtocolException {

	HttpResponse response = null;
	try {

	    if (httpClient == null) {
		httpClient = getThreadSafeClient();
	    }

	    // On every secure call the scheme is unregistered and registered again on port 443 in the
	    // shared registry, which every instance using the client sees.
	    if (secure) {

		httpClient.getConnectionManager().getSchemeRegistry().unregister(TextValidate.decodeString(""));

		SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

		httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme(RecycleUtils.decodeString(""), sf, 443));

	    }

	    HttpPost httpPost = new HttpPost(url);
	    httpPost.setEntity(new UrlEncodedFormEntity(parameters, TextValidate.decodeString(""))); // post 방식
	    response = httpClient.execute(httpPost);

	} catch (Exception e) {
	    System.err.println(e);
	    // Any failure, including encoding or I/O errors, is rethrown as ProtocolException carrying
	    // only the original exception's text.
	    throw new ProtocolException(e.toString());
	} finally {
	    try {
		BufferedReader reader = null;
		reader.close();
		reader = null;
	    } catch (Exception ex) {
	    }
	}

	// On success the raw response is returned; reading and consuming its entity is left to the
	// caller.
	return response;
    }

    public static DefaultHttpClient getThreadSafeClient() {

	DefaultHttpClient client = new DefaultHttpClient();
	ClientConnectionManager mgr = client.getConnectionManager();
	HttpParams params = client.getParams();
	// With the default of 30 * 1000, both the connection timeout and the socket read timeout are
	// 30000 ms.
	HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
	HttpConnectionParams.setSoTimeout(params, connectionTimeout);

	// The first client only supplies default params and a scheme registry. The returned client
	// wraps them in a thread-safe connection manager, so the static instance can serve concurrent
	// calls.
	DefaultHttpClient httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);

	// WebView 관련
	CookieManager.getInstance();

	return httpClient;

    }

}
