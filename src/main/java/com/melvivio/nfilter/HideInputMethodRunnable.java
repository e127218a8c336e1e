/*
 * Runnable that hides the soft keyboard attached to the owner's inputField, looking up the input
 * method manager through the owner's activity with a decoded service name.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

public class HideInputMethodRunnable implements Runnable {
    public final NFilterInputLayout owner;

    public HideInputMethodRunnable(NFilterInputLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Activity activity = NFilterInputLayout.getActivity(this.owner);
        String itemTmp = FlagStore.decodeString("");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(itemTmp);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(this.owner.inputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
