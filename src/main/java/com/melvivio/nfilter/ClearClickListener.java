/*
 * Click listener that notifies the PadHandlerHolder's listeners with one fixed code on every
 * click.
 */
package com.melvivio.nfilter;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {

    public final PadHandlerHolder owner;

    public ClearClickListener(PadHandlerHolder owner) {
        this.owner = owner;
    }

    public void onClick(View btn) {
        PadHandlerHolder.notifyListeners(owner, 7265331176354107495L);
    }
}
