/*
 * On each click, sends the fixed code -5743565934200411539L with its PinController to
 * PinController.notifyListeners.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PinIndexBarDoneFocusClickListener implements View.OnClickListener {
    public final PinController keypadView;
    public PinIndexBarDoneFocusClickListener(PinController view){
        keypadView = view;
    }

    @Override
    public void onClick(View v){
        PinController.notifyListeners(keypadView, -5743565934200411539L);
    }

}
