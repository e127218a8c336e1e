/*
 * Click handler that first closes any open key popups or tooltip, then hands the clicked view to
 * the keypad's key-press path, which reads the view's tag.
 */
package com.melvivio.nfilter;

import android.view.View;

public class CharKeypadTaggedKeyClickListener implements View.OnClickListener {
    public final CharKeypadView owner;

    public CharKeypadTaggedKeyClickListener(CharKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CharKeypadView.accessDismissPopups(owner);
        CharKeypadView.accessOnKeyPressed(owner, v);
    }
}
