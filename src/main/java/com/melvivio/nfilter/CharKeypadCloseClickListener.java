/*
 * Click handler that hides the keypad's container with View.GONE, then sends a fixed focus code to
 * the keypad's registered listeners through CharKeypadView.accessNotifyListeners.
 */
package com.melvivio.nfilter;

import android.view.View;

public class CharKeypadCloseClickListener implements View.OnClickListener {
    public final CharKeypadView controller;

    public CharKeypadCloseClickListener(CharKeypadView classicController) {
        this.controller = classicController;
    }

    public void onClick(View v) {
        CharKeypadView.accessContainer(this.controller).setVisibility(View.GONE);
        CharKeypadView.accessNotifyListeners(this.controller, 203009789166367937L);
    }
}
