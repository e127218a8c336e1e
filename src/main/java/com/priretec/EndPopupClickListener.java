/*
 * Handles clicks on the main screen's end-of-app popup. The popup is first marked as not shown.
 * Button -1 clears the member name and exits. Button -5 reads the stored end-popup JSON, starts
 * and writes an app-tracking log, and then follows the popup's link, either through an external
 * Intent or by queuing it as a pending in-app URL. Any other button id only resets the flag and
 * logs.
 */
package com.priretec;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.nethru.android.applogging.WLAppTrackLogging;
import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.util.UiUtil;
import com.quarenex.wallet.main.MainActivity;
import com.quarenex.wallet.push.PushPreference;

import org.json.JSONObject;

public class EndPopupClickListener implements LeoDialogInterface.OnDialogClickListener {
    public final MainActivity activity;

    public EndPopupClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClickAlertDialog(int buttonId, Object param) {
        // Cleared first so that every click path, including unknown button ids, leaves the flag
        // false.
        MainActivity.setEndPopupShown(this.activity, false);
        Loggers.e("", SPref.decodeString("") + buttonId);
        if (buttonId == -1) {
            CoUtils.setMemberName(null);
            MainActivity.exitFromActivity(this.activity);
            return;
        } else if (buttonId == -5) {
            String response = CoUtils.getEndPopupData();
            try {
                JSONObject jObject = new JSONObject(response);
                // The tracking session is started with or without the stored ID depending on
                // whether it is empty, and the same check picks the logging call below.
                if (PushPreference.getRC_GIN_ID().equals("")) {
                    WLAppTrackLogging.startLogging(MainActivity.instance, PushMessage.decode(""), SPref.decodeString(""), PushMessage.decode(""), "");
                } else {
                    WLAppTrackLogging.startLogging(MainActivity.instance, SPref.decodeString(""), PushMessage.decode(""), SPref.decodeString(""), PushPreference.getRC_GIN_ID());
                }
                // The log line joins the first elements of JSON arrays with the app version and
                // the device model.
                String trLog = PushMessage.decode("") + jObject.optJSONArray(SPref.decodeString("")).get(0).toString() + PushMessage.decode("") + jObject.optJSONArray(SPref.decodeString("")).get(0).toString() + PushMessage.decode("") + UiUtil.getAppVersionInfo(this.activity.getApplicationContext()) + SPref.decodeString("") + Build.MODEL;
                Loggers.e("", PushMessage.decode("") + trLog);
                if (PushPreference.getRC_GIN_ID().equals("")) {
                    WLAppTrackLogging.logging(MainActivity.instance, trLog, "");
                } else {
                    WLAppTrackLogging.logging(MainActivity.instance, trLog, PushPreference.getRC_GIN_ID());
                }
                // Only the first array element is used. An empty link skips navigation and returns
                // without dismissing the dialog.
                String endLink = jObject.optJSONArray(SPref.decodeString("")).get(0).toString();
                if (endLink != null && !endLink.equals("")) {
                    String url = endLink.replace(PushMessage.decode(""), "");
                    Loggers.e("", SPref.decodeString("") + url);
                    // Links with the matched prefix open through an Intent built from the parsed
                    // URI. Others are treated as host-relative paths, joined onto the base host
                    // and set as the main activity's pending URL.
                    if (url.startsWith(PushMessage.decode(""))) {
                        this.activity.startActivity(new Intent(SPref.decodeString(""), Uri.parse(url)));
                    } else {
                        MainActivity.setPendingUrlFrom(this.activity, PushMessage.decode("") + NetworkInfo.ALLTHAT_BASE_HOST() + url);
                    }
                    // The dialog is dismissed only after a link has been handled.
                    this.activity.appEndDialog.dismiss();
                    return;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
