/*
 * Runnable that hides the soft keyboard for a given view's window, finding the activity from the
 * layout held by a DelayedTouchListener.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHideRunnable implements Runnable {
    public final View view;
    public final DelayedTouchListener host;

    /**
     * Flag 2 is HIDE_NOT_ALWAYS. The window token comes from view, not from the layout.
     */
    @Override
    public void run() {
        ((InputMethodManager) SecureInputLayout.getActivity(this.host.layout).getSystemService(FlagStore.decodeString(""))).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }

    public KeyboardHideRunnable(DelayedTouchListener delayedTouchListener, View view2) {
        this.host = delayedTouchListener;
        this.view = view2;
    }
}
