/*
 * Click listener that hides the PadHandlerHolder's container, then notifies the holder's listeners
 * with the same fixed code that DismissViewClickListener sends.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideViewClickListener implements View.OnClickListener {
    public final PadHandlerHolder owner;

    public HideViewClickListener(PadHandlerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        View rootLayout = PadHandlerHolder.getContainer(this.owner);
        rootLayout.setVisibility(View.GONE);
        PadHandlerHolder.notifyListeners(this.owner, 203009789166367937L);
    }
}
