package com.melvivio.nfilter;

import android.view.View;

public class KeypadClickHandler implements View.OnClickListener {

    public final SecureKeypadView2 keypad;

    public KeypadClickHandler(SecureKeypadView2 keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View v) {
        SecureKeypadView2.notifyListenersFor(keypad, 7265331176354107495L);
    }
}
