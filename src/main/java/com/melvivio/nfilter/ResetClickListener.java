/*
 * A click asks the keypad to notify its listeners with a fixed non-zero focus id, so they get the
 * field name and type but no encrypted data.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {

	public final NFilterKeypadView owner;
	
	public ResetClickListener(NFilterKeypadView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		NFilterKeypadView.notifyListeners(owner, 660169175562888022L);
	}

}
