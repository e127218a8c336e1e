/*
 * Click listener that forwards every click on a keypad view to the PinController's listener
 * notification, always with the same fixed code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class KeypadClickHandler implements View.OnClickListener {

    public final PinController keypad;

    public KeypadClickHandler(PinController keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View v) {
        PinController.notifyListeners(keypad, 7265331176354107495L);
    }
}
