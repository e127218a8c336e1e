/*
 * Runnable that finds the NFilterNum root view's position in its window. It passes the vertical
 * offset, the screen layout's item size and a key decoded by SecurityHelper to the input dialog's
 * weighted layout.
 */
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
        View anchor = NFilterNum.accessRoot(this.target);
        // Index 0 receives x and index 1 receives y; only y is used.
        anchor.getLocationInWindow(coordinates);

        String itemTmp = SecurityHelper.decodeString("");
        NFilterNum.accessInputDialog(this.target).applyWeightedLayout(itemTmp, NFilterNum.accessScreenLayout(this.target).getItemSize(), coordinates[1]);
    }
}
