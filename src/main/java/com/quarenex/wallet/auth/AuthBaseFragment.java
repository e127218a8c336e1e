/*
 * Holds routing shared by the auth fragments: routeAfterAuth picks the next step from the host
 * activity's name and the member flag in the response. For one screen, members get a message
 * showing their id and non-members are sent to the join screen; for another, members go to the
 * simple-password screen and non-members get a join dialog. A name matching neither does nothing.
 */
package com.quarenex.wallet.auth;

import com.priretec.AuthJoinDialogListener;
import com.priretec.AuthMemberExistDialogListener;
import com.quarenex.wallet.common.BaseFragment;
import com.quarenex.wallet.common.KeyValue;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.network.data.ALHFM144;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.util.SPref;

public abstract class AuthBaseFragment extends BaseFragment {
    public void routeAfterAuth(ALHFM144 response, String action) {
        if (this.getBaseActivity().getName().equals(AppData.decodeString(""))) {
            if (response.hp_mem_yn()) {	// 	회원인 경우
                this.getBaseActivity().showMessage(SPref.decodeString("") + response.mem_id() + AppData.decodeString(""),
                        SPref.decodeString(""),new AuthMemberExistDialogListener(this));
            } else {	// 비회원인 경우
                this.getBaseActivity().finishFrom();
                // The host's name and the given action go to the next screen as key-value extras;
                // the action can be null, as AuthAppCardFragment passes.
                this.getBaseActivity().startActivityNext(JoinMemberActivity.class, new KeyValue[]{new KeyValue(AppData.decodeString(""), this.getBaseActivity().getName()), new KeyValue(SPref.decodeString(""), action)});
            }
        } else if (this.getBaseActivity().getName().equals(AppData.decodeString(""))) {
            if (response.hp_mem_yn()) {	//  회원인 경우
                this.getBaseActivity().finishFrom();
                this.getBaseActivity().startActivityNext(AuthSimplePasswordActivity.class, new KeyValue[]{new KeyValue(AppData.decodeString(""), this.getBaseActivity().getName()), new KeyValue(SPref.decodeString(""), action)});
            } else {    // 비회원인 경우
                // The dialog's key listener receives the same action so it can carry it forward.
                new BasicAlertDialog.Builder(this.getContext())
                        .setMessage(SPref.decodeString("")).setCancelable(false)
                        .setPositiveButton(AppData.decodeString("")).setNegativeButton(SPref.decodeString(""))
                        .setOnKeyListener(new AuthJoinDialogListener(this,action)).show();
            }
        }
    }



}
