/*
 * Keeps process-wide state: the singleton instance, the current activity, app-link and
 * kakaoScreenId targets, and the AhnLab engine SDK manager. exitApplication calls
 * IntrozzzActivity.stopzzz, wipes WebView cookies and finishes every activity. goUpdate opens the
 * update URL before exiting, and deleteAllUserData clears preferences and then deletes the
 * contents of the data directory. getMSDKManager creates the SDK manager lazily under the instance
 * lock. restoreMSDK rebuilds it, and unloadMSDK unloads it and sets a static flag that makes later
 * getMSDKManager calls throw.
 */
package com.quarenex.wallet.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ahnlab.enginesdk.OptionElement;
import com.ahnlab.enginesdk.SDKManager;
import com.ahnlab.enginesdk.SDKVerify;
import com.ahnlab.enginesdk.exception.PatchRequiredException;
import com.priretec.AppCheckHandler;
import com.priretec.EngineInitObserver;
import com.priretec.SessionTimeoutKeyListener;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.dialog.CustomAlertDialog;
import com.quarenex.wallet.common.plugin.IntrozzzActivity;
import com.quarenex.wallet.common.util.CoStringDefine;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.common.webapp.plugin.SHPlugin;
import com.quarenex.wallet.main.MainActivity;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * Main Application
 */
public class ShApplication extends Application {
    private static final String TAG = "";

    /**
     * Set in onCreate. getContext returns null before then, so getVersionName would fail with a
     * NullPointerException.
     */
    private static ShApplication instance;

    private SDKManager msdkManager = null;
    private Activity currentActivity = null;
    private String appLinkGotoScreen;
    
    /**
     * Only unloadMSDK sets this, and nothing here sets it back to false. Once an unload succeeds,
     * every later getMSDKManager call throws.
     */
    public static boolean isOnUnloadEngineSDK = false;
    
    public static final String EXTRA_FINISH = SHPlugin.xorDecode("");
    public static final String APPLINK_PARMS = AlarmData.decodeString("");
    public static final String APPLINK_COUPON = SHPlugin.xorDecode("");


    private boolean isTopsMember;    // TOPS 회원여부
    private String kakaoScreenId = null;  // 카카오톡 링크 화면 ID

    public static String getTag() {
        return TAG;
    }

    /**
     * Injects a manager directly into the given application and returns it. Unlike the other
     * manager methods, it does not take the instance lock.
     */
    public static SDKManager setMsdkManager(ShApplication ap, SDKManager msdkManager) {
        ap.msdkManager = msdkManager;
        return ap.msdkManager;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public static ShApplication getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Reached only when the platform calls onTerminate; exitApplication makes the same stopzzz
        // call itself.
        IntrozzzActivity.stopzzz(ShApplication.getContext());
    }

    /**
     * 앱 종료
     */
    public static void exitApplication(BaseActivity context) {
        IntrozzzActivity.stopzzz(context);

        // 쿠키를 삭제한다
        CookieManager.getInstance().removeExpiredCookie();
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();
        // Flushes the cookie removals above to persistent storage.
        CookieSyncManager.getInstance().sync();

        // Activity Stack 에 있는 전체 Activity 를 종료시킨다
        context.finishAll();
    }

    /**
     * 사용자 데이터 전체 삭제
     */
    public static void deleteAllUserData(Context context) {
        SPref.clear(context, CoStringDefine.NAMES);
        deleteUserDataFiles(context);
    }

    public static void deleteUserDataFiles(Context context) {
        File cacheDirectory = context.getCacheDir();
        // The parent of the cache directory is the app's own data directory. Its children are
        // deleted one by one below.
        String tmpDir = cacheDirectory.getParent();
        File tmp = new File(tmpDir);
        String[] children;

        if (tmp.exists()) {
            children = tmp.list();
        } else {
            return;
        }

        for (String child : children) {
            // The one child whose name equals the SHPlugin.xorDecode result is kept; everything
            // else is removed.
            if (!child.equals(SHPlugin.xorDecode(""))) {
                File f = new File(tmp, child);
                deleteRecursively(f);
            }
        }
    }

    /*
     * 매개변수 File 밑의 모든 디렉토리를 재귀호출을 통해 삭제한다.
     */
    private static boolean deleteRecursively(File f) {
        // Deletes depth-first, so each directory is already empty when its own delete runs. The
        // first failed child stops the walk and returns false, which leaves the rest of that
        // subtree and its parent in place.
        if (f != null && f.isDirectory()) {
            String[] children = f.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(f, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return f.delete();
    }

    /**
     * 어플리케이션 업그레이드
     */
    public static void goUpdate(BaseActivity context) {
        // 업데이트 URL로 이동
        Intent update = new Intent(AlarmData.decodeString(""));
        // NEW_TASK keeps the external viewer out of this app's task, which exitApplication then
        // finishes.
        update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        update.addCategory(SHPlugin.xorDecode(""));
        update.setData(Uri.parse(CoUtils.getAppUpdateUrl()));
        context.startActivity(update);

        //종료처리
        exitApplication(context);
    }

    /**
     * MainActivity 로 이동
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes every activity above an existing MainActivity and
        // hands it the intent, instead of creating a second instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 세션 타임아웃
     */
    public void sessionTimeOut(final Activity context, String errorUserId) {

        String alertTitle = "";
        String alertMessage = "";

        Loggers.d(TAG, AlarmData.decodeString(""));
        // Logs out before the dialog appears, whichever message is shown.
        CoUtils.shLogout();


        // Only an errorUserId equal to the decoded value selects the session-ended text. Any other
        // value, including null, selects the multiple-login text.
        if(SHPlugin.xorDecode("").equals(errorUserId)){

            alertTitle = getResources().getString(R.string.common_session_is_terminated_title);
            alertMessage = getResources().getString(R.string.common_session_is_terminated_message);

        }
        else{
        	alertTitle = getResources().getString(R.string.common_multilogin_terminated_title);
        	alertMessage = getResources().getString(R.string.common_multilogin_terminated_message);
        }

        // The key listener receives both this application and the timed-out activity, so it can
        // act on the activity after the dialog.
        new CustomAlertDialog.Builder(this)
                .setTitle(alertTitle)
                .setMessage(alertMessage)
                .setPositiveButton(R.string.common_confirm)
                .setOnKeyListener(new SessionTimeoutKeyListener(this, context))
                .show();
        Loggers.d(TAG, AlarmData.decodeString(""));
    }

    public void setIsTopsMember(boolean isTopsMember){
        this.isTopsMember = isTopsMember;

    }

    public void setAppLinkGotoScreen(String _appLinkGotoScreen) {
        this.appLinkGotoScreen = _appLinkGotoScreen;
    }

    public void setKakaoScreenId(String kakaoScreenId) {
        this.kakaoScreenId = kakaoScreenId;
    }

    public String getKakaoScreenId() {
        return kakaoScreenId;
    }

    public String getAppLinkGotoScreen() {
        return appLinkGotoScreen;
    }

    public static String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return AlarmData.decodeString("");
        }
    }

