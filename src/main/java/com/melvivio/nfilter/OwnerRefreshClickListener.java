/*
 * Click listener that builds a new key order from the PadHandlerHolder and applies it back to the
 * same holder.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OwnerRefreshClickListener implements View.OnClickListener {
    public final PadHandlerHolder owner;

    public OwnerRefreshClickListener(PadHandlerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PadHandlerHolder.applyShuffle(owner, PadHandlerHolder.buildKeyOrder(owner));
    }
}
