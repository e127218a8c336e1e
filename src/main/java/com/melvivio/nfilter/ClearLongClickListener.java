/*
 * Long-pressing the view dismisses the owner keypad's popups and replaces any queued message 0 on
 * its handler with a fresh one.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ClearLongClickListener implements View.OnLongClickListener {

	public final CharKeypadView owner;

	public ClearLongClickListener(CharKeypadView owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onLongClick(View v) {
		CharKeypadView.accessDismissPopups(owner);
		owner.handler.removeMessages(0);
		owner.handler.sendEmptyMessage(0);
		return true;
	}

}
