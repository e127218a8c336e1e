/*
 * Click listener that forwards every click on its view to the held OverlayController by calling
 * that controller's onCreate method.
 */
package com.melvivio.nfilter;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final OverlayController controller;

    public DismissClickListener(OverlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onCreate();
    }
}
