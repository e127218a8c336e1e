/*
 * Handles replies from the push REST controller for PushAgreementActivity and tells them apart by
 * tag. A retrieve reply passes the agreement flag to the web page through the bridge and stores it
 * in PushPreference. A register reply compares the flag with one value to choose between
 * registering the service and user or unregistering push. It then stores the flag and shows a
 * dialog with today's date. JSON errors and failed calls are only logged.
 */
package com.priretec;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.dialog.CustomDialog;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.push.PushAgreementActivity;
import com.quarenex.wallet.push.PushData;
import com.quarenex.wallet.push.PushPreference;
import com.quarenex.wallet.push.PushRestAPIController;
import com.quarenex.wallet.push.PushURL;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import m.client.push.library.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PushAgreementActivity 푸시 동의 조회/등록 Callback
 */
public class PushAgreementCallback implements PushRestAPIController.Callback {

    private final PushAgreementActivity pushAgreementActivity;

    public PushAgreementCallback(PushAgreementActivity pushAgreementActivity) {
        this.pushAgreementActivity = pushAgreementActivity;
    }

    @Override
    public void onSuccess(String tag, JSONObject jsonObject) {
        try {
            // A reply with any other tag matches neither branch and is ignored.
            if (PushURL.RETRIEVE_PUSH_AGREE.getTag().equals(tag)) {
                String gefValue = jsonObject.getString(PushData.xorDecode(""));
                pushAgreementActivity.getWebBridge().call(AppData.decodeString(""), gefValue);
                PushPreference.setGE_F(gefValue);

            } else if (PushURL.REGISTER_PUSH_AGREE.getTag().equals(tag)) {
                String gefValue = jsonObject.getString(PushData.xorDecode(""));
                String title = pushAgreementActivity.getString(R.string.setting_agreement_message_title);
                // The date pattern comes from a decoded string and is applied to the current time.
                SimpleDateFormat format = new SimpleDateFormat(AppData.decodeString(""));
                Calendar calendar = Calendar.getInstance();
                String todayDate = format.format(calendar.getTime());
                String text;

                // A flag equal to the decoded value picks the yes message and registration. Any
                // other value picks the no message and unregistration.
                if (PushData.xorDecode("").equals(gefValue)) {
                    text = pushAgreementActivity.getString(R.string.setting_agreement_yes_message, todayDate);
                    JSONObject postData = new JSONObject();
                    // Both requests send the same two fields: the stored RC_GIN_ID and an empty
                    // string.
                    postData.put(AppData.decodeString(""), PushPreference.getRC_GIN_ID());
                    postData.put(PushData.xorDecode(""), "");
                    PushManager.getInstance().registerServiceAndUser(ShApplication.getContext(), postData);
                } else {
                    text = pushAgreementActivity.getString(R.string.setting_agreement_no_message, todayDate);
                    JSONObject postData = new JSONObject();
                    postData.put(AppData.decodeString(""), PushPreference.getRC_GIN_ID());
                    postData.put(PushData.xorDecode(""), "");
                    PushManager.getInstance().unregisterPushService(ShApplication.getContext(), postData);
                }
                // The flag is stored only after the PushManager call. A JSONException from
                // getString or put skips both this store and the dialog.
                PushPreference.setGE_F(gefValue);

                // The only button set is the confirm button, which is wired to the activity's
                // dialogClickListener.
                CustomDialog d = new CustomDialog(pushAgreementActivity,
                        title, text, null, null, null, null,
                        pushAgreementActivity.dialogClickListener,
                        pushAgreementActivity.getString(R.string.common_confirm),
                        null, null, false, null, true);
                d.show();
            }
        } catch (JSONException e) {
            // The exception is only logged with its tag, so the caller sees no failure.
            Loggers.d(tag + AppData.decodeString("") + e.getMessage());
        }
    }

    @Override
    public void onError(String tag, String jsonMessage) {
        Loggers.d(tag + AppData.decodeString("") + jsonMessage);
    }
}
