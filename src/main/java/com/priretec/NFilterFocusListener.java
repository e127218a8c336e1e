/*
 * Focus listener for input fields that use the helper's NFilter keypad. Gaining focus closes the
 * NFilter if it is showing, and losing focus hides the soft keyboard for that view.
 */
package com.priretec;

import android.view.View;
import android.widget.TextView;

import com.quarenex.wallet.common.NFilterHelper;

public class NFilterFocusListener implements View.OnFocusChangeListener {
    public final NFilterHelper helper;

    public NFilterFocusListener(NFilterHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFocusChange(View paramView, boolean focus) {
        TextView mEditText = (TextView)paramView;
        if (focus) {
            if (helper.isOnNFilter()) {
                helper.closeNFilter();
            }
        } else {
            helper.hideSoftKeyboard(paramView);
        }
    }
}
