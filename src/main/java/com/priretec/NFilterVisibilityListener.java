/*
 * Keeps the card view's kbackView in step with the NFilter keypad: it is made visible when the
 * keypad shows and set to GONE, taking no layout space, when the keypad hides.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.NFilterHelper;
import com.quarenex.wallet.common.view.context.CardView;

public class NFilterVisibilityListener implements NFilterHelper.OnNFilterEventListener {
	public final CardView view;
	
	public NFilterVisibilityListener(CardView cardView) {
		view = cardView;
	}
	
	@Override
	public void onNFilterShow(NFilterHelper helper) {
		view.kbackView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onNFilterHide(NFilterHelper helper) {
		view.kbackView.setVisibility(View.GONE);
	}
}
