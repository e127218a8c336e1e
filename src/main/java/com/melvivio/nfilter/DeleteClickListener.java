/*
 * Forwards every click on the view to the owning controller's onCreate, whichever view was
 * clicked.
 */
package com.melvivio.nfilter;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {

	public final PinController owner;
	
	public DeleteClickListener(PinController owner) {this.owner = owner;}

	@Override
	public void onClick(View v) {
		owner.onCreate();
	}

}
