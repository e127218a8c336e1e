package com.melvivio.nfilter;

import android.view.View;

public class ClearLongClickListener implements View.OnLongClickListener {

	public final ClassicController owner;

	public ClearLongClickListener(ClassicController owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onLongClick(View v) {
		ClassicController.resetState(owner);
		owner.handler.removeMessages(0);
		owner.handler.sendEmptyMessage(0);
		return true;
	}

}
