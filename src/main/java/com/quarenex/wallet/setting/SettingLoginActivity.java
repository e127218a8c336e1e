/*
 * Web-view screen for the login setting that links page commands and network results to the page
 * through the web bridge. When the page sends the matching command, the screen may save one of its
 * arguments through CoUtils.setLoginStart and sets loginFinished. Each later page load passes the
 * saved value back to the page. Back presses go to the page until loginFinished is set. ALHFM142
 * responses and errors toggle a class on a page element.
 */
package com.quarenex.wallet.setting;

import android.content.Intent;
import android.os.Bundle;

import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.WebViewActivity;
import com.quarenex.wallet.common.network.data.ALHFM142;
import com.quarenex.wallet.common.network.data.ALLTData;
import com.quarenex.wallet.common.permission.AuthDeviceHelper;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;

import java.util.Map;

public class SettingLoginActivity extends WebViewActivity {
    // Set once the page reports the login flow as done; back then finishes the activity
    public boolean loginFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityTransitionMode(2);
    }

    @Override
    public String needToLoadUrl() {
        return SPref.decodeString("");
    }

    @Override
    public void handleCommand(String callbackId, Map<String, String> args) {
        super.handleCommand(callbackId, args);

        Loggers.e("", callbackId + AuthDeviceHelper.decodeString("") + args);
        // Any matching command sets loginFinished, even with null or empty args. A value is saved
        // only when args contains the checked key.
        if (callbackId.equals(SPref.decodeString(""))) {
            if (args != null && args.containsKey(AuthDeviceHelper.decodeString(""))) {
                CoUtils.setLoginStart(args.get(SPref.decodeString("")));
            }
            loginFinished = true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean backPressedToFinish() {
        // Until the flag is set, back is passed to the page through clickBack and false is
        // returned, so the activity stays open.
        if (!loginFinished) {
            getWebBridge().clickBack();
        }
        return loginFinished;
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);

        String encodedEmail = CoUtils.getLoginStart();
        // When getLoginStart returns null, the page is not called.
        if (encodedEmail != null) {
            getWebBridge().call(AuthDeviceHelper.decodeString(""), encodedEmail);
        }
    }

    @Override
    public boolean onHandleResponseBody(ALLTData data, String key) {
        if (data instanceof ALHFM142) {
            ALHFM142 networkData = (ALHFM142)data;
            if (key.equals(SPref.decodeString(""))) {
                // The class is removed first and added back only when push_agm_f() is true, so
                // after each matching response the element reflects that response, whatever its
                // earlier state.
                getWebBridge().removeClass(AuthDeviceHelper.decodeString(""), SPref.decodeString(""));
                if (networkData.push_agm_f()) {
                    getWebBridge().addClass(AuthDeviceHelper.decodeString(""), SPref.decodeString(""));
                }
            }
        }

        return false;
    }

    @Override
    public boolean onHandleError(ALLTData data, String key, Throwable e) {
        super.onHandleError(data, key, e);

        if (data instanceof ALHFM142) {
            ALHFM142 networkData = (ALHFM142)data;
            if (key.equals(AuthDeviceHelper.decodeString(""))) {
                // On error the class is only removed, never added back.
                getWebBridge().removeClass(SPref.decodeString(""), AuthDeviceHelper.decodeString(""));
            }
        }

        return false;
    }
}
