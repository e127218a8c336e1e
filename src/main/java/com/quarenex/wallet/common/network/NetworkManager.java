/*
 * Sends API requests described by ALLTData and routes their results to a NetworkCallback.
 * sendRequest keys each request by API name plus tag in the static instances map and cancels any
 * request still registered under that key. execute shows a loading indicator depending on the URL
 * and the auto-login state, then starts a JsonUrl task whose NetworkResultListener wraps this
 * manager. onResponse hides the indicator under the same URL rules. It then reports a stored
 * error, a null result or a non-matching return code through onHandleError, and a success through
 * onHandleResponseBody. setReqContext must run before requests with a callback, because appContext
 * is the only context they receive.
 */
package com.quarenex.wallet.common.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.priretec.NetworkResultListener;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.network.http.JsonUrl;
import com.quarenex.wallet.common.util.DelayTimeTracker;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.util.UiUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NetworkManager {
	private final static String logTag = "";

	private static String appVersion = "";
	private static Context appContext;
	private static ExecutorService executor = Executors.newFixedThreadPool(1);
	/**
	 * Holds requests not yet completed, keyed by API name plus tag, so a repeat of the same key
	 * can cancel the earlier one.
	 */
	private static Map<String, NetworkManager> instances = new HashMap<String, NetworkManager>();

	private JsonUrl jsonUrl;
	private String tag;
	private String requestUrl;

	public Context context;
	public String key;
	public ALLTData apiData;
	public NetworkCallback callback;
	/**
	 * Set when building or starting the JsonUrl task throws; onResponse checks it before looking
	 * at the result.
	 */
	public Throwable error = null;

    /**
     * Sets the context given to requests that have a callback.
     * @param context
     */
    public static void setReqContext(Context context) {
        appContext = context;
    }

    public static NetworkManager sendRequest(NetworkCallback callback, ALLTData apiData, String tag) {
        // For example, name "Login" with tag "A" gives "LoginA"; a second call with the same pair
        // cancels the first task before replacing it.
        String id = apiData.getName() + tag;
        if( instances.containsKey(id) ) {
            NetworkManager nm = instances.get(id);
            nm.cancelRequest();
            instances.remove(id);
        }
        
        NetworkManager nm;
        nm = new NetworkManager(apiData, tag, callback);

        // Requests without a callback keep a null context, which is what showLoading then
        // receives.
        if( callback != null ){
            nm.context = appContext;
        }
        nm.execute();
        instances.put(id, nm);
        return nm;
    }

	private void cancelRequest() {
		jsonUrl.cancel(true);
	}

	private NetworkManager(ALLTData apiData, String tag, NetworkCallback callback) {
		this.tag = tag;
		this.apiData = apiData;
		// Same string as the id built in sendRequest, so onResponse removes the right map entry.
		this.key = apiData.getName() + tag;
		this.callback = callback;

        // Read once per process; later constructors find it non-empty and skip the lookup.
        if( TextUtils.isEmpty(appVersion) ){
            appVersion = ShApplication.getContext().getString(R.string.app_version_name);
        }
	}

    private String getRequestUrl(){
        // Built on first use and cached, so a later change of the host from NetworkInfo does not
        // affect this instance.
        if( requestUrl == null ){
            requestUrl = String.format(SPref.decode(""), NetworkInfo.getApiHost(),
                    apiData.getUrlPath(key));
        }
        return requestUrl;
    }

	/**
	 * Returns null on every path; the response arrives later through onResponse.
	 */
	public JSONObject execute() {
		// 로딩창 띄우기
		if(this.getRequestUrl().contains(Manifest.decode(""))) {
			Loggers.i(SPref.decode(""));
		}else if(this.getRequestUrl().contains(Manifest.decode(""))) {
			Loggers.i(SPref.decode(""));
		}else if(this.getRequestUrl().contains(Manifest.decode(""))) {
			Loggers.i(SPref.decode(""));
		}else{
			// 자동로그인 발생하는 상황에서는 로딩창 안 띄워 줌
			if(CoUtils.canAutoLogin()) {
				if(this.getRequestUrl().contains(Manifest.decode(""))) {
					Loggers.i(SPref.decode(""));
				}else if(this.getRequestUrl().contains(Manifest.decode(""))) {
					Loggers.i(SPref.decode(""));
				}else {
					UiUtil.showLoading(this.context, true);
				}
			}else{
				UiUtil.showLoading(this.context, true);
			}
		}

		Loggers.i(Manifest.decode("") + this.getRequestUrl() + SPref.decode(""));

		try {
			// Recorded under the same key as the instances map, before the task starts.
			DelayTimeTracker.getInstance().setTime(apiData.getName() + tag);
            jsonUrl = new JsonUrl(new NetworkResultListener(this));
            jsonUrl.setPostData(apiData.getRequestData());

            URL requestURL = new URL(getRequestUrl());
            jsonUrl.execute(requestURL);
		} catch (final Exception e) {
			// Kept instead of thrown, so execute returns normally and onResponse reports it
			// through onHandleError.
			error = e;
		}

		return null;
	}

    public void onResponse( JSONObject result ){
		if(this.getRequestUrl().contains(Manifest.decode(""))) {
			Loggers.d(SPref.decode("") + result);
		}else if(this.getRequestUrl().contains(Manifest.decode(""))) {
			Loggers.i(SPref.decode(""));
		}else if(this.getRequestUrl().contains(Manifest.decode(""))) {
			Loggers.i(SPref.decode(""));
		}else{
			// 자동로그인 실행 될 때는 로딩창 관여 안 함
			if(CoUtils.canAutoLogin()) {
				if(this.getRequestUrl().contains(Manifest.decode(""))) {
					Loggers.i(SPref.decode(""));
				}else if(this.getRequestUrl().contains(Manifest.decode(""))) {
					Loggers.i(SPref.decode(""));
				}else {
					UiUtil.showLoading(this.context, false);
				}
			}else{
				UiUtil.showLoading(this.context, false);
			}
		}
		// A stored error takes precedence even when a non-null result arrives.
		if( error != null ) {
			Loggers.e(logTag + Manifest.decode("") + apiData.getName() + tag +
					SPref.decode(""), error);
			if (callback != null) {
				callback.onHandleError(apiData, tag, error);
			}
			// Returns before instances.remove, so the entry stays until a later sendRequest with
			// the same key replaces it.
			return;
		}
		if(result == null) {
			Loggers.d(logTag + Manifest.decode("") + apiData.getName() + SPref.decode(""));
			if (callback != null) {
				callback.onHandleError(apiData, tag, new Throwable(Manifest.decode("")));
			}
			return;
		}
		logResponse(SPref.decode(""), result);
		// Set before the return code is read below.
		apiData.setResponseJson(result);

		// 서버 리턴 코드 공통 처리
		String code = apiData.getRetCode();

		// 처리 분기
		if (Manifest.decode("").equals(code)) {
			if (callback != null) {
				callback.onHandleResponseBody(apiData, tag);
			}
		} else {
			Loggers.d(logTag + SPref.decode("") + apiData.getName() +
					Manifest.decode(""));
			if (callback != null) {
				callback.onHandleError(apiData, tag,
						new Throwable(SPref.decode("")));
			}
		}
		// Only the success and non-matching-code paths reach this removal.
		instances.remove(key);
	}

	/**
	 * Writes the JSON text to a file in the external storage root, deleting any older file of that
	 * name first.
	 */
	private void saveResponseToFile( String fileName, JSONObject result ){
        File debugFile = new File(Environment.getExternalStorageDirectory().toString(),
                fileName + Manifest.decode(""));

		if( debugFile.exists() ){
			debugFile.delete();
		}

		try {
			debugFile.createNewFile();

			BufferedWriter buf = new BufferedWriter(new FileWriter(debugFile));
			buf.write(result.toString());
			buf.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void logResponse( String inscription, JSONObject result ){
		if( result != null ) {
			Loggers.d( inscription + Manifest.decode("") + result.toString());
		}
	}
	
	public AsyncTask.Status getStatus(){
		// jsonUrl is assigned only inside execute's try block.
		return jsonUrl.getStatus();
	}
}
