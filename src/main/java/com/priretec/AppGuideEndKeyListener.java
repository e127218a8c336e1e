/*
 * Handles the two buttons of the app-guide end popup. Code -1 clears the stored member name and
 * exits the app. Code -5 reads a link out of the saved end-popup JSON and either sends it to
 * another app through an Intent or opens it inside the app against the base host. Any other code
 * does nothing.
 */
package com.priretec;

import android.content.Intent;
import android.net.Uri;

import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.network.NetworkInfo;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.intro.AppGuideActivity;

import org.json.JSONObject;

public class AppGuideEndKeyListener implements LeoDialogInterface.OnDialogClickListener {
    public final AppGuideActivity activity;

    public AppGuideEndKeyListener(AppGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickAlertDialog(int which, Object data) {
        // Same exit path as AppGuideFinishConfirmListener: the member name is cleared first, then
        // the app exits.
        if (which == -1) {
            CoUtils.setMemberName(null);
            AppGuideActivity.exitApp(activity);
        } else if (which == -5) {
            try {
                // Takes element 0 of one array in the popup JSON. If that array is absent,
                // optJSONArray returns null and the chained get throws. The catch below absorbs
                // that, along with bad JSON and an empty array.
                String endLink = new JSONObject(CoUtils.getEndPopupData()).optJSONArray(SPref.decodeString("")).get(0).toString();
                if (endLink != null && !endLink.equals("")) {
                    String url = endLink.replace(SPref.decodeString(""), "");
                    // Links with this prefix become an Intent for other apps. Any other link is
                    // treated as a path and appended to the base host, then opened through
                    // navigateTo2.
                    if (url.startsWith(SPref.decodeString(""))) {
                        activity.startActivity(new Intent(SPref.decodeString(""), Uri.parse(url)));
                    } else {
                        AppGuideActivity.navigateTo2(activity, SPref.decodeString("") + NetworkInfo.ALLTHAT_BASE_HOST() + url);
                    }
                    // The dialog is dismissed only after navigation starts without throwing. A
                    // missing or empty link leaves the popup open.
                    activity.endDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
