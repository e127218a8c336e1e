/*
 * Click listener that passes the clicked view and two int arrays, fixed at construction, to the
 * static OverlayController.onKeyPressedOf of its host.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ViewArrayClickListener implements View.OnClickListener {
    public final OverlayController host;
    public final int[] ids;
    public final int[] values;

    @Override
    public void onClick(View view) {
        OverlayController.onKeyPressedOf(this.host, view, this.ids, this.values);
    }

    public ViewArrayClickListener(OverlayController overlayController, int[] iArr, int[] iArr2) {
        this.host = overlayController;
        this.ids = iArr;
        this.values = iArr2;
    }
}
