package com.melvivio.nfilter;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.melvivio.nfilter.util.SecurityHelper;

/**
 * Runnable task for hiding the soft keyboard from the layout's input field.
 */
public class SecureLayoutHideSoftInputTask implements Runnable {
    public final SecureLayout owner;

    public SecureLayoutHideSoftInputTask(SecureLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Retrieve the current Activity context
        Activity activity = SecureLayout.getActivity(owner);

        // Obtain InputMethodManager service to control keyboard visibility
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(SecurityHelper.decodeString(""));

        // Hide the soft keyboard
        imm.hideSoftInputFromWindow(owner.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
