/*
 * Builds find-ID, password-reset and app-card lookup requests, and reads membership fields from
 * the reply. The builders fill a new ALHFM146 under keys from AppData.decodeString and
 * WebBridge.decode, map two booleans to decoded strings, and call NetworkManager.sendRequest.
 * findId and findId1 take the same parameters but differ in what they pass to sendRequest. findId
 * passes a BaseActivity where findId1 passes a NetworkCallback. The two also take their keys, flag
 * strings and third argument from opposite decoders.
 */
package com.quarenex.wallet.common.network.data;

import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.NetworkManager;
import com.quarenex.wallet.common.util.AppData;

public class ALHFM146 extends ALLTData {
    public boolean card_mem_yn() {
        // The decoded constant is the receiver of equals, so a null from getDataString yields
        // false instead of throwing.
        return AppData.decodeString("").equals(getDataString(WebBridge.decode("")));
    }

    public boolean hp_mem_yn() {
        return AppData.decodeString("").equals(getDataString(WebBridge.decode("")));
    }

    public String mem_id() {
        return getDataString(AppData.decodeString(""));
    }

    /**
     * tenthValue is stored after the first flag rather than in parameter order. All ten values are
     * Strings, so the compiler cannot catch misordered arguments at a call site.
     */
    public static void findId(BaseActivity act, String simpleAuthNo, String secondValue, String phone, String fourthValue, String authNo, String sixthValue, String seventhValue, String eighthValue, String ninthValue, String tenthValue, boolean firstFlag, boolean secondFlag) {
        ALHFM146 findIdRequest = new ALHFM146();
        findIdRequest.put(AppData.decodeString(""), simpleAuthNo);
        findIdRequest.put(WebBridge.decode(""), secondValue);
        findIdRequest.put(AppData.decodeString(""), phone);
        findIdRequest.put(WebBridge.decode(""), fourthValue);
        findIdRequest.put(AppData.decodeString(""), authNo);
        findIdRequest.put(WebBridge.decode(""), sixthValue);
        findIdRequest.put(AppData.decodeString(""), seventhValue);
        findIdRequest.put(WebBridge.decode(""), eighthValue);
        findIdRequest.put(AppData.decodeString(""), ninthValue);
        // The WebBridge string is the default and the AppData string replaces it only when the
        // flag is true; the second flag follows the same pattern.
        String firstFlagValue = WebBridge.decode("");
        if (firstFlag) {
            firstFlagValue = AppData.decodeString("");
        }
        findIdRequest.put(WebBridge.decode(""), firstFlagValue);
        findIdRequest.put(AppData.decodeString(""), tenthValue);
        String secondFlagValue = WebBridge.decode("");
        if (secondFlag) {
            secondFlagValue = AppData.decodeString("");
        }
        findIdRequest.put(WebBridge.decode(""), secondFlagValue);
        // The activity itself is handed to sendRequest in place of a separate callback object.
        NetworkManager.sendRequest(act, findIdRequest, AppData.decodeString(""));
    }

    /**
     * Sends just the phone and one extra value, with no flags and no shared device fields.
     */
    public static void passwordReset(BaseActivity act, String phone, String value) {
        ALHFM146 findIdRequest = new ALHFM146();
        findIdRequest.put(WebBridge.decode(""), phone);
        findIdRequest.put(AppData.decodeString(""), value);
        NetworkManager.sendRequest(act, findIdRequest, WebBridge.decode(""));
    }

    /**
     * Same field sequence as findId, including tenthValue placed after the first flag, but every
     * key and flag string comes from the decoder findId does not use at that position.
     */
    public static void findId1(NetworkCallback callback, String simpleAuthNo, String secondValue, String phone, String fourthValue, String authNo, String sixthValue, String seventhValue, String eighthValue, String ninthValue, String tenthValue, boolean firstFlag, boolean secondFlag) {
        ALHFM146 findIdRequest = new ALHFM146();
        findIdRequest.put(WebBridge.decode(""), simpleAuthNo);
        findIdRequest.put(AppData.decodeString(""), secondValue);
        findIdRequest.put(WebBridge.decode(""), phone);
        findIdRequest.put(AppData.decodeString(""), fourthValue);
        findIdRequest.put(WebBridge.decode(""), authNo);
        findIdRequest.put(AppData.decodeString(""), sixthValue);
        findIdRequest.put(WebBridge.decode(""), seventhValue);
        findIdRequest.put(AppData.decodeString(""), eighthValue);
        findIdRequest.put(WebBridge.decode(""), ninthValue);
        // Here the AppData string is the default and the WebBridge string is used only when the
        // flag is true, the reverse of findId.
        String firstFlagValue = AppData.decodeString("");
        if (firstFlag) {
            firstFlagValue = WebBridge.decode("");
        }
        findIdRequest.put(AppData.decodeString(""), firstFlagValue);
        findIdRequest.put(WebBridge.decode(""), tenthValue);
        String secondFlagValue = AppData.decodeString("");
        if (secondFlag) {
            secondFlagValue = WebBridge.decode("");
        }
        findIdRequest.put(AppData.decodeString(""), secondFlagValue);
        NetworkManager.sendRequest(callback, findIdRequest, WebBridge.decode(""));
    }

    public static void appCardCheckFind(NetworkCallback network, String value) {
        ALHFM146 findIdRequest = new ALHFM146();
        // A single caller value is stored; the reply reaches the given callback.
        findIdRequest.put(WebBridge.decode(""), value);
        NetworkManager.sendRequest(network, findIdRequest, AppData.decodeString(""));
    }
}
