/*
 * Click listener for an intro-screen dialog that keeps a reference to the intro activity but does
 * nothing in onClick. Any effect of the click comes from the dialog itself.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.intro.IntroActivity;

public class IntroDialogClickListener implements DialogInterface.OnClickListener {
    public final IntroActivity activity;

    public IntroDialogClickListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
