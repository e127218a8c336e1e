/*
 * Starts device root checks and engine updates through the SDK manager that the application object
 * holds. runEngineSDK requests an interval root check and then an update, while
 * runEngineSDKWithoutUpdate requests only a one-shot check. Each engine lookup retries once after
 * restoreMSDK when the first lookup returns null. Results arrive later through listener objects
 * built around the caller's Handler. The check and update starters catch every Throwable, so
 * callers never see a failure. The static updateSucceeded flag is shared process-wide and is read
 * and written only through the static accessors and runEngineUpdate.
 */
package com.quarenex.wallet.common.plugin;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ahnlab.enginesdk.RootChecker;
import com.ahnlab.enginesdk.SDKManager;
import com.ahnlab.enginesdk.Updater;
import com.ahnlab.enginesdk.rc.RootCheckElement;
import com.ahnlab.enginesdk.up.UpdateElement;
import com.priretec.EngineUpdateListener;
import com.priretec.RootCheckIntervalListener;
import com.priretec.RootCheckListener;
import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.push.PushData;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Description: Ahnlab EngineSDK Service
 */
public class CodeSnippet extends Service {



    private static CodeSnippet instance;
    private static final String logTag = "";
    private static final int DEFAULT_TIMEOUT_MS = 5 * 1000; // 5sec
    //-------------------------------------------------------------------------------------
    // 루팅 검사 Interval
    public static final int ROOTING_CHECK_TIME = 300;
    //-------------------------------------------------------------------------------------
    public static final int MSG_ROOT_CHECKER_UPDATE_FAIL = 0x2000;	// 백신 Update Failed
    public static final int MSG_PHONE_STATE_ROOTING			= 0x2001; // Rooting
    public static final int MSG_PHONE_STATE_NOT_ROOTING		= 0x2003; // Not Rooting


    //-------------------------------------------------------------------------------------
    //
    private int retryCount 					= 0;
    /**
     * Static, so every caller in the process sees one value; runEngineUpdate and
     * setUpdateSucceeded are the only writers shown.
     */
    private static boolean updateSucceeded 	= false;
    private ShApplication application;

    public static String getLogTag()
    {
        return logTag;
    }

    public static boolean isUpdateSucceeded()
    {
        return updateSucceeded;
    }

