/*
 * Click listener that dismisses popups, sends one fixed event code with the reset flag true, and
 * then notifies listeners with 1000, in that order.
 */
package com.melvivio.nfilter;

import android.view.View;

public class StartClickListener implements View.OnClickListener {

	public final CharKeypadView owner;

	@Override
	public void onClick(View view) {
        CharKeypadView.accessDismissPopups(owner);
		CharKeypadView.accessHandleEventWithReset(owner, -339311549335331991L, true);
		CharKeypadView.accessNotifyListeners(owner, 1000L);
	}

    public StartClickListener(CharKeypadView owner) {
        this.owner = owner;
    }
}
