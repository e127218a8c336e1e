/*
 * Builds login, simple-password, device-registration and agreement requests, and reads the fields
 * of a login reply. Each static method fills a new ALHFM145 with caller values under keys from
 * SPref.decodeString and Manifest.decodeString. Most of them also add shared fields through
 * inherited put helpers such as putDeviceId, putCltVer and putOsCcd, then call
 * NetworkManager.sendRequest with the callback and a decoded third argument. When the caller
 * passes a null or empty phone number, several builders fall back to ALLTUtil.getPhoneNumber. Only
 * regDeviceId and regAgreement encrypt the number with SEED_LHWF.randomEncrypt before adding it,
 * and pin_mf_d_cnt turns its reply field into an int.
 */
package com.quarenex.wallet.common.network.data;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.network.NetworkCallback;
import com.quarenex.wallet.common.network.NetworkManager;
import com.quarenex.wallet.common.secretly.SEED_LHWF;
import com.quarenex.wallet.common.util.SPref;

public class ALHFM145 extends ALLTData {
    public String pin_cts_key() {
        return getDataString(SPref.decodeString(""));
    }

    /**
     * The phone number is sent here as plain text with no prefix, unlike regDeviceId, which
     * prefixes the number and encrypts it.
     */
    public static void simplePasswordSet(NetworkCallback network, String password, String value, String phone) {
        ALHFM145 loginRequest = new ALHFM145();
        loginRequest.put(SPref.decodeString(""), password);
        String valueKey = Manifest.decodeString("");
        loginRequest.put(valueKey, value);
        String phoneNumber = phone;
        // The null test comes first so that length() is never called on null; a length below 1
        // means an empty string, which also triggers the fallback.
        if (phoneNumber == null || phoneNumber.length() < 1) {
            phoneNumber = ALLTUtil.getPhoneNumber();
        }
        loginRequest.put(SPref.decodeString(""), phoneNumber);
        // The inherited helpers run after the caller's fields, so all three shared fields are
        // added on every call regardless of the arguments.
        loginRequest.putDeviceId();
        loginRequest.putCltVer();
        loginRequest.putOsCcd();
        NetworkManager.sendRequest(network, loginRequest, Manifest.decodeString(""));
    }

    public static void simplePasswordReset(NetworkCallback network, String onPsNo, String osCcd, String modelName, String cltVer) {
        ALHFM145 loginRequest = new ALHFM145();
        loginRequest.put(SPref.decodeString(""), onPsNo);
        loginRequest.put(Manifest.decodeString(""), osCcd);
        loginRequest.put(SPref.decodeString(""), modelName);
        loginRequest.put(Manifest.decodeString(""), cltVer);
        // The reset path and both login paths that take credentials also call putPinCtsKey, which
        // simplePasswordSet does not.
        loginRequest.putPinCtsKey();
        loginRequest.putDeviceId();
        loginRequest.putOsCcd();
        NetworkManager.sendRequest(network, loginRequest, SPref.decodeString(""));
    }

    public static void simplePasswordLogin(NetworkCallback network, String token) {
        ALHFM145 loginRequest = new ALHFM145();
        // The token is the only caller-supplied field; everything else comes from the inherited
        // helpers.
        loginRequest.put(Manifest.decodeString(""), token);
        loginRequest.putPinCtsKey();
        loginRequest.putDeviceId();
        loginRequest.putCltVer();
        loginRequest.putOsCcd();
        NetworkManager.sendRequest(network, loginRequest, SPref.decodeString(""));
    }

    public static void memberLogin(NetworkCallback network, String password, String osCcd) {
        ALHFM145 loginRequest = new ALHFM145();
        loginRequest.put(SPref.decodeString(""), password);
        loginRequest.put(Manifest.decodeString(""), osCcd);
        loginRequest.putDeviceId();
        loginRequest.putCltVer();
        loginRequest.putOsCcd();
        NetworkManager.sendRequest(network, loginRequest, SPref.decodeString(""));
    }

    public static void autoLogin(NetworkCallback network) {
        ALHFM145 loginRequest = new ALHFM145();
        // No credentials are passed in; the one field not added by a helper is read from
        // CoUtils.getMobCtsKey at call time.
        loginRequest.put(SPref.decodeString(""), CoUtils.getMobCtsKey());
        loginRequest.putDeviceId();
        loginRequest.putCltVer();
        loginRequest.putOsCcd();
        NetworkManager.sendRequest(network, loginRequest, Manifest.decodeString(""));
    }

    public String logon_date() {
        return getDataString(Manifest.decodeString(""));
    }

    public String mem_nm() {
        return getDataString(Manifest.decodeString(""));
    }

    /**
     * Parses the field as a decimal int. A parse failure from null, empty or non-numeric text is
     * caught and yields 0: for example "3" gives 3 and "x" gives 0. As a result, a result of 0
     * cannot be told apart from a missing or malformed field.
     */
    public int pin_mf_d_cnt() {
        int count = 0;
        try {
            count = Integer.parseInt(getDataString(Manifest.decodeString("")));
        }  catch (Exception e) {
        }
        return count;
    }

