/*
 * Click listener that appends one encrypted key byte to the PinController's buffer and then
 * notifies listeners with code 0. Nothing happens when canAppend reports that the buffer cannot
 * take more.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.util.NFilterUtils;

public class KeypadKeyClickListener implements View.OnClickListener {

    public final PinController owner;

    public KeypadKeyClickListener(PinController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View btn) {
        if (!PinController.canAppend(owner)) {
            return;
        }
        // The count is advanced before the write, so the byte goes to the index the count holds
        // after this call.
        PinController.postIncrementBufferCount(owner);
        // The button's tag must be a String; only the first byte of the encrypted result is kept.
        PinController.getBuffer(owner)[PinController.getBufferCount(owner)] = NFilterUtils.getInstance().encrypt(((String) btn.getTag()).getBytes())[0];
        PinController.notifyListeners(owner, 0L);
    }
}
