/*
 * Resolves the activity through NFilterInputLayout.getActivity on the owning TouchPostListener's
 * owner. It then takes the activity's InputMethodManager and asks it to hide the keyboard bound to
 * the anchor view's window token.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Runnable task that hides the soft keyboard for the given view.
 */
public class TouchPostHideSoftInputTask implements Runnable {
    public final TouchPostListener owner;
    /**
     * Only its window token is used, so any view attached to the same window gives the same
     * result.
     */
    public final View anchor;

    public TouchPostHideSoftInputTask(TouchPostListener owner, View view) {
        this.owner = owner;
        this.anchor = view;
    }

    @Override
    public void run() {
        Activity activity = NFilterInputLayout.getActivity(owner.owner);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(CryptoEngine.xorDecode(""));
        // HIDE_NOT_ALWAYS = 2
        imm.hideSoftInputFromWindow(anchor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
