/*
 * Runs when the settings screen's login-end handler finishes. A failed result clears the value
 * kept through CoUtils.setMobCtsKey, and in both cases the logout request is then sent for the
 * activity.
 */
package com.priretec;

import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.network.data.ALHFM142;
import com.quarenex.wallet.login.LoginEndHandler;
import com.quarenex.wallet.setting.SettingActivity;

public class LogoutEndListener implements LoginEndHandler.LoginEndHandlerListener {
    public final SettingActivity activity;

    public LogoutEndListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEndAction(boolean success) {
        if( !success ) {
            CoUtils.setMobCtsKey(null);
        }
        ALHFM142.logout(this.activity);
    }
}
