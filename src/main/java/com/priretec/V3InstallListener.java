/*
 * Result listener for the mobile security app install. When the install completes, it logs that
 * and calls runzzz on the activity. The patch-state and started callbacks do nothing.
 */
package com.priretec;

import com.ahnlab.v3mobileplus.interfaces.V3MobilePlusResultListener;
import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.plugin.IntrozzzActivity;
import com.quarenex.wallet.common.util.Loggers;

public class V3InstallListener implements V3MobilePlusResultListener {

    public final IntrozzzActivity activity;

    public V3InstallListener(IntrozzzActivity git) {
        activity = git;
    }

    @Override
    public void OnInstallCompleted() {
        Loggers.d(Manifest.decodeString(""));
        // The activity continues only after installation reports completion.
        activity.runzzz();
    }

    @Override
    public void OnPatchState(boolean h) {
    }

    @Override
    public void OnV3MobilePlusStarted() {
    }
}
