/*
 * Callback for the push-agreement retrieve request at login end. It stores the returned flag. If
 * the flag is the agree value, it registers the push service with the stored user ID; any other
 * value calls onNotAgreed. That method does nothing here, and RegisterServiceCallback overrides it
 * to open PushAgreementActivity.
 */
package com.priretec;

import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.login.LoginEndHandler;
import com.quarenex.wallet.push.PushData;
import com.quarenex.wallet.push.PushPreference;
import com.quarenex.wallet.push.PushRestAPIController;
import com.quarenex.wallet.push.PushURL;

import m.client.push.library.PushManager;

import org.json.JSONObject;

/**
 * LoginEndHandler 푸시 동의 조회 Callback (저장된 고객 정보가 없을 때)
 */
public class ScanController implements PushRestAPIController.Callback {
    public final LoginEndHandler handler;

    public ScanController(LoginEndHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String apiId, JSONObject data) {
        // Responses with any other tag are ignored, so nothing is stored.
        if (!PushURL.RETRIEVE_PUSH_AGREE.getTag().equals(apiId)) {
            return;
        }
        try {
            // If the key is missing, getString throws and the catch logs it. The flag is not
            // stored and no registration happens.
            String flag = data.getString(PushData.xorDecode(""));
            // Stored before the branch, so a not-agreed flag is kept too.
            PushPreference.setGE_F(flag);
            if (AppData.decodeString("").equals(flag)) {
                JSONObject userInfos = new JSONObject();
                userInfos.put(AppData.decodeString(""), PushPreference.getRC_GIN_ID());
                // The second field is sent empty; only the stored ID identifies the user.
                userInfos.put(AppData.decodeString(""), "");
                PushManager.getInstance().registerServiceAndUser(ShApplication.getContext(), userInfos);
            } else {
                onNotAgreed();
            }
        } catch (Exception e) {
            // The log text is a decoded prefix followed by the exception.
            Loggers.e("", new StringBuilder().insert(0, AppData.decodeString("")).append(e).toString());
            e.printStackTrace();
        }
    }

    /**
     * Hook for the not-agreed case; subclasses override it to react.
     */
    protected void onNotAgreed() {
    }

    @Override
    public void onError(String apiId, String message) {
        // Request failures are only logged; no flag is stored.
        Loggers.d(apiId + AppData.decodeString("") + message);
    }
}
