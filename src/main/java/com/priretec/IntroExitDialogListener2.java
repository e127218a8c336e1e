/*
 * Passes IntroActivity to ShApplication.exitApplication from the dialog callback. Neither the
 * button type nor the object argument is read.
 */
package com.priretec;

import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.intro.IntroActivity;

/**
 * IntroActivity 종료 다이얼로그 리스너
 *
 * 어느 버튼이든 앱 종료 (exitApplication)
 */
public class IntroExitDialogListener2 implements LeoDialogInterface.OnDialogClickListener {

    private final IntroActivity introActivity;

    public IntroExitDialogListener2(IntroActivity introActivity) {
        this.introActivity = introActivity;
    }

    @Override
    public void onClickAlertDialog(int type, Object object) {
        // The exit runs directly inside the click callback, with no further checks.
        ShApplication.exitApplication(introActivity);
    }
}
