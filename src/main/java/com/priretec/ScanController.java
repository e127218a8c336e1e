package com.priretec;

import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.login.LoginEndHandler;
import com.quarenex.wallet.push.PushData;
import com.quarenex.wallet.push.PushPreference;
import com.quarenex.wallet.push.PushRestAPIController;

import m.client.push.library.PushManager;

import org.json.JSONObject;

/**
 * LoginEndHandler 최초 로그인 후 푸시 동의 조회 Callback
 */
public class ScanController implements PushRestAPIController.Callback {

    private final LoginEndHandler loginEndHandler;

    public ScanController(LoginEndHandler loginEndHandler) {
        this.loginEndHandler = loginEndHandler;
    }

    @Override
    public void onSuccess(String tag, JSONObject jsonObject) {
        try {
            String gefValue = jsonObject.getString(PushData.xorDecode(""));
            PushPreference.setGE_F(gefValue);
            if (AppData.decodeString("").equals(gefValue)) {
                JSONObject jsonObjectUserInfos = new JSONObject();
                jsonObjectUserInfos.put(AppData.decodeString(""), PushPreference.getRC_GIN_ID());
                jsonObjectUserInfos.put(AppData.decodeString(""), "");
                PushManager.getInstance().registerServiceAndUser(ShApplication.getContext(), jsonObjectUserInfos);
            }
        } catch (Exception e) {
            Loggers.e("", new StringBuilder().insert(0, AppData.decodeString("")).append(e).toString());
        }
        LoginEndHandler.requestNotifyIfComplete(loginEndHandler);
    }

    @Override
    public void onError(String tag, String jsonMessage) {
        Loggers.d(tag + AppData.decodeString("") + jsonMessage);
        LoginEndHandler.requestNotifyIfComplete(loginEndHandler);
    }
}
