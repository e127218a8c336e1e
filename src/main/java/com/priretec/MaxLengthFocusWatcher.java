/*
 * Called when an input field reaches its maximum length. It moves input to the field named by
 * entry.rawValue. If rawValue is empty, the entry is treated as the last field in the chain and
 * all keyboards are closed.
 */
package com.priretec;

import android.text.TextUtils;

import com.quarenex.wallet.common.MaxLengthTextWatcher;
import com.quarenex.wallet.common.NFilterHelper;

public class MaxLengthFocusWatcher implements MaxLengthTextWatcher.OnTextMaxLength {

    public final NFilterHelper filterHelper;
    public final NFilterInputState entry;

    public MaxLengthFocusWatcher(NFilterHelper helper, NFilterInputState state) {
        filterHelper = helper;
        entry = state;
    }

    @Override
    public void onTextMaxLength(int maxLength) {
        if (!TextUtils.isEmpty(entry.rawValue)) {
            // rawValue is used as the lookup name of the next field. If no field matches, nothing
            // happens.
            NFilterInputState target = NFilterHelper.getFieldStateByName(filterHelper, entry.rawValue);
            if (target == null) return;
            // A masked field gets the secure keypad and a plain field gets focus. In both cases
            // this is skipped when the target already satisfies checkLength.
            if (target.isMasked) {
                if (!filterHelper.checkLength(target.display)) {
                    filterHelper.showNFilterKeyboard(target.display);
                }
            } else if (!filterHelper.checkLength(target.display)) {
                target.display.requestFocus();
            }
        } else {
            // Focus goes to the keyboard container when one exists, so no field keeps focus while
            // the soft keyboard is hidden.
            entry.display.clearFocus();
            if (NFilterHelper.getKeyboardContainer(filterHelper) != null) {
                NFilterHelper.getKeyboardContainer(filterHelper).requestFocus();
            }
            filterHelper.hideSoftKeyboard(entry.display);
        }
    }
}
