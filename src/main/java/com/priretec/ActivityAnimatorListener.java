/*
 * All four callbacks are empty, so a listener built on this class does nothing until a subclass
 * overrides one. host is the BaseActivity given to the constructor and stays fixed for the
 * listener's life.
 */
package com.priretec;

import com.nineoldandroids.animation.Animator;
import com.quarenex.wallet.common.BaseActivity;

// Animator listener bound to a screen; subclasses override the callbacks they need.
public abstract class ActivityAnimatorListener implements Animator.AnimatorListener {
    public final BaseActivity host;

    public ActivityAnimatorListener(BaseActivity activity) {
        this.host = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
