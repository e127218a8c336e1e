/*
 * Handles the answer to a dialog shown from AuthBaseFragment: type -1 opens JoinMemberActivity
 * with two key-value extras, type -2 closes the host activity through finishFrom, and any other
 * type does nothing.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthBaseFragment;
import com.quarenex.wallet.auth.JoinMemberActivity;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.SPref;

/**
 * AuthBaseFragment 다이얼로그 핸들러
 *
 * -1 (확인) = JoinMemberActivity로 이동, -2 (취소) = finishFrom
 */
public class AuthJoinDialogListener implements LeoDialogInterface.OnDialogClickListener {

    private final AuthBaseFragment authFragment;
    /**
     * Passed on unchanged as the second extra when the join screen opens.
     */
    private final String value;

    public AuthJoinDialogListener(AuthBaseFragment authFragment, String value) {
        this.authFragment = authFragment;
        this.value = value;
    }

    @Override
    public void onClickAlertDialog(int type, Object object) {
        if (type == -1) {
            // The first extra carries the host activity's name and the second the value given at
            // construction. Both keys come from decoded strings.
            authFragment.getBaseActivity().startActivityNext(
                    JoinMemberActivity.class,
                    new KeyValue[]{new KeyValue(SPref.decodeString(""),
                            authFragment.getBaseActivity().getName()),
                    new KeyValue(AppData.decodeString(""), value)}
            );
        } else if (type == -2) {
            authFragment.getBaseActivity().finishFrom();
        }
    }
}
