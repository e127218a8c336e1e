/*
 * Long-click listener that swaps any pending what-0 message on the SecureKeypadView's handler for
 * one sent immediately.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ResetHandlerLongClickListener implements View.OnLongClickListener {

    public final SecureKeypadView handlerHolder;

    public ResetHandlerLongClickListener(SecureKeypadView handlerHolder) {
        this.handlerHolder = handlerHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Removing first keeps repeated long clicks from stacking what-0 messages. Returning true
        // consumes the long click, so no ordinary click follows.
        this.handlerHolder.handler.removeMessages(0);
        this.handlerHolder.handler.sendEmptyMessage(0);
        return true;
    }
}
