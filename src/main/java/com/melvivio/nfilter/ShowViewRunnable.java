package com.melvivio.nfilter;

import android.view.View;

public class ShowViewRunnable implements Runnable {
	public final ButtonHandlerHolder owner;

	@Override
	public void run() {
		ButtonHandlerHolder.getKeypadContainer(owner).setVisibility(View.VISIBLE);
	}

    public ShowViewRunnable(ButtonHandlerHolder owner) {
        this.owner = owner;
    }
}
