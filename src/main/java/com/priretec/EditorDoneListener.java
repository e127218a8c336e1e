/*
 * Editor action listener for an input field. When the keyboard's Done action fires, it asks the
 * helper to move on to the next field after a delay.
 */
package com.priretec;

import android.view.KeyEvent;
import android.widget.TextView;

import com.quarenex.wallet.common.NFilterHelper;

public class EditorDoneListener implements TextView.OnEditorActionListener {

    public final NFilterHelper filterHelper;
    public final NFilterInputState entry;

    public EditorDoneListener(NFilterHelper helper, NFilterInputState state) {
        filterHelper = helper;
        entry = state;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes that action; any other action
        // returns false and keeps the default handling.
        if (actionId == 6) {
            filterHelper.delayNextFocus(entry);
            return true;
        }
        return false;
    }
}
