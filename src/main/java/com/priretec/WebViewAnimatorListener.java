/*
 * Animator listener for WebViewActivity. When an animation ends, it redraws the activity's
 * container and runs the pending bottom bar callback once.
 */
package com.priretec;

import com.nineoldandroids.animation.Animator;
import com.quarenex.wallet.common.WebViewActivity;

public class WebViewAnimatorListener extends ActivityAnimatorListener {

    public final WebViewActivity activity;

    public WebViewAnimatorListener(WebViewActivity webViewActivity) {
        super(webViewActivity);
        activity = webViewActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        WebViewActivity.containerOf(activity).invalidate();
        // The callback is run and then cleared, so a later animation end does not run it again. If
        // no callback is set, only the redraw happens.
        if (WebViewActivity.getBottomBarCallback(activity) != null) {
            WebViewActivity.getBottomBarCallback(activity).run();
            WebViewActivity.setBottomBarCallback(activity, null);
        }
    }
}
