package com.quarenex.wallet.common.network.data;

import android.os.Build;

import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.NetworkManager;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ALHFM142 extends ALLTData {

	public boolean push_agm_f() {
		return SHPlugin.xorDecode("").equals(getDataString(AppData.decodeString("")));
	}

	/**
	 * 서버에서 내려 받은 CltVer 을 리턴 한다.
	 */
	public String clt_ver() {
		return getDataString(SHPlugin.xorDecode(""));
	}

	/**
	 * 서버에서 내려 받은 web_ver 을 리턴 한다.
	 */
	public String web_ver() {
		return getDataString(AppData.decodeString(""));
	}

	/**
	 * 강제 업데이트 여부 결과를 리턴 한다.
	 */
	public boolean forceUpdate() {
		return AppData.decodeString("").equals(getDataString(SHPlugin.xorDecode("")));
	}


	/**
	 * 수동 업데이트 여부
	 */
	public boolean manualUpdate(){
		return SHPlugin.xorDecode("").equals(getDataString(AppData.decodeString("")));
	}

	public String dwl_url_2(){
		return getDataString(SHPlugin.xorDecode(""));
	}

	/**
	 * 서버에서 내려 받은 mob_au_gin_cts_key_vl 을 리턴 한다.
	 */
	public String mob_au_gin_cts_key_vl() {
		return getDataString(AppData.decodeString(""));
	}

	/**
	 * endPopData 을 리턴 한다.
	 */
	public String endPopData() {
		return getDataString(SHPlugin.xorDecode(""));
	}

	/**
	 * 서버 버전 확인을 요청한다.
	 * @param activity
	 */
	public static void appServerVersion(BaseActivity activity) {
		final ALHFM142 requestData = new ALHFM142();
		requestData.putOsCcd();
		requestData.putCltVer();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			requestData.putScreenSize(activity);
		}
		requestData.putAppAdId();
		NetworkManager.sendRequest(activity, requestData, AppData.decodeString(""));
	}

	/**
	 * 푸쉬 설정을 체크 한다.
	 * @param activity
	 */
	public static void checkPushSet(BaseActivity activity) {
		final ALHFM142 requestData = new ALHFM142();
		NetworkManager.sendRequest(activity, requestData, AppData.decodeString(""));
	}

	/**
	 * 푸쉬 설정값을 서버에 저장 한다.
	 * @param activity
	 * @param isAgree = true : 푸쉬 설정
	 * 	@param isAgree = false : 푸쉬 해지
	 */
	public static void pushSet(final BaseActivity activity, boolean isAgree) {
		final ALHFM142 requestData = new ALHFM142();
		requestData.put(AppData.decodeString(""), isAgree ? SHPlugin.xorDecode("") : AppData.decodeString(""));
		requestData.putPushKey();
		requestData.putOsCcd();
		requestData.putCltVer();
		requestData.putOsVer();
		requestData.put(SHPlugin.xorDecode(""), ALLTUtil.getPhoneNumber());
		NetworkManager.sendRequest(activity, requestData, AppData.decodeString(""));
	}

	/**
	 * 자동 로그인 설정 여부를  저장 한다.
	 * @param okHttpResponseCallback
	 * @param isAgree = true : 자동 로그인 설정
	 * 	@param isAgree = false : 자동 로그인 해지
	 */
	public static void autoLoginSet(NetworkCallback okHttpResponseCallback, boolean isAgree) {
		final ALHFM142 requestData = new ALHFM142();
		requestData.put(AppData.decodeString(""), isAgree ? SHPlugin.xorDecode("") : AppData.decodeString(""));
		requestData.putDeviceId();
		NetworkManager.sendRequest(okHttpResponseCallback, requestData, SHPlugin.xorDecode(""));
	}

	/**
	 * 로그 아웃을 요청 한다.
	 * @param okHttpResponseCallback
	 */
	public static void logout(NetworkCallback okHttpResponseCallback) {
		final ALHFM142 requestData = new ALHFM142();
		NetworkManager.sendRequest(okHttpResponseCallback, requestData, AppData.decodeString(""));
	}

	/**
	 * 네비 게이션 정보를 요청 한다.
	 * @param okHttpResponseCallback
	 */
	public static void navigationCodes(NetworkCallback okHttpResponseCallback ) {
		final ALHFM142 requestData = new ALHFM142();
		NetworkManager.sendRequest(okHttpResponseCallback, requestData, SHPlugin.xorDecode(""));
	}

	/**
	 * device id, 버전, OS 정보를 서버에 보내 HMAC 을 요청한다.
	 * @param okHttpResponseCallback
	 */
	public static void requestHMAC(NetworkCallback okHttpResponseCallback) {
		final ALHFM142 requestData = new ALHFM142();
		requestData.putDeviceId();
		requestData.putCltVer();
		requestData.putOsCcd();
		NetworkManager.sendRequest(okHttpResponseCallback, requestData, SHPlugin.xorDecode(""));
	}

	public static void requestValidateHMAC(NetworkCallback okHttpResponseCallback, String hmacCheckVl) {
		final ALHFM142 requestData = new ALHFM142();
		requestData.putDeviceId();
		requestData.putCltVer();
		requestData.putOsCcd();
		requestData.put(AppData.decodeString(""), hmacCheckVl);
		NetworkManager.sendRequest(okHttpResponseCallback, requestData, SHPlugin.xorDecode(""));
	}

	/**
	 * 폰인증 결과를 보낸다.
	 * @param okHttpResponseCallback
	 */
	public static void requestPhoneInteResult(NetworkCallback okHttpResponseCallback){
		final ALHFM142 requestData = new ALHFM142();
		requestData.put(SHPlugin.xorDecode(""), AppData.decodeString(""));
		requestData.put(SHPlugin.xorDecode(""), ShApplication.getVersionName());
		requestData.put(AppData.decodeString(""), SHPlugin.xorDecode(""));

		NetworkManager.sendRequest(okHttpResponseCallback, requestData, AppData.decodeString(""));
	}

	public String ran_ky(){
		return getDataString(AppData.decodeString(""));
	}

	public List<String> althPgmId() {
		JSONArray jsonArray = getDataArray(SHPlugin.xorDecode(""));
		List<String> result = new ArrayList<String>();
		int size = jsonArray.length();
		for (int i = 0; i < size; i++) {
			try {
				result.add(jsonArray.getString(i));
			} catch (JSONException e) {

			}
		}

		return result;
	}

	public List<String> althPgmLevVl(){
		JSONArray jsonArray = getDataArray(SHPlugin.xorDecode(""));
		List<String> result = new ArrayList<String>();
		int size = jsonArray.length();
		for (int i = 0; i < size; i++) {
			try {
				result.add(jsonArray.getString(i));
			} catch (JSONException e) {

			}
		}

		return result;
	}


}
