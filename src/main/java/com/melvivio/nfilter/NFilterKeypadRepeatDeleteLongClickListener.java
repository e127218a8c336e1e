/*
 * Handles a long press by restarting message 0 on the keypad view's handler. Removing the message
 * first leaves only one pending. Returning true consumes the long press, so no click follows.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NFilterKeypadRepeatDeleteLongClickListener implements View.OnLongClickListener {
    public final NFilterKeypadView handlerHolder;

    public NFilterKeypadRepeatDeleteLongClickListener(NFilterKeypadView handlerHolder) {
        this.handlerHolder = handlerHolder;
    }

    public boolean onLongClick(View v) {
        this.handlerHolder.handler.removeMessages(0);
        this.handlerHolder.handler.sendEmptyMessage(0);
        return true;
    }
}
