/*
 * Logs the outcome of check results that arrive as Android messages. msg.obj must carry an
 * AppCheck, and msg.what picks one of three branches (2001, 2002, 2003), each turning the check's
 * integer result into a log text. Zero, and in the second branch a fixed set of known codes, map
 * to fixed texts, while positive results in the first and third branches are appended to a prefix.
 * Every other value is logged as an error and ends handling before the final debug log.
 */
package com.priretec;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ahnlab.enginesdk.rc.AppCheck;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.util.AppData;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;

public class AppCheckHandler extends Handler {
    public Context context;

    public AppCheckHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SHPlugin.xorDecode("");
        AppCheck check = null;
        String str = null;
        // A message whose obj is of another type is logged as a warning and dropped, so nothing
        // below runs.
        try {
            check = (AppCheck) msg.obj;
        } catch (ClassCastException e) {
            Log.w(ShApplication.getTag(), AppData.decodeString(""));
            return;
        }

        switch (msg.what) {
            case 2001:
                int appCheckResult = check.getResult();
                if (appCheckResult == 0) {
                    str = SHPlugin.xorDecode("");
                } else if (appCheckResult > 0) {
                    // Positive results are kept in the log text; for a result of 5, the text is
                    // the decoded prefix followed by "5".
                    StringBuilder appCheckResultInfo = new StringBuilder();
                    appCheckResultInfo.insert(0, AppData.decodeString(""));
                    appCheckResultInfo.append(appCheckResult);
                    str = appCheckResultInfo.toString();
                } else {
                    Log.e(ShApplication.getTag() + SHPlugin.xorDecode(""), AppData.decodeString("") + appCheckResult);
                    return;
                }
                break;
            case 2002:
                int runTimeCheckResult = check.getResult();
                if (runTimeCheckResult == 0) {
                    str = AppData.decodeString("");
                    break;
                } else {
                    // Only -3, -2, -1 and 1 have their own texts here; any other nonzero code is
                    // logged as an error and returns without the debug line.
                    switch (runTimeCheckResult) {
                        case -3:
                            str = SHPlugin.xorDecode("");
                            break;
                        case -2:
                            str = AppData.decodeString("");
                            break;
                        case -1:
                            str = SHPlugin.xorDecode("");
                            break;
                        case 1:
                            str = SHPlugin.xorDecode("");
                            break;
                        default:
                            Log.e(ShApplication.getTag() + AppData.decodeString(""), SHPlugin.xorDecode("") + runTimeCheckResult);
                            return;
                    }
                }
                break;
            case 2003:
                int latestVerCheckResult = check.getResult();
                if (latestVerCheckResult == 0) {
                    str = AppData.decodeString("");
                    break;
                } else if (latestVerCheckResult > 0) {
                    StringBuilder latestVerCheckResultInfo = new StringBuilder();
                    latestVerCheckResultInfo.insert(0, SHPlugin.xorDecode(""));
                    latestVerCheckResultInfo.append(latestVerCheckResult);
                    str = latestVerCheckResultInfo.toString();
                } else {
                    Log.e(ShApplication.getTag() + AppData.decodeString(""), SHPlugin.xorDecode("") + latestVerCheckResult);
                    return;
                }
                break;
            // An unrecognised msg.what is logged as an error and otherwise ignored.
            default:
                Log.e(ShApplication.getTag() + AppData.decodeString(""), SHPlugin.xorDecode(""));
                return;
        }

        // Reached only when a branch has set str, because every error path has already returned.
        Log.d(ShApplication.getTag() + AppData.decodeString(""), str);
    }
}
