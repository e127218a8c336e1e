/*
 * Answers a login-footer dialog. Only the positive button opens a second alert, built on the
 * footer view's context, with a decoded title, a decoded message and one natural button.
 */
package com.priretec;

import android.content.DialogInterface;

import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.view.context.LoginFooterView;

public class LoginFooterAlertListener implements LeoDialogInterface.OnDialogClickListener {
    public final LoginFooterView view;

    public LoginFooterAlertListener(LoginFooterView view) {
        this.view = view;
    }

    @Override
    public void onClickAlertDialog(int id, Object userData) {
        if( id == DialogInterface.BUTTON_POSITIVE ) {
            // The key listener on this second alert is a ChoiceActivityStarter holding this
            // listener, so key events on that alert are handled by it rather than here.
            BasicAlertDialog.Builder builder = new BasicAlertDialog.Builder(this.view.getContext());
            builder.setTitle(AlarmData.decodeString("")).setMessage(AlarmData.decodeString(""))
                    .setNaturalButton(AlarmData.decodeString("")).setOnKeyListener(new ChoiceActivityStarter(this))
                    .show();
        }
    }
}
