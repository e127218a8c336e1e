/*
 * Long-click listener that replaces any queued what-0 message on the owner's handler with a fresh
 * one.
 */
package com.melvivio.nfilter;

import android.view.View;

public class OwnerLongClickListener implements View.OnLongClickListener {
    public final OverlayController owner;

    public OwnerLongClickListener(OverlayController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.handler.removeMessages(0);
        owner.handler.sendEmptyMessage(0);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
