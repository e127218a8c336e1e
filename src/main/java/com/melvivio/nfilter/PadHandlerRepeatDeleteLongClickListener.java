/*
 * On long click, restarts message 0 on the holder's handler by dropping any queued copy and
 * sending a new one.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PadHandlerRepeatDeleteLongClickListener implements View.OnLongClickListener {
    public final PadHandlerHolder handlerHolder;

    public PadHandlerRepeatDeleteLongClickListener(PadHandlerHolder handlerHolder) {
        this.handlerHolder = handlerHolder;
    }

    public boolean onLongClick(View v) {
        // Removing pending what=0 messages first keeps repeated long clicks from stacking several
        // copies in the queue.
        this.handlerHolder.handler.removeMessages(0);
        this.handlerHolder.handler.sendEmptyMessage(0);
        // Returning true consumes the long click, so no ordinary click fires on release.
        return true;
    }
}
