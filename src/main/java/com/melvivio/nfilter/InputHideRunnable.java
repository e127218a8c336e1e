/*
 * Runnable that hides the soft keyboard for the secondInputField of an NFilterInputLayout, finding
 * the activity through NFilterInputLayout.getActivity.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

import com.melvivio.nfilter.command.view.NFilterTO;

public class InputHideRunnable implements Runnable {
	public final NFilterInputLayout host;

	public InputHideRunnable(NFilterInputLayout nFilterInputLayout) {
		this.host = nFilterInputLayout;
	}

	/**
	 * Flag 2 is HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED stays up.
	 */
	@Override
	public void run() {
		((InputMethodManager) NFilterInputLayout.getActivity(this.host)
				.getSystemService(NFilterTO
						.xorString("")))
				.hideSoftInputFromWindow(this.host.secondInputField.getWindowToken(), 2);
	}
}
