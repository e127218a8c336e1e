/*
 * Runnable that sets the config's content view to GONE, hiding it and freeing its layout space.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final NFilterController owner;

    public HideViewRunnable(NFilterController nFilterController) {
        this.owner = nFilterController;
    }

    public void run() {
        owner.config.getContentView().setVisibility(View.GONE);
    }
}
