/*
 * Tells the overlay controller's listeners about one fixed event code whenever the watched view is
 * clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ShowScreenClickListener implements View.OnClickListener {
    public final OverlayController controller;
    public ShowScreenClickListener(OverlayController overlayController){
        controller = overlayController;
    }

    @Override
    public void onClick(View v){
        OverlayController.notifyListenersOf(controller, -5743565934200411539L);
    }

}
