package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.SecurityHelper;

public class NumPositionRunnable implements Runnable {
    public final NFilterNum target;

    public NumPositionRunnable(NFilterNum target) {
        this.target = target;
    }

    @Override
    public void run() {
        int[] coordinates = new int[2];
        View anchor = NFilterNum.getAnchorView(this.target);
        anchor.getLocationInWindow(coordinates);

        String itemTmp = SecurityHelper.decodeString("");
        NFilterNum.getOverlay(this.target).showText(itemTmp, NFilterNum.getKeypadHolder(this.target).getPosition(), coordinates[1]);
    }
}
