package com.melvivio.nfilter;

import android.view.View;

/**
 * OnClickListener that schedules a fixed action on the overlay controller.
 */
public class OverlayDoneFocusClickListener implements View.OnClickListener {

    public final OverlayController owner;

    public OverlayDoneFocusClickListener(OverlayController activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        OverlayController.notifyListenersOf(owner, -5743565934200411539L);
    }
}
