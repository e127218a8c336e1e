/*
 * Callback for SettingActivity's push-agreement requests, routed by request tag. A retrieve reply
 * passes the agreement flag to the web page and stores it. A register reply stores it, registers
 * or unregisters the push service, and shows a dated confirmation dialog. Replies with other tags
 * are ignored.
 */
package com.priretec;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.dialog.CustomDialog;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.push.PushData;
import com.quarenex.wallet.push.PushPreference;
import com.quarenex.wallet.push.PushRestAPIController;
import com.quarenex.wallet.push.PushURL;
import com.quarenex.wallet.setting.SettingActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import m.client.push.library.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SettingActivity 푸시 동의 조회/등록 Callback
 */
public class PushAgreeCallback implements PushRestAPIController.Callback {

    private final SettingActivity settingActivity;

    public PushAgreeCallback(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onSuccess(String tag, JSONObject jsonObject) {
        try {
            if (PushURL.RETRIEVE_PUSH_AGREE.getTag().equals(tag)) {
                // getString throws JSONException if the key is absent. The catch below then logs
                // it, and nothing is stored or sent.
                String gefValue = jsonObject.getString(PushData.xorDecode(""));
                // The web page gets the flag before it is saved locally.
                settingActivity.getWebBridge().call(AppData.decodeString(""), gefValue);
                PushPreference.setGE_F(gefValue);

            } else if (PushURL.REGISTER_PUSH_AGREE.getTag().equals(tag)) {
                String gefValue = jsonObject.getString(PushData.xorDecode(""));
                PushPreference.setGE_F(gefValue);
                String title = settingActivity.getString(R.string.setting_agreement_message_title);
                // The pattern is decoded at run time and formats today's date in the default
                // locale. That date fills the message below.
                SimpleDateFormat format = new SimpleDateFormat(AppData.decodeString(""));
                String todayDate = format.format(Calendar.getInstance().getTime());
                String text;

                JSONObject postData = new JSONObject();
                postData.put(AppData.decodeString(""), PushPreference.getRC_GIN_ID());
                // The second field is always sent as an empty string; the first carries the stored
                // ID from PushPreference.
                postData.put(PushData.xorDecode(""), "");
                // Only the decoded agree value registers; any other flag, including an unexpected
                // one, unregisters.
                if (PushData.xorDecode("").equals(gefValue)) {
                    text = settingActivity.getString(R.string.setting_agreement_yes_message, todayDate);
                    PushManager.getInstance().registerServiceAndUser(ShApplication.getContext(), postData);
                } else {
                    text = settingActivity.getString(R.string.setting_agreement_no_message, todayDate);
                    PushManager.getInstance().unregisterPushService(ShApplication.getContext(), postData);
                }

                // The dialog has only a confirm button, and it is shown after the push service
                // call.
                CustomDialog d = new CustomDialog(settingActivity,
                        title, text, null, null, null, null,
                        null,
                        settingActivity.getString(R.string.common_confirm),
                        null, null, false, null, true);
                d.show();
            }
        } catch (JSONException e) {
            Loggers.d(tag + AppData.decodeString("") + e.getMessage());
        }
    }

    @Override
    public void onError(String tag, String jsonMessage) {
        // Errors are only logged; nothing is stored or shown.
        Loggers.d(tag + AppData.decodeString("") + jsonMessage);
    }
}
