/*
 * Wraps the platform Dialog with constructors that mirror its three, each recording the owning
 * context. It overrides show and dismiss only to delegate to the platform versions, so subclasses
 * inherit unchanged dialog behavior.
 */
package com.quarenex.wallet.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class ShinhanBaseDialog extends Dialog {
	
	@SuppressWarnings("unused")
	private Context ownerContext = null;
	
	public ShinhanBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		
		ownerContext = context;
	}

	public ShinhanBaseDialog(Context context, int theme) {
		super(context, theme);
		
		ownerContext = context;
	}

	public ShinhanBaseDialog(Context context) {
		super(context);
		
		ownerContext = context;
	}
	
	@Override
	public void show() {
		
		super.show();
	}
	
	@Override
	public void dismiss() {
		
		super.dismiss();
	}
}
