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
        if (!PinController.hasRemainingFor(owner)) {
            return;
        }
        PinController.nextBufferIndex(owner);
        PinController.getBuffer(owner)[PinController.getBufferCount(owner)] = NFilterUtils.getInstance().encrypt(((String) btn.getTag()).getBytes())[0];
        PinController.notifyListenersFor(owner, 0L);
    }
}
