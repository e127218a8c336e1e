/*
 * Builds the form parameters for the push REST endpoints and passes each request to
 * PushRestAsyncTask, together with the controller, the endpoint and a callback. Every public
 * method begins with a token request whose callback is a wrapper object built from this
 * controller, the caller's arguments and the caller's callback. The static call* methods forward
 * to the private request methods, so code outside the class can trigger them given a controller
 * instance. The stored context is the only state; it is used for a storage lookup and is returned
 * by getContext.
 */
package com.quarenex.wallet.push;

import android.content.Context;

import com.priretec.PushCallbackForwarder;
import com.priretec.PushRegisterCallback;
import com.priretec.PushRestCallbackWrapper;
import com.priretec.PushRestAsyncTask;
import com.quarenex.wallet.common.db.model.AlarmData;

import java.util.LinkedHashMap;

import m.client.push.library.utils.PushUtils;

import org.json.JSONObject;

public class PushRestAPIController implements PushConstant {
	
	/**
	 * Held exactly as passed to the constructor; requestToken reads a stored value through it, and
	 * getContext hands it to other classes.
	 */
	private Context context;
	
	/*******************************************************************************************************
	* 외부 콜백 클래스에서 사용하는 접근 메소드
	*******************************************************************************************************/
	
	public static Context getContext(PushRestAPIController controller) {
		return controller.context;
	}
	
	public static void callRequestPushAgree(PushRestAPIController controller, String userId, Callback callback) {
		controller.requestPushAgree(userId, callback);
	}
	
	public static void callRequestPushBodymsg(PushRestAPIController controller, String userId, String alarmMsgUid, Callback callback) {
		controller.requestPushBodymsg(userId, alarmMsgUid, callback);
	}
	
	public static void callRequestRegisterPushAgree(PushRestAPIController controller, String userId, String ynAgree, String message, Callback callback) {
		controller.requestRegisterPushAgree(userId, ynAgree, message, callback);
	}
	
	public PushRestAPIController(Context context) {
		this.context = context;
	}
	
	/**
	 * Requests report back through these two methods, each tagged with an api id string; success
	 * carries a JSONObject, failure a message.
	 */
	public interface Callback {
		void onSuccess(String apiId, JSONObject data);
		void onError(String apiId, String message);
	}
	
	/*******************************************************************************************************
	* 토큰 발급요청
	*******************************************************************************************************/
	private void requestToken(Callback callback) {
		// Map::Parameter
		LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
		
		// The token request sends three fields: a fixed value, the id from PushPreference, and a
		// value read from PushUtils storage through the held context. LinkedHashMap keeps the
		// fields in insertion order when iterated.
		pairs.put(AlarmData.decodeString(""), AlarmData.decodeString("")); 
		pairs.put(AlarmData.decodeString(""), PushPreference.getRC_GIN_ID());
		pairs.put(AlarmData.decodeString(""), 
				PushUtils.getStringFromStorage(AlarmData.decodeString(""), context));
		
		// 호출
		executeRequest(PushURL.REQUEST_TOKEN, pairs, callback);
	}
	
	/*******************************************************************************************************
	* 수신동의정보 조회
	*******************************************************************************************************/
	private void requestPushAgree(String userId, Callback callback) {
		// Map::Parameter
		LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
		
		// User id, a fixed value and the PushPreference id form the common prefix repeated by
		// every user-level request below; endpoint-specific fields are appended after it.
		pairs.put(AlarmData.decodeString(""), userId);
		pairs.put(AlarmData.decodeString(""), AlarmData.decodeString("")); 
		pairs.put(AlarmData.decodeString(""), PushPreference.getRC_GIN_ID());
		
		// 호출
		executeRequest(PushURL.RETRIEVE_PUSH_AGREE, pairs, callback);
	}
		
	private void requestRegisterPushAgree(String userId, String ynAgree, String message, Callback callback) {
		// Map::Parameter
		LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
		
		pairs.put(AlarmData.decodeString(""), userId);
		pairs.put(AlarmData.decodeString(""), AlarmData.decodeString("")); 
		pairs.put(AlarmData.decodeString(""), PushPreference.getRC_GIN_ID());

		// ynAgree and message are put in as given, so null values go into the map unchanged.
		pairs.put(AlarmData.decodeString(""), ynAgree);
		pairs.put(AlarmData.decodeString(""), message);
		
		// 호출
		executeRequest(PushURL.REGISTER_PUSH_AGREE, pairs, callback);
	}
	
	private void requestPushBodymsg(String userId, String alarmMsgUid, Callback callback) {
		// Map::Parameter
		LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
		
		pairs.put(AlarmData.decodeString(""), userId);
		pairs.put(AlarmData.decodeString(""), AlarmData.decodeString("")); 
		pairs.put(AlarmData.decodeString(""), PushPreference.getRC_GIN_ID());

		// alarmMsgUid is the only field added beyond the common prefix.
		pairs.put(AlarmData.decodeString(""), alarmMsgUid);
		
		// 호출
		executeRequest(PushURL.RETRIEVE_PUSH_BODYMSG, pairs, callback);
	}
		
	private void requestPushListUnread(String userId, String partnerId, Callback callback) {
		// Map::Parameter
		LinkedHashMap<String, String> pairs = new LinkedHashMap<String, String>();
		
		pairs.put(AlarmData.decodeString(""), userId);
		pairs.put(AlarmData.decodeString(""), AlarmData.decodeString("")); 
		pairs.put(AlarmData.decodeString(""), PushPreference.getRC_GIN_ID());

		// partnerId is appended after the common prefix in the same way.
		pairs.put(AlarmData.decodeString(""), partnerId);
				
		// 호출
		executeRequest(PushURL.RETRIEVE_PUSH_LIST_UNREAD, pairs, callback);
	}
	
	private void executeRequest(final PushURL url, final LinkedHashMap<String, String> params, final Callback callback) {
		
		// A new task object is built for each call and started at once. This method returns
		// without waiting, so results reach the caller only through the callback, and separate
		// calls have no guaranteed order.
		new PushRestAsyncTask(this, url, params, callback).execute();		
	}

	/*******************************************************************************************************
	* public 메소드 (모두 토큰 발급을 먼저 요청한다)
	*******************************************************************************************************/
	

	public void retrievePushAgree(Callback callback) {
		// The caller's callback is not passed on directly; it is wrapped together with this
		// controller, so the wrapper receives the token reply.
		requestToken(new PushRestCallbackWrapper(this, callback));
	}
	
	public void registerPushAgree(String userId, String message, Callback callback) {
		// userId and message travel inside the forwarder object rather than in the token request,
		// which is identical for all three public methods.
		requestToken(new PushCallbackForwarder(this, userId, message, callback));
	}
	
	public void retrievePushBodymsg(String alarmMsgUid, Callback callback) {
		// alarmMsgUid is likewise held by the wrapper, not sent with the token request.
		requestToken(new PushRegisterCallback(this, alarmMsgUid, callback));		
	}
	
}
