package com.melvivio.nfilter;

import android.view.View;

public class LayoutTopTask implements Runnable {

    public final ButtonHandlerHolder owner;

    public LayoutTopTask(ButtonHandlerHolder owner){
        this.owner = owner;
    }

    @Override
    public void run() {

        ButtonHandlerHolder.getBottomLayout(owner).setTop((int)(ButtonHandlerHolder.getScreenHeight(owner) * 0.27 + ButtonHandlerHolder.getStatusBarHeight(owner)));
        ButtonHandlerHolder.getBottomLayout(owner).setVisibility(View.VISIBLE);
    }
}
