package com.priretec;

import android.view.View;
import android.widget.TextView;

import com.quarenex.wallet.common.NFilterHelper;

/**
 * NFilterHelper 포커스 리스너
 */
public class NFilterFocusListener2 implements View.OnFocusChangeListener {

    private final NFilterHelper nFilterHelper;

    public NFilterFocusListener2(NFilterHelper helper) {
        this.nFilterHelper = helper;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TextView view = (TextView) v;
        if (!hasFocus && nFilterHelper.isOnNFilter()) {
            nFilterHelper.closeNFilter();
        }
    }
}
