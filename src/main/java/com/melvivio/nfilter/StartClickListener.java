package com.melvivio.nfilter;

import android.view.View;

public class StartClickListener implements View.OnClickListener {

	public final KeypadView2 owner;

	@Override
	public void onClick(View view) {
        KeypadView2.accessDismissPopups(owner);
		KeypadView2.accessHandleEventWithReset(owner, -339311549335331991L, true);
		KeypadView2.accessNotifyListeners(owner, 1000L);
	}

    public StartClickListener(KeypadView2 owner) {
        this.owner = owner;
    }
}
