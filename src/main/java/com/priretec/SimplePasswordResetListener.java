/*
 * Dialog click listener that, for any button, clears the host activity's cachedValue and
 * extraValue and calls reset on its password view.
 */
package com.priretec;

import com.quarenex.wallet.auth.AuthSimplePasswordActivity;
import com.quarenex.wallet.common.dialog.LeoDialogInterface;

// Clears the entered passwords and resets the password view.
public class SimplePasswordResetListener implements LeoDialogInterface.OnDialogClickListener {
    public final AuthSimplePasswordActivity host;

    public SimplePasswordResetListener(AuthSimplePasswordActivity hostActivity) {
        this.host = hostActivity;
    }

    @Override
    public void onClickAlertDialog(int which, Object data) {
        // pendingSecret is left unchanged; only the two fields below are set to null before the
        // view is reset.
        AuthSimplePasswordActivity simplePasswordActivity = host;
        simplePasswordActivity.cachedValue = null;
        simplePasswordActivity.extraValue = null;
        simplePasswordActivity.passwordView.reset();
    }
}
