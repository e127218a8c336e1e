/*
 * Delivers messages to a callback held only weakly, so queued messages do not keep it reachable.
 * Messages are dropped once the callback has been collected or clearTarget has run.
 */
package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

import com.melvivio.nfilter.util.NFilterLOG;

import java.lang.ref.WeakReference;

public class WeakTargetHandler extends Handler {
	public WeakReference<MessageCallback> target = null;

    public WeakTargetHandler(MessageCallback task) {
        target = new WeakReference<MessageCallback>(task);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // This branch is reached after clearTarget; the message is logged and dropped.
        if (target == null) {
            NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString(""));
            return;
        }
        MessageCallback task = target.get();
        if (task == null) return;

        task.onMessage(msg);
    }

    public void clearTarget() {
        this.target = null;
    }
}
