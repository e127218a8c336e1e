/*
 * Converts a response's JSON payload into flat string maps and builds the requests that fetch it.
 * Each getMessageData method reads getDataJson() from ALLTData, copies chosen fields into a new
 * HashMap, and reformats one or two timestamps through the shared pair of date formats. The static
 * senders create a fresh instance, fill request fields with put, and pass it to
 * NetworkManager.sendRequest with the caller's callback, so the reply goes to that callback, not
 * to these methods.
 */
package com.quarenex.wallet.common.network.data;

import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.network.NetworkManager;
import com.quarenex.wallet.common.util.RecycleUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ALHFM141 extends ALLTData {
	/**
	 * Dates are parsed with inputDateFormat and written back out with outputDateFormat. Both
	 * patterns are fixed per instance and shared by all four map builders.
	 */
	private SimpleDateFormat outputDateFormat = new SimpleDateFormat(RecycleUtils.decode(""));
	private SimpleDateFormat inputDateFormat = new SimpleDateFormat(RecycleUtils.decode(""));



	/**
	 * Public array of six decoded keys. Nothing in this class reads it.
	 */
	public String[] keyList = {
			RecycleUtils.decode(""),
			RecycleUtils.decode(""),
			RecycleUtils.decode(""),
			RecycleUtils.decode(""),
			RecycleUtils.decode(""),
			RecycleUtils.decode(""),
	};


	/**
	 * The first put stores a fixed pair that does not come from the JSON, so each map carries a
	 * constant entry beside the copied fields. A missing key or a parse error stops the copying at
	 * the catch below, and the returned map holds only the entries put before that failure.
	 */
	public Map<String, String> getMessageDataOrder() {
		JSONObject jsonData = getDataJson();
		Map<String, String> db = new HashMap<String, String>();
		try {
			db.put(RecycleUtils.decode(""), RecycleUtils.decode(""));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
			// getString throws if the key is absent, and parse throws if the text does not match
			// the input pattern. Either one skips all the remaining puts.
			db.put(RecycleUtils.decode(""), outputDateFormat.format(inputDateFormat.parse(jsonData.getString(RecycleUtils.decode("")))));
			db.put(RecycleUtils.decode(""), blankToEmpty(jsonData.getString(RecycleUtils.decode(""))));
			db.put(RecycleUtils.decode(""), blankToEmpty(jsonData.getString(RecycleUtils.decode(""))));
			db.put(RecycleUtils.decode(""), blankToEmpty(jsonData.getString(RecycleUtils.decode(""))));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}
	public Map<String, String> getMessageDataProduct() {
		JSONObject jsonData = getDataJson();
		Map<String, String> db = new HashMap<String, String>();
		try {
			db.put(RecycleUtils.decode(""), RecycleUtils.decode(""));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
			db.put(RecycleUtils.decode(""), outputDateFormat.format(inputDateFormat.parse(jsonData.getString(RecycleUtils.decode("")))));
			// Both values pass through NetworkInfo.makeUrl before they are stored, so this map
			// holds URLs built from the JSON text rather than the raw strings.
			db.put(RecycleUtils.decode(""), NetworkInfo.makeUrl(jsonData.getString(RecycleUtils.decode(""))));
			db.put(RecycleUtils.decode(""), NetworkInfo.makeUrl(jsonData.getString(RecycleUtils.decode(""))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}
	public Map<String, String> getMessageDataNowDeal() {
		JSONObject jsonData = getDataJson();
		Map<String, String> db = new HashMap<String, String>();
		try {
			db.put(RecycleUtils.decode(""), RecycleUtils.decode(""));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
			db.put(RecycleUtils.decode(""), outputDateFormat.format(inputDateFormat.parse(jsonData.getString(RecycleUtils.decode("")))));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}
	public Map<String, String> getMessageDataInquiry() {
		JSONObject jsonData = getDataJson();
		Map<String, String> db = new HashMap<String, String>();
		try {
			db.put(RecycleUtils.decode(""), RecycleUtils.decode(""));
			db.put(RecycleUtils.decode(""), jsonData.getString(RecycleUtils.decode("")));
			db.put(RecycleUtils.decode(""), blankToEmpty(jsonData.getString(RecycleUtils.decode(""))));
			db.put(RecycleUtils.decode(""), outputDateFormat.format(inputDateFormat.parse(jsonData.getString(RecycleUtils.decode("")))));
			db.put(RecycleUtils.decode(""), blankToEmpty(jsonData.getString(RecycleUtils.decode(""))));
			db.put(RecycleUtils.decode(""), blankToEmpty(jsonData.getString(RecycleUtils.decode(""))));
			db.put(RecycleUtils.decode(""), blankToEmpty(jsonData.getString(RecycleUtils.decode(""))));
			// isNull is true when the key is missing and when it holds JSON null. In both cases
			// the date slot gets an empty string instead of throwing, so the map still has that
			// key.
			if(jsonData.isNull(RecycleUtils.decode(""))){
				db.put(RecycleUtils.decode(""), "");
			}else{
				db.put(RecycleUtils.decode(""), outputDateFormat.format(inputDateFormat.parse(jsonData.getString(RecycleUtils.decode("")))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}
	public Map<String, String> getMessageDataEvent() {
		return null;
	}
	/**
	 * Returns the word unchanged unless it is null or equals one decoded marker value. In those
	 * cases it returns "", so these fields are never stored as null.
	 */
	private String blankToEmpty(String word) {
		if (word != null && !word.equals(RecycleUtils.decode(""))) {
			return word;
		} else {
			return "";
		}
	}
	public String getId() {
		return getDataString(RecycleUtils.decode(""));
	}
	public String urlAr() {
		return getDataString(RecycleUtils.decode(""));
	}

	/**
	 * Puts bizDvcd and then bizNo as request fields. The response is delivered to okApiCallback,
	 * not returned here.
	 */
	public static void getDataMessageKey(NetworkCallback okApiCallback, String bizDvcd, String bizNo) {
		ALHFM141 requestData = new ALHFM141();
		requestData.put(RecycleUtils.decode(""), bizDvcd);
		requestData.put(RecycleUtils.decode(""), bizNo);
		NetworkManager.sendRequest(okApiCallback, requestData, RecycleUtils.decode(""));
	}

	/**
	 * Same flow as above with bizNo as the only field. The reply arrives through okApiCallback.
	 */
	public static void getUrl(NetworkCallback okApiCallback, String bizNo) {
		ALHFM141 requestData = new ALHFM141();
		requestData.put(RecycleUtils.decode(""), bizNo);
		NetworkManager.sendRequest(okApiCallback, requestData, RecycleUtils.decode(""));
	}

}
