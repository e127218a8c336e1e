/*
 * Click listener that hides the owning SecureKeypadView's root layout and then notifies that
 * view's listeners with a fixed event code.
 */
package com.melvivio.nfilter;

import android.view.View;

public class DismissViewClickListener implements View.OnClickListener {
    public final SecureKeypadView owner;

    public DismissViewClickListener(SecureKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        View rootLayout = SecureKeypadView.getRootLayout(this.owner);
        rootLayout.setVisibility(View.GONE);
        // The notification comes after the hide, so listeners already see the layout as GONE.
        SecureKeypadView.callNotifyListeners(this.owner, 203009789166367937L);
    }
}
