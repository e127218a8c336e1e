/*
 * Click listener whose onClick does nothing; setting it still makes the view clickable, so clicks
 * are taken without any effect.
 */
package com.melvivio.nfilter;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public final CharKeypadView owner;

    public NoOpClickListener(CharKeypadView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // no-op
    }
}
