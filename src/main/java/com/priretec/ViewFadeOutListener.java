/*
 * Animator listener that makes the view visible when the animation starts and calls the optional
 * end listener when it ends; cancel and repeat do nothing.
 */
package com.priretec;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.quarenex.wallet.common.BaseActivity;

public class ViewFadeOutListener implements Animator.AnimatorListener {
	public final BaseActivity activity;
	public final View view;
	public final BaseActivity.AnimationEndListener listener;
	
	public ViewFadeOutListener(BaseActivity a, View v, BaseActivity.AnimationEndListener l) {
		activity = a;
		view = v;
		listener = l;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		// Setting visibility here lets a view hidden beforehand show while the animation runs.
		view.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		// A null end listener is allowed, and the end is then ignored.
		if (listener != null) {
			listener.onAnimationEnd();
		}
	}
	
	@Override
	public void onAnimationCancel(Animator animation) { }
	
	@Override
	public void onAnimationRepeat(Animator animation) { }
}
