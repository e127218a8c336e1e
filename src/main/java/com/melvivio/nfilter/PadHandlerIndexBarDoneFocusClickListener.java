/*
 * Click listener that calls PadHandlerHolder.notifyListeners with the holder given at construction
 * and the fixed code -5743565934200411539L, the same call PadHandlerDoneFocusClickListener makes.
 */
package com.melvivio.nfilter;

import android.view.View;

public class PadHandlerIndexBarDoneFocusClickListener implements View.OnClickListener {
    public final PadHandlerHolder owner;

    @Override
    public void onClick(View view) {
        PadHandlerHolder.notifyListeners(this.owner, -5743565934200411539L);
    }

    public PadHandlerIndexBarDoneFocusClickListener(PadHandlerHolder formController) {
        this.owner = formController;
    }
}
