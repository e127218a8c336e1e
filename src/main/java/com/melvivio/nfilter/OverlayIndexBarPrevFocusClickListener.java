/*
 * On each click it sends the fixed code 7265331176354107495L through
 * OverlayController.notifyListenersOf, the same call OverlayNavPrevFocusClickListener makes, so
 * both have the same effect on a given controller.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OverlayIndexBarPrevFocusClickListener implements View.OnClickListener {

	public final OverlayController owner;
	
	public OverlayIndexBarPrevFocusClickListener(OverlayController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		OverlayController.notifyListenersOf(owner, 7265331176354107495L);
	}

}
