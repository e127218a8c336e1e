/*
 * Dialog click listener that, for any button type or payload, asks the stored BaseActivity to open
 * LoginChoiceActivity through startActivityNext.
 */
package com.priretec;

import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.login.LoginChoiceActivity;

/**
 * BaseActivity Dialog 클릭 리스너 - LoginChoiceActivity로 이동
 */
public class ActivityLoginChoiceDialogListener implements LeoDialogInterface.OnDialogClickListener {

    private final BaseActivity baseActivity;

    public ActivityLoginChoiceDialogListener(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @Override
    public void onClickAlertDialog(int type, Object object) {
        baseActivity.startActivityNext(LoginChoiceActivity.class);
    }
}
