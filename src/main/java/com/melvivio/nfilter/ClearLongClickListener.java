package com.melvivio.nfilter;

import android.view.View;

public class ClearLongClickListener implements View.OnLongClickListener {

	public final KeypadView2 owner;

	public ClearLongClickListener(KeypadView2 owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onLongClick(View v) {
		KeypadView2.accessDismissPopups(owner);
		owner.handler.removeMessages(0);
		owner.handler.sendEmptyMessage(0);
		return true;
	}

}