    // AhnLab MSDK
    public synchronized SDKManager getMSDKManager() {
        AlarmData.decodeString("");

        // Refuses to hand out or recreate the manager once unloadMSDK has succeeded.
        if( isOnUnloadEngineSDK )
            throw new IllegalStateException(SHPlugin.xorDecode(""));

        // If initMsdk fails with InvalidDataException or UnsatisfiedLinkError, the error is only
        // logged and this returns null. Any other Throwable triggers restoreMSDK, which may or may
        // not leave a manager, so callers must handle null.
        if (msdkManager == null) {
            try {
                msdkManager = initMsdk();
                Log.d(TAG + AlarmData.decodeString(""), SHPlugin.xorDecode(""));
            } catch (SDKVerify.InvalidDataException ide) {
                Log.e(TAG + AlarmData.decodeString(""), SHPlugin.xorDecode(""));
            } catch (UnsatisfiedLinkError ule) {
                // so 가 없는 경우
                Log.e(TAG + AlarmData.decodeString(""), SHPlugin.xorDecode(""));
            } catch ( Throwable t ){
                t.printStackTrace();

                // SDK 복구
                restoreMSDK();
                Log.d(TAG + AlarmData.decodeString(""), SHPlugin.xorDecode(""));
            }
        }

        return msdkManager;
    }

    // AhnLab MSDK
    public synchronized void restoreMSDK() {
        SHPlugin.xorDecode("");

        // A result of 0 or more is treated as a successful restore and is followed by a fresh
        // initMsdk. A negative result is only logged, and msdkManager keeps its old value.
        int err = SDKManager.restoreAll( this );
        if (err >= 0) {
            Log.d(TAG + AlarmData.decodeString(""), SHPlugin.xorDecode("") + err);

            try {
                msdkManager =  initMsdk(); // init
            } catch( SDKVerify.InvalidDataException ide ) {
                Log.e(TAG + AlarmData.decodeString(""), SHPlugin.xorDecode(""));
            } catch (UnsatisfiedLinkError ule) {
                // so 가 없는 경우
                Log.e(TAG + AlarmData.decodeString(""), SHPlugin.xorDecode(""));
            } catch (Throwable t) {
                t.printStackTrace();
                // Only this catch clears the manager. The two catches above leave whatever value
                // it held.
                msdkManager = null;
            }

        }
        else {
            Log.e(TAG + AlarmData.decodeString(""), SHPlugin.xorDecode("")+err);
        }
    }

    // AhnLab MSDK
    public void unloadMSDK( @NonNull Handler handler ){
        // Holds the same lock as getMSDKManager and restoreMSDK, so the manager cannot be created
        // or replaced mid-unload.
        synchronized( this ) {
            AlarmData.decodeString("");

            if( msdkManager != null ) {
                int result = msdkManager.unloadAll( new EngineInitObserver( this, handler ));
                // Only result 1 counts as accepted. Any other result is logged and returns without
                // sending a message, so the handler hears nothing in that case.
                if ( result != 1 ) {
                    Log.e( TAG + SHPlugin.xorDecode(""), AlarmData.decodeString("") + result);
                    return;
                }

                synchronized( this ) {
                    isOnUnloadEngineSDK = true;
                }
                // Message 0 reports that the unload started. Message 2, below, reports that there
                // was no manager to unload.
                handler.sendEmptyMessage(0);
            } else {
                Log.e( TAG + SHPlugin.xorDecode(""), AlarmData.decodeString(""));
                handler.sendEmptyMessage(2);
            }
        }
    }

    // AhnLab MSDK
    private SDKManager initMsdk() throws IOException, JSONException, InstantiationException, SDKVerify.IntegrityException, SDKVerify.InvalidDataException, UnsatisfiedLinkError, PatchRequiredException {
        AppCheckHandler handler = new AppCheckHandler(getApplicationContext());
        OptionElement.Builder builder = new OptionElement.Builder();
        builder.setHandler(handler);
        // Turns on the SDK memory check with an interval of 60, in whatever unit OptionElement
        // uses.
        builder.setUseMemCheck(true)
                .setMemCheckIntervals(60);

        OptionElement option = builder.build();
        SDKManager.initialize( this,
                SHPlugin.xorDecode(""), option);
        // initialize configures the SDK's shared instance, so the manager is fetched from
        // getInstance instead of being built here.
        return SDKManager.getInstance();
    }
}
