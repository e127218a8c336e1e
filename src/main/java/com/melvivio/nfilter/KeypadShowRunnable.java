package com.melvivio.nfilter;

import android.view.View;

public class KeypadShowRunnable implements Runnable {
    public final NFilterNum target;

    public KeypadShowRunnable(NFilterNum target) {
        this.target = target;
    }

    @Override
    public void run() {
        int[] coordinates = new int[2];
        View anchor = NFilterNum.getAnchorView(this.target);
        anchor.getLocationInWindow(coordinates);

        String itemTmp = CryptoEngine.xorDecode("");
        NFilterNum.getOverlay(this.target).showText(itemTmp, NFilterNum.getKeypadHolder(this.target).getPosition(), coordinates[1]);
    }
}
