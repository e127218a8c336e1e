/*
 * Hands out one shared instance that builds slide animations. Each call creates a fresh
 * TranslateAnimation that measures distance in fractions of the view's own size, lasts 200 ms and
 * keeps its end position.
 */
package com.melvivio.nfilter;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
    private static AnimationFactory instance;

    /**
     * The static synchronized method and the inner block hold the same class-object lock, so only
     * one thread can create the instance.
     */
    public static synchronized AnimationFactory getInstance() {
        AnimationFactory animationFactory;
        synchronized (AnimationFactory.class) {
            if (instance == null) {
                instance = new AnimationFactory();
            }
            animationFactory = instance;
        }
        return animationFactory;
    }

    public Animation createSlideInAnimation() {
        // Type 1 is RELATIVE_TO_SELF, so X and Y both move from 1.0 to 0.0 of the view's size: the
        // view enters diagonally from one full width right and one full height down.
        Animation translateAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    public Animation createSlideOutAnimation() {
        Animation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 1.0f, 1, 0.0f, 1, 1.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }
}
