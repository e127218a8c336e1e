/*
 * Runnable that gets the input method service from the activity's base context and toggles the
 * soft keyboard.
 */
package com.priretec;

import android.view.inputmethod.InputMethodManager;

import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.db.model.AlarmData;

// Toggles the soft keyboard.
public class ShowKeyboardRunnable implements Runnable {
    public final BaseActivity host;

    public ShowKeyboardRunnable(final BaseActivity hostActivity) {
        this.host = hostActivity;
    }

    /**
     * Flags 0 and 2 mean no show flags and HIDE_NOT_ALWAYS. The cast needs the decoded service
     * name to resolve to an InputMethodManager.
     */
    @Override
    public void run() {
        ((InputMethodManager) this.host.getBaseContext().
            getSystemService(AlarmData.decodeString(""))).toggleSoftInput(0, 2);
    }
}
