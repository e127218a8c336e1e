/*
 * Click handler that forwards a fixed focus code to the keypad's registered listeners through
 * CharKeypadView.accessNotifyListeners, leaving the entered keys unchanged.
 */
package com.melvivio.nfilter;

import android.view.View;

public class CharKeypadNextFocusClickListener implements View.OnClickListener {
    public final CharKeypadView controller;

    public CharKeypadNextFocusClickListener(CharKeypadView classicController) {
        this.controller = classicController;
    }

    public void onClick(View v) {
        CharKeypadView.accessNotifyListeners(this.controller, 660169175562888022L);
    }
}
