/*
 * Runnable that passes false to UiUtil's static setLoadingDisabled when run, so the change can be
 * deferred by posting it.
 */
package com.priretec;

import com.quarenex.wallet.common.util.UiUtil;
import com.quarenex.wallet.main.MainActivity;

// Clears the loading-disabled flag.
public class LoadingDisableRunnable implements Runnable {
    public final MainActivity host;

    public LoadingDisableRunnable(MainActivity hostActivity) {
        this.host = hostActivity;
    }

    @Override
    public void run() {
        UiUtil.setLoadingDisabled(false);
    }
}
