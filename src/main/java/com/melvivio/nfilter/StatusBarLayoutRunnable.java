/*
 * Places a container just above a given y position and makes it and the status-bar view visible.
 * It also asks the container and root layout to redraw.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

public class StatusBarLayoutRunnable implements Runnable {
    public final SecureLayout owner;
    public final int targetY;
    public StatusBarLayoutRunnable(SecureLayout layout, int y){
        owner = layout;
        targetY = y;
    }

    @Override
    public void run(){
        SecureLayout.getContainer(owner).postInvalidate();
        SecureLayout.getRootLayout(owner).postInvalidate();

        RelativeLayout.LayoutParams r2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margin is targetY minus the status bar height and the container's current height.
        // For example, targetY 800, a 48-pixel bar and a 200-pixel container give a top margin of
        // 552. The container must already be measured, or its height reads 0.
        r2.topMargin = (targetY-(NFilterUtils.getStatusBarHeight(SecureLayout.getActivity(owner))+SecureLayout.getContainer(owner).getHeight()));
        SecureLayout.getContainer(owner).setLayoutParams(r2);
        SecureLayout.getContainer(owner).setVisibility(View.VISIBLE);

        // The view looked up with statusBarResId must exist in the activity, since it is shown
        // without a null check.
        SecureLayout.getActivity(owner).findViewById(owner.statusBarResId).setVisibility(View.VISIBLE);

    }
}
