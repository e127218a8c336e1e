/*
 * Handles the two answers of the app-card password dialog. The positive button starts setting the
 * simple password from the fragment's app-card response, and the negative button continues the
 * post-authentication route with that same response.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.auth.AuthAppCardFragment;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.network.data.ALHFM145;

public class AppCardPasswordDialogListener implements LeoDialogInterface.OnDialogClickListener {

    public final AuthAppCardFragment fragment;

    public AppCardPasswordDialogListener(AuthAppCardFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClickAlertDialog(int which, Object viewObject) {
        if( which == DialogInterface.BUTTON_POSITIVE ) { //현재 비밀번호 설정하러만 이동

            ALHFM145.appCardSetSimplePassword(fragment, fragment.appCardResponse.appc_qip_apc_uqe_vl());

        } else if( which == DialogInterface.BUTTON_NEGATIVE ) {
            fragment.routeAfterAuth(fragment.appCardResponse, null);

            // After routing, the hosting activity is finished only when its name equals the
            // decoded string, so other hosting activities stay open.
            if(fragment.getBaseActivity().getName().equals(AlarmData.decodeString(""))) {
                fragment.getActivity().finish();
            }
        }
    }
}
