/*
 * Click listener for an IntroActivity dialog. Any button clears the current activity; which is not
 * read.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.intro.IntroActivity;

/**
 * IntroActivity 다이얼로그 클릭 리스너
 */
public class IntroPermissionDialogListener implements DialogInterface.OnClickListener {

    private final IntroActivity introActivity;

    public IntroPermissionDialogListener(IntroActivity introActivity) {
        this.introActivity = introActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        introActivity.clearCurrentActivity();
    }
}
