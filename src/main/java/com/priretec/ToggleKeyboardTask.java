/*
 * Runnable that toggles the soft keyboard through the InputMethodManager of the view's host
 * context.
 */
package com.priretec;

import android.view.inputmethod.InputMethodManager;

import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.view.context.ContextView;

public class ToggleKeyboardTask implements Runnable {

    public final ContextView view;

    public ToggleKeyboardTask(ContextView cv) {
        view = cv;
    }

    /**
     * The service name passed in must resolve to an InputMethodManager, or the cast fails. The
     * flags are 0 for show and InputMethodManager.HIDE_NOT_ALWAYS (2) for hide.
     */
    @Override
    public void run() {
        ((InputMethodManager) ContextView.getHostContext(view).getSystemService(SPref.decodeString(""))).toggleSoftInput(0, 2);
    }
}
