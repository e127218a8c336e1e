/*
 * Hides the soft keyboard for one view. It finds the activity behind the host listener's layout
 * and gets a system service from it, cast to InputMethodManager. It then asks that service to hide
 * the keyboard tied to the view's window token.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class FocusTouchHideKeyboardRunnable implements Runnable {
    public final FocusTouchListener host;
    public final View view;

    public FocusTouchHideKeyboardRunnable(FocusTouchListener host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        Activity activity = NFilterInputLayout.getActivity(host.layout);
        String itemTmp = AppRestarter.xorDecode("");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(itemTmp);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was first shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
