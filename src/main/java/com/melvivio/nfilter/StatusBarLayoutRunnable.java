package com.melvivio.nfilter;

import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.util.NFilterUtils;

public class StatusBarLayoutRunnable implements Runnable {
    public final SecureEditLayout owner;
    public final int targetY;
    public StatusBarLayoutRunnable(SecureEditLayout layout, int y){
        owner = layout;
        targetY = y;
    }

    @Override
    public void run(){
        SecureEditLayout.getContainer(owner).postInvalidate();
        SecureEditLayout.getRootLayout(owner).postInvalidate();

        RelativeLayout.LayoutParams r2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        r2.topMargin = (targetY-(NFilterUtils.getStatusBarHeight(SecureEditLayout.getActivity(owner))+SecureEditLayout.getContainer(owner).getHeight()));
        SecureEditLayout.getContainer(owner).setLayoutParams(r2);
        SecureEditLayout.getContainer(owner).setVisibility(View.VISIBLE);

        SecureEditLayout.getActivity(owner).findViewById(owner.keypadViewId).setVisibility(View.VISIBLE);

    }
}
