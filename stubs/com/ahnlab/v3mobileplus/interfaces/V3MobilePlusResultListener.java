// Stand-in for the anti-virus ("V3") app control's result listener.
package com.ahnlab.v3mobileplus.interfaces;

public interface V3MobilePlusResultListener {
    void OnInstallCompleted();

    void OnPatchState(boolean patched);

    void OnV3MobilePlusStarted();
}
