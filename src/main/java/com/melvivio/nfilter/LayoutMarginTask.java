/*
 * Runnable that places the content layout of a SecureInputLayout relative to a given top position,
 * then shows it and the title layout. Both layouts are invalidated first. The new top margin
 * subtracts the status bar height and the content layout's current height from the given value, so
 * the task must run after that layout has been measured.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

public class LayoutMarginTask implements Runnable {

    public final SecureInputLayout owner;

    public final int topMargin;

    public LayoutMarginTask(SecureInputLayout owner, int topMargin){
        this.owner = owner;
        this.topMargin = topMargin;
    }

    @Override
    public void run() {

        SecureInputLayout.getContentLayout(owner).postInvalidate();
        SecureInputLayout.getRootLayout(owner).postInvalidate();

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For example, topMargin 1000, a status bar of 60 and a content height of 400 give a
        // margin of 540.
        rp.topMargin = topMargin - NFilterUtils.getStatusBarHeight(SecureInputLayout.getActivity(owner)) - SecureInputLayout.getContentLayout(owner).getHeight();
        SecureInputLayout.getContentLayout(owner).setLayoutParams(rp);
        SecureInputLayout.getContentLayout(owner).setVisibility(View.VISIBLE);
        SecureInputLayout.getTitleLayout(owner).setVisibility(View.VISIBLE);
    }
}
