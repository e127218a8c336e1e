/*
 * Wraps Android runtime-permission calls around one Activity. checkMissingPermissions narrows the
 * given names to those not yet granted, requestPermissions asks for them under request code 1, and
 * onRequestPermissionsResult, fed from the activity's framework callback, splits the answers into
 * granted and denied arrays for the ResultReceiver. The activity must be set before any check,
 * request or settings launch, since each goes through it. A static character-level string decoder
 * sits alongside for other classes to use.
 */
package com.quarenex.wallet.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.util.RecycleUtils;

import java.util.ArrayList;

public class AuthDeviceHelper {
    /**
     * The request code passed to requestPermissions; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    public static final int TYPE_PERMISSION_REQUEST_CODE = 1;
    public Activity activity;
    public ResultReceiver resultReceiver;

    public AuthDeviceHelper() {}

    public AuthDeviceHelper(Activity _activity) {
        this.activity = _activity;

        // The receiver is picked up automatically only when the activity itself implements
        // ResultReceiver; otherwise it stays null until setResultReceiver is called.
        if(activity instanceof AuthDeviceHelper.ResultReceiver) {
            this.resultReceiver = (ResultReceiver) activity;
        }
    }

    /**
     * True when the user denied this permission before without choosing not to be asked again;
     * false both on a first request and after a permanent refusal.
     */
    public boolean shouldShowRequestUI(String str) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, str);
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps the input order: for [A, B] where only A is granted, the result is [B]. An empty input
     * gives an empty array.
     */
    public String[] checkMissingPermissions(String[] permissions) {
        ArrayList<String> missingPermissionList = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            boolean granted = checkPermission(permissions[i]);

            if (false == granted) {
                missingPermissionList.add(permissions[i]);
            }
        }

        // 권한 확인
        return (String[])missingPermissionList.toArray(new String[missingPermissionList.size()]);
    }

    public void requestPermissions(String[] missingPermissions) {
        ActivityCompat.requestPermissions(activity, missingPermissions, TYPE_PERMISSION_REQUEST_CODE);
    }

    // 권한 요청 결과 콜백
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean result = false;

        switch (requestCode) {
            case TYPE_PERMISSION_REQUEST_CODE : {
                ArrayList<String> grantedList = new ArrayList<>();
                ArrayList<String> deniedList = new ArrayList<>();

                // Pairs each grantResults entry with the permission at the same index, as the
                // framework delivers them. With no receiver set, the split is built and then
                // discarded.
                for (int i = 0; i < grantResults.length; i++) {
                    if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedList.add(permissions[i]);
                    } else {
                        deniedList.add(permissions[i]);
                    }
                }

                if(null != resultReceiver) {
                    String[] grantedArray = grantedList.toArray(new String[grantedList.size()]);
                    String[] deniedArray = deniedList.toArray(new String[deniedList.size()]);
                    resultReceiver.onRequestPermissionsResult(grantedArray, deniedArray);
                }
            } break;
            default: break;
        }

        return result;
    }

    // 설정 화면 이동
    public void launchPermissionSettings(int requestCode) {
        // Opens the settings screen for a result, so the activity's onActivityResult can recheck
        // grants under the same requestCode; the action and URI come from decoded constants.
        Intent intent = new Intent(RecycleUtils.decode(""), Uri.parse(AlarmData.decodeString("")));
        activity.startActivityForResult(intent, requestCode);
    }

    // 설정 화면 이동
    public void launchPermissionSettings() {
        // Same target as above but started without a result, so no callback follows.
        Intent intent = new Intent(RecycleUtils.decode(""), Uri.parse(AlarmData.decodeString("")));
        activity.startActivity(intent);
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ResultReceiver getResultReceiver() {
        return resultReceiver;
    }

    public void setResultReceiver(ResultReceiver resultReceiver) {
        this.resultReceiver = resultReceiver;
    }

    // 뒤에서부터 두 글자씩 0x66, 4 로 XOR 하여 복원
    public static String decodeString(String _str) {

        char[] tmpArr = new char[_str.length()];
        // Walks from the last index down in pairs. For a 5-character input, indices 4, 2 and 0 are
        // XORed with 102 and indices 3 and 1 with 4. The length is unchanged.
        for (int i = _str.length()-1; i >= 0; i--) {
            char a = _str.charAt(i);
            tmpArr[i] = ((char)(a ^ 102));

            // On an odd length this exits after index 0 has taken the first XOR.
            if(--i < 0 ) break;
            char b = _str.charAt(i);
            tmpArr[i] = ((char)(b ^ 4));

        }
        return new String(tmpArr);
    }


    public interface ResultReceiver {
        void onRequestPermissionsResult(String[] grantedArray, String[] deniedArray);
    }

    public static String getmStringKey(String s) { return s; }
}
