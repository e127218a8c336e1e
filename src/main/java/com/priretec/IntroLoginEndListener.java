/*
 * Finishes IntroActivity's login step. A failed result first clears the value held by
 * CoUtils.setMobCtsKey. Then, whatever the result, the activity routes to the main screen.
 */
package com.priretec;

import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.intro.IntroActivity;
import com.quarenex.wallet.login.LoginEndHandler;

/**
 * IntroActivity LoginEnd 종료 리스너
 */
public class IntroLoginEndListener implements LoginEndHandler.LoginEndHandlerListener {

    private final IntroActivity introActivity;

    public IntroLoginEndListener(IntroActivity introActivity) {
        this.introActivity = introActivity;
    }

    @Override
    public void onEndAction(boolean result) {
        if (!result) {
            // Only a failed login resets this value. A successful one keeps it before routing.
            CoUtils.setMobCtsKey(null);
        }
        Loggers.e("", WebBridge.decode(""));
        introActivity.routeToMainActivity();
    }
}
