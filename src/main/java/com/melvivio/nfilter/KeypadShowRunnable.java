/*
 * Runnable that finds where the NFilterNum root view sits in its window. It passes that vertical
 * offset, the screen layout's item size and a decoded key to the input dialog's weighted layout.
 */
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
        View anchor = NFilterNum.accessRoot(this.target);
        // Index 0 receives x and index 1 receives y; only y is forwarded.
        anchor.getLocationInWindow(coordinates);

        String itemTmp = CryptoEngine.xorDecode("");
        NFilterNum.accessInputDialog(this.target).applyWeightedLayout(itemTmp, NFilterNum.accessScreenLayout(this.target).getItemSize(), coordinates[1]);
    }
}
