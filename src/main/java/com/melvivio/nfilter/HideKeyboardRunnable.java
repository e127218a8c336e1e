/*
 * Runnable that looks up a system service through a decoded name and asks InputMethodManager to
 * hide the soft keyboard attached to the owner's input field window.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable implements Runnable {
	public final SecureInputLayout owner;

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) SecureInputLayout.getActivity(owner).getSystemService(StringDecoder.decodeString(""));
		// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly
		// stays visible.
		imm.hideSoftInputFromWindow(owner.inputField.getWindowToken(), 2);
	}

    public HideKeyboardRunnable(SecureInputLayout owner) {
        this.owner = owner;
    }
}
