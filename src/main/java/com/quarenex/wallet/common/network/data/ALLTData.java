package com.quarenex.wallet.common.network.data;

import android.app.Activity;
import android.os.Build;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ALLT 통신 데이터 객체
 */
public abstract class ALLTData {

    public static final String RET_CODE_SUCCESS = AuthDeviceHelper.decodeString("");    // 성공
    public static final String RET_CODE_FAIL = Manifest.decode("");                       // 오류
    public static final String RET_CODE_SESSION_TERMINATED = AuthDeviceHelper.decodeString("");    // 재로그인 필요

    private Map<String, String> requestData;
    private String responseString;

    private String retCode;
    private String retMsg;
    private JSONObject responseJson;

    private JSONArray responseArray;

    private JSONObject dataJson;
    private JSONObject responseEndPopup;
    private String introImageUrl;

    public ALLTData() {
        this.requestData = new HashMap<String, String>();
    }

    /**
     * 호출 주소를 리턴한다.
     *
     * @param host 서버호스트명
     * @return 호출주소
     */
    public String getUrlPath(String host) {
        return String.format(Manifest.decode(""), getName(), host);
    }

    /**
     * 전송 데이터 put한다.
     *
     * @param key   키
     * @param value 값
     */
    public void put(String key, String value) {
        requestData.put(key, value);
    }

    /**
     * 디바이스 ID를 설정한다.
     */
    public void putDeviceId() {
        put(Manifest.decode(""), CoUtils.getDeviceUniqueID());
    }

    public void putOsCcd() {
        put(Manifest.decode(""), AuthDeviceHelper.decodeString(""));
    }

    public void putOsVer() {
        put(AuthDeviceHelper.decodeString(""), Integer.toString(Build.VERSION.SDK_INT));
    }

    public void putCltVer() {
        put(AuthDeviceHelper.decodeString(""), ShApplication.getVersionName());
    }

    public void putPinCtsKey() {
        put(AuthDeviceHelper.decodeString(""), CoUtils.getCtsKey());
    }

    public void putModelNm() {
        put(AuthDeviceHelper.decodeString(""), Build.MODEL);
    }

    public void putPushKey() {
        put(Manifest.decode(""), CoUtils.getGCMId());
    }

    public void putScreenSize(Activity mainActivity) {
        put(Manifest.decode(""), CoUtils.getScreenSize(mainActivity));
    }

    public void putAppAdId() {
        put(Manifest.decode(""), ALLTUtil.getAppAdId());
    }

    /**
     * 전송 데이터를 리턴한다.
     *
     * @return 데이터셋
     */
    public Map<String, String> getRequestData() {
        return this.requestData;
    }

    /**
     * 두 개의 ALLTData 객체의 응답을 비교한다.
     *
     * @param alltData 비교객체
     * @return 비교결과
     */
    public boolean isEqualsTo(ALLTData alltData) {
        if (alltData == null)
            return false;
        else
            return responseJson.toString().equals(alltData.responseJson.toString());
    }

    /**
     * 서비스명을 리턴한다.
     *
     * @return 서비스명
     */
    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * 세션이 종료된 경우
     *
     * @return 세션종료 유무
     */
    public boolean sessionTerminated() {
        return AuthDeviceHelper.decodeString("").equals(retCode);
    }

    /**
     * 성공응답 유무를 리턴한다.
     *
     * @return 응답유무
     */
    public boolean successResponse() {
        return Manifest.decode("").equals(retCode);
    }

    /**
     * responses를 파싱한다.
     *
     * @param responseJson responses 오브젝트
     */
    public void setResponseJson(JSONObject responseJson) {
        this.responseJson = responseJson;

        this.retCode = (String) getResponse(AuthDeviceHelper.decodeString(""));
        this.retMsg = (String) getResponse(Manifest.decode(""));
        this.dataJson = (JSONObject) getResponse(AuthDeviceHelper.decodeString(""));
        this.responseArray = (JSONArray) getResponse(Manifest.decode(""));
        this.responseString = (String) getResponse(AuthDeviceHelper.decodeString(""));
        this.responseEndPopup = (JSONObject) getResponse(Manifest.decode(""));
        this.introImageUrl = (String) getResponse(AuthDeviceHelper.decodeString(""));
    }

    /**
     * response를 리턴한다.
     *
     * @param name 응답명
     * @return 응답값
     */
    public Object getResponse(String name) {
        try {
            if (responseJson == null || responseJson.isNull(name))
                return null;
            else
                return responseJson.get(name);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * responses json object를 리턴한다.
     *
     * @return JSONObject
     */
    public JSONObject getResponseJson() {
        return this.responseJson;
    }

    /**
     * 응답코드를 리턴한다.
     *
     * @return 응답코드
     */
    public String getRetCode() {
        return this.retCode;
    }

    /**
     * 오류 메시지를 리턴한다.
     *
     * @return 오류메시지
     */
    public String getRetMsg() {
        if (retMsg == null)
            return Manifest.decode("");
        else
            return retMsg;
    }

    /**
     * 응답name의 String를 리턴한다.
     *
     * @param name 응답name
     * @return 응답값 String
     */
    public String getDataString(String name) {
        try {
            return dataJson.getString(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 응답name의 JSONArray를 리턴한다.
     *
     * @param name 응답명
     * @return 응답값 JSONArray
     */
    public JSONArray getDataArray(String name) {
        try {
            return dataJson.getJSONArray(name);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 응답 오브젝트를 리턴한다.
     *
     * @return 응답데이터 객체
     */
    public JSONObject getDataJson() {
        return this.dataJson;
    }

    /**
     * 응답 문자열을 리턴한다.
     *
     * @return 응답문자열
     */
    public String getResponseString() {
        return this.responseString;
    }

    /**
     * 응답배열을 리턴한다.
     *
     * @return 응답배열
     */
    public JSONArray getResponseArray() {
        return this.responseArray;
    }

    /**
     * 종료팝업 데이터를 리턴한다
     *
     * @return 종료팝업 데이터
     */
    public JSONObject getResponseEndPopup() {
        return this.responseEndPopup;
    }

    /**
     * 인트로 이미지 URI를 가져온다.
     *
     * @return 인트로 이미지
     */
    public String getIntroImageUrl() {
        return this.introImageUrl;
    }
}
