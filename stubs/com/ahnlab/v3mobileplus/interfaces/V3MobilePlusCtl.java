// Stand-in for the anti-virus ("V3") app control. This machine has no V3 app, so it answers as a device
// where V3 is not installed: never running, and 101 ("not installed") for every command and key; no key
// is accepted and no install completes, so the result listener is never called.
package com.ahnlab.v3mobileplus.interfaces;

import android.content.Context;

public class V3MobilePlusCtl {

    private static V3MobilePlusCtl instance;

    private int introType;
    private V3MobilePlusResultListener resultListener;

    public static synchronized V3MobilePlusCtl getInstance(Context context) {
        if (instance == null) {
            instance = new V3MobilePlusCtl();
        }
        return instance;
    }

    // 1 = start/check, 2 = stop
    public int RmCtlV3MobilePlus(int command, String key) {
        return 101;
    }

    public boolean isV3MobileRunning(String key) {
        return false;
    }

    public void setIntroType(int type) {
        introType = type;
    }

    public void registerResultListener(V3MobilePlusResultListener listener) {
        resultListener = listener;
    }

    public void unRegisterResultListener(V3MobilePlusResultListener listener) {
        if (resultListener == listener) {
            resultListener = null;
        }
    }

    public int startProductMarketInstaller() {
        return 0;
    }
}
