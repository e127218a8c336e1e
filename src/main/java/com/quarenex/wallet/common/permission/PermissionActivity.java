/*
 * Runs a whole permission request as a screen that finishes with RESULT_OK or RESULT_CANCELED.
 * onCreate reads the permission list, guide message, dialog type and button labels from the
 * launching intent. checkPermissions then either finishes at once, asks the system, or shows a
 * guide dialog first. The system's answer comes through the framework callback, is split by
 * AuthDeviceHelper and returns via the ResultReceiver overload, which may loop back into
 * checkPermissions. A return from the settings screen is handled in onActivityResult by a fresh
 * grant check.
 */
package com.quarenex.wallet.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.priretec.PermissionDialogListener;
import com.priretec.PermissionRationaleDialogListener;
import com.quarenex.wallet.common.SuperSecurity;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.util.TextValidate;

public class PermissionActivity extends Activity implements AuthDeviceHelper.ResultReceiver {
    /**
     * Intent extra keys for launching this activity.
     */
    public static final String EXTRA_PERMISSIONS = SuperSecurity.decode("");
    public static final String EXTRA_GUIDE_MESSAGE = WebBridge.decode("");
    public static final String EXTRA_GUIDE_BUTTONS = SuperSecurity.decode("");
    public static final String EXTRA_GUIDE_DIALOG_TYPE = WebBridge.decode("");
    public static final int SETTINGS_REQUEST_CODE = 4097;

    /**
     * Built during field initialisation with this activity, so the helper registers the activity
     * itself as its ResultReceiver.
     */
    public AuthDeviceHelper permissionHelper = new AuthDeviceHelper(this);
    public String[] permissions;
    public String guideMessage;
    public String guideDialogType;
    public String[] buttonLabels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 권한 정보
        permissions = getIntent().getStringArrayExtra(SuperSecurity.decode(""));
        // 거절시 메시지
        guideMessage = getIntent().getStringExtra(WebBridge.decode(""));
        // 거절시 다이얼로그 유형
        guideDialogType = getIntent().getStringExtra(SuperSecurity.decode(""));
        // 버튼 정보
        buttonLabels = getIntent().getStringArrayExtra(WebBridge.decode(""));

        // 권한 확인
        checkPermissions();
    }

    public void checkPermissions() {
        // permissions comes from the intent extra; a launch without it leaves the field null and
        // this call throws.
        String[] missingPermissions = permissionHelper.checkMissingPermissions(permissions);

        if(missingPermissions.length > 0) {
            boolean shouldShowGuide = false;
            // A single permission that needs a rationale is enough to send the whole missing set
            // down the guide-dialog path.
            for (int i = 0; i < missingPermissions.length; i++) {
                boolean showGuide = permissionHelper.shouldShowRequestUI(missingPermissions[i]);

                if(showGuide) {
                    shouldShowGuide = true;
                    break;
                }
            }

            // The dialog chosen depends on guideDialogType matching a decoded constant; a null
            // type never matches and leads to the rationale dialog.
            if(shouldShowGuide) {
                // 거절한 경우
                if(SuperSecurity.decode("").equals(guideDialogType)) {
                    // 이전에 거절한 적이 있는 경우 (설정 이동)
                    showSettingsDialog();
                }
                else {
                    // 이전에 거절한 적이 있는데도 불구하고 재요청하는 경우
                    showRationaleDialog(missingPermissions);
                }

            }
            else {
                // 권한 요청
                permissionHelper.requestPermissions(missingPermissions);
            }
            // Returns without finishing, so the activity stays open until a later callback
            // finishes it.
            return;
        }

        // Reached only when nothing is missing, including when the permission list is empty.
        finishWithResult(RESULT_OK);
    }

    public void finishWithResult(int code) {
        setResult(code);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the framework callback to the helper, which calls the two-array overload below
        // when the request code matches.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case SETTINGS_REQUEST_CODE: {
                // 설정에서 허용하였는지 체크
                if(permissionHelper.checkMissingPermissions(permissions).length == 0) {
                    finishWithResult(RESULT_OK);
                }
                else {
                    finishWithResult(RESULT_CANCELED);
                }
            } break;

            default: super.onActivityResult(requestCode, resultCode, data); break;
        }
    }

    @Override
    public void onRequestPermissionsResult(String[] grantedArray, String[] deniedArray) {
        if(deniedArray.length > 0) {
            if(WebBridge.decode("").equals(guideDialogType)) {
                // 거절하여 설정이동으로 설정한 경우
                showSettingsDialog();
            }
            else {
                // 권한 재확인 (다시 묻지 않도록 거절한 경우 취소로 종료)
                boolean canAskAgain = false;
                // OR-ing over all denied names means one permission that can still be asked is
                // enough to retry the full check; the activity cancels only when every denied one
                // has been refused permanently.
                for (String denied : deniedArray) {
                    canAskAgain |= permissionHelper.shouldShowRequestUI(denied);
                }
                if (canAskAgain) {
                    // On the retry, checkPermissions finds the rationale flag set and may show a
                    // dialog instead of asking the system directly.
                    checkPermissions();
                } else {
                    finishWithResult(RESULT_CANCELED);
                }
            }
        } else {
            // 모두 허용한 경우
            finishWithResult(RESULT_OK);
        }
    }

    /**
     * buttonLabels must hold at least two entries, index 0 for the positive label and index 1 for
     * the negative one, or this throws. The dialog cannot be cancelled, and its key listener gets
     * this activity and the missing names.
     */
    public void showRationaleDialog(String[] missingPermissions) {
        BasicAlertDialog.Builder builder = new BasicAlertDialog.Builder(this);
        builder.setCancelable(false)
                .setMessage(guideMessage)
                .setPositiveButton(buttonLabels[0])
                .setNegativeButton(buttonLabels[1])
                .setOnKeyListener(new PermissionRationaleDialogListener(this, missingPermissions))
                .show();
    }

    /**
     * Same layout as the rationale dialog, but its key listener gets only this activity and no
     * permission list.
     */
    public void showSettingsDialog() {
        BasicAlertDialog.Builder builder = new BasicAlertDialog.Builder(this);
        builder.setCancelable(false)
                .setMessage(guideMessage)
                .setPositiveButton(buttonLabels[0])
                .setNegativeButton(buttonLabels[1])
                .setOnKeyListener(new PermissionDialogListener(this))
                .show();
    }

    /**
     * Decoded names for the two guide dialog types.
     */
    public static class GuideDialogType {
        public static final String GO_SETTINGS = TextValidate.decodeString("");
        public static final String RETRY = AlarmData.decodeString("");
    }
}
