/*
 * Dialog listener for a permission rationale in PermissionActivity. Confirming asks again for the
 * stored permissions; anything else ends the activity.
 */
package com.priretec;

import com.quarenex.wallet.common.dialog.LeoDialogInterface;
import com.quarenex.wallet.common.permission.PermissionActivity;

/**
 * PermissionActivity 다이얼로그 클릭 리스너
 *
 * -1 (확인) = 권한 재요청
 * 그 외 = finishWithResult(0)
 */
public class PermissionRationaleDialogListener implements LeoDialogInterface.OnDialogClickListener {

    private final PermissionActivity permissionActivity;
    private final String[] permissions;

    public PermissionRationaleDialogListener(PermissionActivity permissionActivity, String[] permissions) {
        this.permissionActivity = permissionActivity;
        this.permissions = permissions;
    }

    @Override
    public void onClickAlertDialog(int type, Object object) {
        if (type == -1) {
            // The same array given to the constructor is requested again, so the rationale can
            // repeat if the user refuses again.
            permissionActivity.permissionHelper.requestPermissions(permissions);
        } else {
            // 0 is the value of Activity.RESULT_CANCELED. Every code but -1, including negative,
            // ends this way.
            permissionActivity.finishWithResult(0);
        }
    }
}
