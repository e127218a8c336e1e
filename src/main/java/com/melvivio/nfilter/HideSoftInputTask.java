package com.melvivio.nfilter;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

/**
 * Runnable task for hiding the soft keyboard.
 */
public class HideSoftInputTask implements Runnable {

    public final SecureInputLayout host;

    public HideSoftInputTask(SecureInputLayout host) {
        this.host = host;
    }

    @Override
    public void run() {

        // Retrieve the current Activity context
        Activity activity = SecureInputLayout.getActivity(host);

        // Get the InputMethodManager to hide the soft keyboard
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(AppRestarter.xorDecode(""));
        
            // hide
            imm.hideSoftInputFromWindow(host.secondInputField.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        
    }
}
