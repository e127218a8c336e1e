/*
 * Runnable that hides the soft keyboard for a view fixed at construction. It reaches the activity
 * through the layout held by the PadTouchListener host, and reads the window token only when it
 * runs.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideInputRunnable implements Runnable {
    public final PadTouchListener host;
    public final View view;

    public HideInputRunnable(PadTouchListener host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        Activity activity = SecureLayout.getActivity(host.layout);
        String itemTmp = CryptoEngine.xorDecode("");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(itemTmp);
        // The window token is read here at run time, so the view must be attached to a window by
        // then.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
