/*
 * Dialog button listener that finishes the activity held by its DialogHelper, whichever button was
 * pressed.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

public class FinishClickListener implements DialogInterface.OnClickListener {
	public final DialogHelper owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.getActivity(owner).finish();
	}

    public FinishClickListener(DialogHelper owner) {
		this.owner = owner;
	}
}
