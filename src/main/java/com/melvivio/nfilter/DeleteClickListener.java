package com.melvivio.nfilter;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {

	public final SecureKeypadView2 owner;
	
	public DeleteClickListener(SecureKeypadView2 owner) {this.owner = owner;}

	@Override
	public void onClick(View v) {
		owner.onCreate();
	}

}
