package com.melvivio.nfilter;

import android.view.View;

public class StartClickListener implements View.OnClickListener {

	public final ClassicController owner;

	@Override
	public void onClick(View view) {
        ClassicController.resetState(owner);
		ClassicController.changeState(owner, -339311549335331991L, true);
		ClassicController.scheduleRefresh(owner, 1000L);
	}

    public StartClickListener(ClassicController owner) {
        this.owner = owner;
    }
}
