// Stand-in for the anti-virus ("V3") app control: V3 is installed and running, every command succeeds.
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
        return 0;
    }

    public boolean isV3MobileRunning(String key) {
        return true;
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
