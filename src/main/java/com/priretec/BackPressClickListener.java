/*
 * Click handler that calls onBackPressed on the activity it was built with, so any view it is
 * attached to acts like the back key.
 */
package com.priretec;

import android.view.View;

import com.quarenex.wallet.common.BaseActivity;

// Forwards the click to the activity's back handling.
public class BackPressClickListener implements View.OnClickListener {
    public final BaseActivity host;

    public BackPressClickListener(BaseActivity baseActivity) {
        this.host = baseActivity;
    }

    @Override
    public void onClick(final View v) {
        this.host.onBackPressed();
    }
}