    /**
     * Returns the value just stored so a caller can assign and test in one expression.
     */
    public static boolean setUpdateSucceeded(boolean bSucceeded)
    {
        updateSucceeded = bSucceeded;
        return updateSucceeded;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        Log.d(WebBridge.decode(""), PushData.xorDecode(""));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent)
    {
        Log.d(WebBridge.decode(""), PushData.xorDecode(""));
        return null;
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public int onStartCommand(Intent intent, int nFlags, int nStartId)
    {
        super.onStartCommand(intent, nFlags, nStartId);

        // START_NOT_STICKY tells the system not to recreate the service after killing it unless
        // new start intents are pending.
        return Service.START_NOT_STICKY;
    }

    //---------------------------------------------------------------------------
    //
    private void broadcastState(int nState)
    {
        Loggers.e(	"", PushData.xorDecode("") + nState);

        Intent intent 	= new Intent(WebBridge.decode(""));
        // The state travels as an int extra, so receivers must read it with getIntExtra under the
        // same key.
        intent.putExtra(PushData.xorDecode(""), nState);
        sendBroadcast(intent);
    }

    /**
     * The interval check is requested before the update; startRootCheck catches its own failures,
     * so the update request still runs if the check fails.
     */
    public static void runEngineSDK( @NonNull ShApplication context, Handler handler )
    {
        startRootCheck(context, handler);

        runEngineUpdate( context  );


    }


    /**
     * Requests only the one-shot scan: no update request and no repeating check.
     */
    public static void runEngineSDKWithoutUpdate( @NonNull ShApplication context, Handler handler )
    {
        scanDeviceVulnerabilityOneShot(context, handler);
    }

    public static void stopEngineSDK( @NonNull ShApplication context, @NonNull Handler h )
    {
        // Not wrapped in try/catch, unlike the starters, so any exception from unloadMSDK reaches
        // the caller.
        context.unloadMSDK( h );
    }

    private static void runEngineUpdate( @NonNull ShApplication context )
    {
        PushData.xorDecode("");

        try {
            // The engine is cast to Updater; a wrong engine type would throw ClassCastException,
            // which the catch below absorbs.
            Updater updater = (Updater) context.getMSDKManager().getEngine(3);

            // restoreMSDK is followed by exactly one retry; if the lookup is still null,
            // updater.update throws NullPointerException and the catch below swallows it.
            if(updater == null)
            {
                // SDK 객체 재설정 API
                context.restoreMSDK();
                updater = (Updater) context.getMSDKManager().getEngine(3);
            }

            UpdateElement updateElement = new UpdateElement.Builder(context)
                    .setCountryCode(82)
                    .setNetworkOpt(0)
                    .build();

            // Update 시작시간 체크
            long startedTimeStamp = System.currentTimeMillis();

            // 업데이트 요청
            int nResult = updater.update(updateElement, new EngineUpdateListener(startedTimeStamp ,context));
            // A return of 0 clears the shared flag, so isUpdateSucceeded reports false until
            // something calls setUpdateSucceeded; any other return leaves the flag as it was.
            if( nResult == 0 )
            {
                updateSucceeded = false;
            }
        }
        catch(Throwable t)
        {
            // Throwable also covers Errors such as native-library link failures; the stack trace
            // is printed and the caller gets no signal.
            t.printStackTrace();
        }
    }

    /**
     * Differs from startRootCheck in its listener type and in setting options instead of an
     * interval; both use scope 24.
     */
    public static void scanDeviceVulnerabilityOneShot( @NonNull ShApplication context, Handler h )
    {
        int nResult 					= 0;
        int nScopes 					= 24;

        WebBridge.decode("");

        try {
            RootChecker rootChecker = (RootChecker) context.getMSDKManager().getEngine(2);

            if(rootChecker == null)
            {
                // SDK 객체 재설정 API
                context.restoreMSDK();
                rootChecker = (RootChecker) context.getMSDKManager().getEngine(2);
            }

            int nOptions = 9;
            RootCheckElement rootCheckWorks = new RootCheckElement.Builder(context)
                    .setCheckScope(nScopes)			// 검사범위
                    .setOptions(nOptions)
                    .build();

            // A non-zero return means the request itself was refused and is only logged with its
            // code; on success, results come back through the listener built around h.
            nResult = rootChecker.startCheck( rootCheckWorks, new RootCheckListener(h) );
            if( nResult != 0 ) {
                Log.e(logTag + PushData.xorDecode(""), WebBridge.decode("") + nResult);
            }

        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
    }

    private static void startRootCheck( @NonNull ShApplication context, Handler h )
    {
        WebBridge.decode("");
        int nResult = 0;

        try {
            RootChecker rootChecker = (RootChecker) context.getMSDKManager().getEngine(2);
            if(rootChecker == null)
            {
                // SDK 객체 재설정 API
                context.restoreMSDK();
                rootChecker = (RootChecker) context.getMSDKManager().getEngine(2);
            }

            // The interval is ROOTING_CHECK_TIME, 300, so the checker repeats instead of running
            // once.
            RootCheckElement rootCheckWorks = new RootCheckElement.Builder(context)
                    .setCheckScope(24)
                    .setInterval(ROOTING_CHECK_TIME)
                    .build();

            nResult = rootChecker.startCheck( rootCheckWorks, new RootCheckIntervalListener(h) );
            if( nResult != 0 ) {
                Log.e(logTag + PushData.xorDecode(""), WebBridge.decode("") + nResult);
            }

        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * Returns the version map from getVersionAll; if anything in the try block throws,
     * getVersionAll is called a second time outside the try, so a repeated failure propagates to
     * the caller.
     */
    public static Map<String, String> printVersion(@NonNull ShApplication context )
    {
        PushData.xorDecode("");

        SDKManager sdkManager 		= context.getMSDKManager();

        try {
            RootChecker rootChecker = (RootChecker) sdkManager.getEngine(2);
            Updater updater = (Updater) sdkManager.getEngine(3);

            // 각 모듈별 버전정보를 가져온다.
            Map<String, String> mapVersion = sdkManager.getVersionAll();
            Set<String> keys 				= mapVersion.keySet();
            Iterator<String> it 			= keys.iterator();
            while(it.hasNext()) {
                String key 	= it.next();
            }

            return mapVersion;
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }

        return sdkManager.getVersionAll();
    }

}
