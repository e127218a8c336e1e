/*
 * Sends member requests and reads their answer: each static helper fills a new instance's request
 * map with put and hands it, with the activity, to NetworkManager.sendRequest. After the response
 * has been parsed into the inherited fields, duplication_yn reads one flag from the data object.
 */
package com.quarenex.wallet.common.network.data;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.network.NetworkManager;

/**
 * 사용자 회원정보 요청 데이터
 *
 */
public class ALHFM147 extends ALLTData {
    public boolean duplication_yn() {
        // Gives false when the data object or the key is missing, because getDataString then
        // returns null and equals on null is false.
        return Manifest.decode("").equals(getDataString(WebBridge.decode("")));
    }

    public static void checkMemberId(BaseActivity activity, String memberId) {
        ALHFM147 alhfm = new ALHFM147();
        // put writes into a HashMap, so a key that repeats keeps only the last value put under it.
        alhfm.put(Manifest.decode(""), memberId);
        NetworkManager.sendRequest(activity, alhfm, WebBridge.decode(""));
    }

    public static void joinMember(BaseActivity activity, String email, String password, String name) {
        ALHFM147 alhfm = new ALHFM147();
        alhfm.put(Manifest.decode(""), email);
        alhfm.put(WebBridge.decode(""), password);
        alhfm.put(Manifest.decode(""), name);
        // Adds one more entry besides the three user fields before the request map is sent.
        alhfm.putOsCcd();
        NetworkManager.sendRequest(activity, alhfm, WebBridge.decode(""));
    }
}