    public String getClnt_n() {
        return getDataString(SPref.decodeString(""));
    }

    public static void regDeviceId(NetworkCallback network, String phone) {
        String phoneNumber = phone;
        if (phoneNumber == null || phoneNumber.length() < 1) {
            phoneNumber = ALLTUtil.getPhoneNumber();
        }
        // ALLTUtil.getPhoneNumber may still return null, and mapping that to "" keeps the
        // startsWith call below from throwing a NullPointerException.
        if (phoneNumber == null || phoneNumber.equals("")) {
            phoneNumber = "";
        }
        // The number is tested against one decoded string, and when it does not start with it, a
        // decoded string from SPref is prepended. For example, "1234" becomes that SPref value
        // followed by "1234", and an empty number becomes the SPref value alone.
        if (!phoneNumber.startsWith(Manifest.decodeString(""))) {
            String prefix = SPref.decodeString("");
            phoneNumber = prefix + phoneNumber;
        }
        ALHFM145 loginRequest = new ALHFM145();
        // If randomEncrypt throws, the exception is swallowed and the phone field is left out. The
        // request is still sent with the push key, model and OS fields.
        try {
            loginRequest.put(Manifest.decodeString(""), new SEED_LHWF().randomEncrypt(phoneNumber));
        }  catch (Exception e) {
        }
        loginRequest.putPushKey();
        loginRequest.putModelNm();
        loginRequest.putOsCcd();
        NetworkManager.sendRequest(network, loginRequest, SPref.decodeString(""));
    }

    /**
     * Sends seventeen fixed key/value pairs, each made of two decoded constants, then a push
     * setting, the shared fields and, when a number is available, the encrypted phone.
     */
    public static void regAgreement(NetworkCallback network, String phone) {
        String phoneNumber = phone;
        if (phoneNumber == null || phoneNumber.length() < 1) {
            phoneNumber = ALLTUtil.getPhoneNumber();
        }
        ALHFM145 loginRequest = new ALHFM145();
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        loginRequest.put(SPref.decodeString(""), Manifest.decodeString(""));
        boolean isPushOn = CoUtils.getIsPushOn();
        // The SPref string is the default; the Manifest string replaces it only when
        // CoUtils.getIsPushOn reports true.
        String pushValue = SPref.decodeString("");
        if (isPushOn) {
            pushValue = Manifest.decodeString("");
        }
        loginRequest.put(SPref.decodeString(""), pushValue);
        loginRequest.putPushKey();
        loginRequest.putOsCcd();
        loginRequest.putOsVer();
        loginRequest.putCltVer();
        // Here the number is guarded rather than normalised as in regDeviceId. A null or empty
        // number, even after the fallback, means no phone field is sent at all, and no prefix is
        // ever added.
        if (phoneNumber != null && phoneNumber.length() > 0) {
            try {
                loginRequest.put(Manifest.decodeString(""), new SEED_LHWF().randomEncrypt(phoneNumber));
            } catch (Exception e) {
            }
        }
        NetworkManager.sendRequest(network, loginRequest, SPref.decodeString(""));
    }

    /**
     * Stores five caller values only; no device, version or OS helpers are called for this
     * request.
     */
    public static void noMemberAuthCard(NetworkCallback network, String card, String cardAuthNo, String cardPii, String phone, String phoneAuthNo) {
        ALHFM145 loginRequest = new ALHFM145();
        loginRequest.put(Manifest.decodeString(""), card);
        loginRequest.put(SPref.decodeString(""), cardAuthNo);
        loginRequest.put(Manifest.decodeString(""), cardPii);
        loginRequest.put(SPref.decodeString(""), phone);
        loginRequest.put(Manifest.decodeString(""), phoneAuthNo);
        NetworkManager.sendRequest(network, loginRequest, SPref.decodeString(""));
    }

    public static void appCardCheckLogin(NetworkCallback network, String value) {
        ALHFM145 loginRequest = new ALHFM145();
        loginRequest.put(Manifest.decodeString(""), value);
        loginRequest.putDeviceId();
        loginRequest.putCltVer();
        loginRequest.putOsCcd();
        NetworkManager.sendRequest(network, loginRequest, SPref.decodeString(""));
    }

    /**
     * The shared fields are added before the caller's data. The phone number always comes from
     * ALLTUtil.getPhoneNumber, since this builder takes no phone argument.
     */
    public static void appCardSetSimplePassword(NetworkCallback network, String password) {
        ALHFM145 loginRequest = new ALHFM145();
        loginRequest.putDeviceId();
        loginRequest.putCltVer();
        loginRequest.putOsCcd();
        loginRequest.put(Manifest.decodeString(""), ALLTUtil.getPhoneNumber());
        loginRequest.put(SPref.decodeString(""), password);
        NetworkManager.sendRequest(network, loginRequest, Manifest.decodeString(""));
    }
}
