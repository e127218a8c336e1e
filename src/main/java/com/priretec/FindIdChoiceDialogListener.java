/*
 * Closes FindIdChoiceActivity whenever its dialog reports a click, whatever the button type or
 * payload.
 */
package com.priretec;

import com.quarenex.wallet.auth.FindIdChoiceActivity;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

/**
 * FindIdChoiceActivity 다이얼로그 클릭 리스너
 */
public class FindIdChoiceDialogListener implements LeoDialogInterface.OnDialogClickListener {

    private final FindIdChoiceActivity findIdChoiceActivity;

    public FindIdChoiceDialogListener(FindIdChoiceActivity findIdChoiceActivity) {
        this.findIdChoiceActivity = findIdChoiceActivity;
    }

    @Override
    public void onClickAlertDialog(int type, Object object) {
        // There is no type check, so confirm and cancel both end the activity.
        findIdChoiceActivity.finish();
    }
}
