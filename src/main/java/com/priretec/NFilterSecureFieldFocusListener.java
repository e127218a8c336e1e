/*
 * Focus listener for an nFilter secure field. When the field loses focus while the nFilter keypad
 * is open, the keypad is closed; gaining focus changes nothing.
 */
package com.priretec;

import android.view.View;
import android.widget.TextView;

import com.quarenex.wallet.common.NFilterHelper;

/**
 * NFilterHelper 포커스 리스너
 */
public class NFilterSecureFieldFocusListener implements View.OnFocusChangeListener {

    private final NFilterHelper nFilterHelper;

    public NFilterSecureFieldFocusListener(NFilterHelper helper) {
        this.nFilterHelper = helper;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TextView view = (TextView) v;
        // The isOnNFilter check avoids closing a keypad that is not showing.
        if (!hasFocus && nFilterHelper.isOnNFilter()) {
            nFilterHelper.closeNFilter();
        }
    }
}
