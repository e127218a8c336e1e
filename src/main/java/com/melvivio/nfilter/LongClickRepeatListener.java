/*
 * Long-click listener that clears any queued what=0 message on the PinController's handler and
 * sends a new one, so exactly one is pending. Returning true consumes the long click, so no
 * ordinary click follows it.
 */
package com.melvivio.nfilter;

import android.view.View;

public class LongClickRepeatListener implements View.OnLongClickListener {

    public final PinController owner;

    public LongClickRepeatListener(PinController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.handler.removeMessages(0);
        owner.handler.sendEmptyMessage(0);
        return true;
    }
}
