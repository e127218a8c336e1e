/*
 * Dialog listener for the member-already-exists notice. Any button finishes the fragment's base
 * activity; which and data are ignored.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthBaseFragment;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

public class AuthMemberExistDialogListener implements LeoDialogInterface.OnDialogClickListener {
    public final AuthBaseFragment fragment;

    public AuthMemberExistDialogListener(AuthBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickAlertDialog(int which, Object data) {
        fragment.getBaseActivity().finish();
    }
}
