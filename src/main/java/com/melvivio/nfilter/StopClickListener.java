/*
 * Click listener that calls the PadHandlerHolder's onCreate directly on each click.
 */
package com.melvivio.nfilter;

import android.view.View;

public class StopClickListener implements View.OnClickListener {
    public final PadHandlerHolder owner;

    public StopClickListener(PadHandlerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.onCreate();
    }
}
