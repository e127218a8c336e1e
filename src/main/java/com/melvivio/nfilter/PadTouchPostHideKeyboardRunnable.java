/*
 * Runnable that finds the activity of the listener's owner through SecureInputLayout.getActivity,
 * obtains its InputMethodManager, and hides the soft keyboard attached to the given view's window.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class PadTouchPostHideKeyboardRunnable implements Runnable  {
    public final PadTouchPostListener owner;
    public final View view;
    public PadTouchPostHideKeyboardRunnable(PadTouchPostListener o, View v){
        owner = o;
        view = v;
    }

    @Override
    public void run(){
        InputMethodManager imm = (InputMethodManager)(SecureInputLayout.getActivity(owner.owner).getSystemService(FlagStore.decodeString("")));
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
