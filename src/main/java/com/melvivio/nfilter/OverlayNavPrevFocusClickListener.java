/*
 * Click listener that forwards the fixed code 7265331176354107495L, also used by
 * OverlayIndexBarPrevFocusClickListener, to OverlayController.notifyListenersOf for its
 * controller.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OverlayNavPrevFocusClickListener implements View.OnClickListener {
    public final OverlayController controller;
    public OverlayNavPrevFocusClickListener(OverlayController overlayController){
        controller = overlayController;
    }

    @Override
    public void onClick(View v){
        OverlayController.notifyListenersOf(controller, 7265331176354107495L);
    }

}
