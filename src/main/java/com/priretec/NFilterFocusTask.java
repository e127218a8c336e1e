/*
 * Runnable that moves input to the next visible field after the given entry. It follows each
 * field's rawValue as the name of the field after it.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.NFilterHelper;

public class NFilterFocusTask implements Runnable {

    public final NFilterHelper filterHelper;
    public final NFilterInputState entry;

    public NFilterFocusTask(NFilterHelper helper, NFilterInputState state) {
        filterHelper = helper;
        entry = state;
    }

    @Override
    public void run() {
        NFilterInputState current = NFilterHelper.getFieldStateByName(filterHelper, entry.rawValue);
        // skip fields that are not visible
        while (current != null && current.display.getVisibility() != View.VISIBLE) {
            current = NFilterHelper.getFieldStateByName(filterHelper, current.rawValue);
        }
        if (current != null) {
            // A masked field opens the secure keypad. A plain field first closes that keypad, then
            // takes focus and shows the soft keyboard. Either step is skipped when checkLength is
            // already satisfied.
            if (current.isMasked) {
                if (!filterHelper.checkLength(current.display)) {
                    filterHelper.showNFilterKeyboard(current.display);
                }
            } else {
                filterHelper.closeNFilter();
                if (!filterHelper.checkLength(current.display)) {
                    current.display.requestFocus();
                    filterHelper.showSoftKeyboard(current.display);
                }
            }
        }
    }
}
