/*
 * Long-click listener that restarts message 0 on the controller's handler, mirroring
 * PadHandlerRepeatDeleteLongClickListener.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PasswordRepeatDeleteLongClickListener implements View.OnLongClickListener {
    public final PasswordController handlerHolder;

    public PasswordRepeatDeleteLongClickListener(PasswordController handlerHolder) {
        this.handlerHolder = handlerHolder;
    }

    public boolean onLongClick(View v) {
        // Dropping queued what=0 messages before sending keeps only one copy pending, however
        // often the long click fires.
        this.handlerHolder.handler.removeMessages(0);
        this.handlerHolder.handler.sendEmptyMessage(0);
        // Returning true consumes the long click, so no regular click follows.
        return true;
    }
}
