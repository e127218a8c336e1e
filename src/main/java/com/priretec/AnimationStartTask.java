/*
 * Wraps an AnimationDrawable's start call in a Runnable, so the start can be posted and run later.
 */
package com.priretec;

import android.graphics.drawable.AnimationDrawable;

public final class AnimationStartTask implements Runnable {

    public final AnimationDrawable drawable;

    public AnimationStartTask(AnimationDrawable anim) {
        drawable = anim;
    }

    @Override
    public void run() {
        drawable.start();
    }
}
