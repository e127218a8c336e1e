/*
 * Click listener that sends the PadHandlerHolder's listeners the same fixed code that
 * ActionClickListener sends to SecureKeypadView.
 */
package com.melvivio.nfilter;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener {

    public final PadHandlerHolder owner;

    public SubmitClickListener(PadHandlerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View btn) {
        PadHandlerHolder.notifyListeners(owner, 660169175562888022L);
    }

}
