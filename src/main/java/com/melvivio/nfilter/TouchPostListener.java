/*
 * Touch listener that, for every touch action, posts a TouchPostHideSoftInputTask for the view to
 * the front of the NFilterInputLayout's handler queue, then returns false.
 */
package com.melvivio.nfilter;

import android.view.MotionEvent;
import android.view.View;

public class TouchPostListener implements View.OnTouchListener {
	public final NFilterInputLayout owner;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NFilterInputLayout.getHandler(owner).postAtFrontOfQueue(new TouchPostHideSoftInputTask(this, v));
		
		return false;
	}

    public TouchPostListener(NFilterInputLayout owner) {
		this.owner = owner;
	}
}
