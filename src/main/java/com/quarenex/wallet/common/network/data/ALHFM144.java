/*
 * Builds outgoing requests for phone, credit-card and member authentication, and reads fields back
 * out of a reply of the same type. Each static builder creates a fresh ALHFM144 and stores the
 * caller's values under keys returned by AlarmData.decodeString and PushMessage.decode. Boolean
 * arguments are turned into one of two decoded strings before they are stored. The filled object
 * then goes to NetworkManager.sendRequest together with the callback and a decoded third argument.
 * The instance methods only read through getDataString, so they are meant for an instance that
 * holds reply data, and no state is shared between calls.
 */
package com.quarenex.wallet.common.network.data;

import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.NetworkManager;

public class ALHFM144 extends ALLTData {
    /**
     * Neither boolean is sent as true or false: each one picks between a default decoded string
     * and an alternative, so every field the request carries is a string.
     */
    public static void requestPhoneAuthNumber(NetworkCallback callback, String firstValue, boolean firstFlag, String secondValue, String thirdValue, String fourthValue, boolean secondFlag) {
        ALHFM144 authRequest = new ALHFM144();
        authRequest.put(AlarmData.decodeString(""), firstValue);
        // The default is assigned first and replaced only when the flag is true, so passing false
        // always sends the default string.
        String firstFlagValue = PushMessage.decode("");
        if (firstFlag) {
            firstFlagValue = AlarmData.decodeString("");
        }
        authRequest.put(PushMessage.decode(""), firstFlagValue);
        authRequest.put(AlarmData.decodeString(""), secondValue);
        authRequest.put(PushMessage.decode(""), thirdValue);
        authRequest.put(AlarmData.decodeString(""), fourthValue);
        String secondFlagValue = PushMessage.decode("");
        if (secondFlag) {
            secondFlagValue = AlarmData.decodeString("");
        }
        authRequest.put(PushMessage.decode(""), secondFlagValue);
        NetworkManager.sendRequest(callback, authRequest, AlarmData.decodeString(""));
    }

    public String so_uqe_n() {
        return getDataString(AlarmData.decodeString(""));
    }

    /**
     * The key order and the choice of decoder differ from requestPhoneAuthNumber: authCode and
     * sixthValue are put before fourthValue, and the flag defaults come from the other decoder. A
     * change made to one of these builders therefore does not carry over to the other.
     */
    public static void checkPhoneAuthNumber(NetworkCallback callback, String firstValue, boolean firstFlag, String secondValue, String thirdValue, String fourthValue, boolean secondFlag, String authCode, String sixthValue) {
        ALHFM144 authRequest = new ALHFM144();
        authRequest.put(PushMessage.decode(""), firstValue);
        String firstFlagValue = AlarmData.decodeString("");
        // As in requestPhoneAuthNumber, false keeps the default assigned just above and true swaps
        // in the other decoded string.
        if (firstFlag) {
            firstFlagValue = PushMessage.decode("");
        }
        authRequest.put(AlarmData.decodeString(""), firstFlagValue);
        authRequest.put(PushMessage.decode(""), secondValue);
        authRequest.put(AlarmData.decodeString(""), thirdValue);
        authRequest.put(PushMessage.decode(""), authCode);
        authRequest.put(AlarmData.decodeString(""), sixthValue);
        authRequest.put(PushMessage.decode(""), fourthValue);
        String secondFlagValue = AlarmData.decodeString("");
        if (secondFlag) {
            secondFlagValue = PushMessage.decode("");
        }
        authRequest.put(AlarmData.decodeString(""), secondFlagValue);
        NetworkManager.sendRequest(callback, authRequest, PushMessage.decode(""));
    }

    /**
     * Ten string values are stored in parameter order, followed by the two flags. Every one of
     * these parameters is a String, so arguments swapped at a call site still compile and are sent
     * under the wrong keys.
     */
    public static void creditCardAuth(NetworkCallback callback, String authCode, String secondValue, String thirdValue, String fourthValue, String fifthValue, String sixthValue, String seventhValue, String eighthValue, String ninthValue, String tenthValue, boolean firstFlag, boolean secondFlag) {
        ALHFM144 authRequest = new ALHFM144();
        authRequest.put(AlarmData.decodeString(""), authCode);
        authRequest.put(PushMessage.decode(""), secondValue);
        authRequest.put(AlarmData.decodeString(""), thirdValue);
        authRequest.put(PushMessage.decode(""), fourthValue);
        authRequest.put(AlarmData.decodeString(""), fifthValue);
        authRequest.put(PushMessage.decode(""), sixthValue);
        authRequest.put(AlarmData.decodeString(""), seventhValue);
        authRequest.put(PushMessage.decode(""), eighthValue);
        authRequest.put(AlarmData.decodeString(""), ninthValue);
        authRequest.put(PushMessage.decode(""), tenthValue);
        // The first flag defaults to the AlarmData string and the second to the PushMessage
        // string, so the two flags do not share one default.
        String firstFlagValue = AlarmData.decodeString("");
        if (firstFlag) {
            firstFlagValue = PushMessage.decode("");
        }
        authRequest.put(AlarmData.decodeString(""), firstFlagValue);
        String secondFlagValue = PushMessage.decode("");
        if (secondFlag) {
            secondFlagValue = AlarmData.decodeString("");
        }
        authRequest.put(PushMessage.decode(""), secondFlagValue);
        NetworkManager.sendRequest(callback, authRequest, AlarmData.decodeString(""));
    }

    public boolean card_mem_yn() {
        // The decoded constant is the receiver of equals, so if getDataString returns null the
        // result is false rather than a NullPointerException.
        return PushMessage.decode("").equals(getDataString(AlarmData.decodeString("")));
    }

    public boolean hp_mem_yn() {
        // This uses the same comparison as card_mem_yn against its own decoded key, so a missing
        // field also reads as false here.
        return PushMessage.decode("").equals(getDataString(AlarmData.decodeString("")));
    }

    public String mem_id() {
        return getDataString(PushMessage.decode(""));
    }

    /**
     * Carries only the code and one extra value; no flags or further fields are added.
     */
    public static void memberAuth(NetworkCallback callback, String authCode, String value) {
        ALHFM144 authRequest = new ALHFM144();
        authRequest.put(PushMessage.decode(""), authCode);
        authRequest.put(AlarmData.decodeString(""), value);
        NetworkManager.sendRequest(callback, authRequest, PushMessage.decode(""));
    }

    public String appc_ts_id() {
        return getDataString(PushMessage.decode(""));
    }

    public String appc_st_n() {
        return getDataString(PushMessage.decode(""));
    }

    public String appc_qip_apc_uqe_vl() {
        return getDataString(AlarmData.decodeString(""));
    }

    public static void appCardRequest(NetworkCallback callback) {
        // This method puts no fields, so the request carries only what a new ALHFM144 holds by
        // default.
        NetworkManager.sendRequest(callback, new ALHFM144(), AlarmData.decodeString(""));
    }

    public static void appCardCheckAuth(NetworkCallback callback, String authCode) {
        ALHFM144 authRequest = new ALHFM144();
        // A single field holds the code; the reply is delivered through the callback passed in.
        authRequest.put(AlarmData.decodeString(""), authCode);
        NetworkManager.sendRequest(callback, authRequest, PushMessage.decode(""));
    }
}
