/*
 * Decides where an incoming push should land. onReceive copies one message extra into a fresh
 * intent, then asks isRunningApplication, which first consults isScreenOn, to choose between two
 * targets. When the app is running and the screen is on, it opens the detail screen; otherwise it
 * opens the intro screen in a new task. Both helpers are static and read only system services, so
 * nothing is kept between broadcasts.
 */
package com.quarenex.wallet.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.quarenex.wallet.Manifest;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.intro.IntroActivity;

import java.util.List;

public class PushRecevier extends BroadcastReceiver {
	
	/**
	* 앱이 실행 중이고 화면이 켜져 있으면 상세화면을 노출하고,
	* 그렇지 않으면 인트로 화면을 새 작업으로 띄운다.
	*/
	@Override
	public void onReceive(Context context, Intent intent) {

		//인텐트에 있는 필요한 결과 값을 셋팅해 놓는다.
		Intent targetIntent = new Intent();	
		// Only this one string extra is carried over; everything else on the incoming intent is
		// dropped, and a missing extra is forwarded as null.
		targetIntent.putExtra(Manifest.decodeString(""), intent.getStringExtra(PushData.decodeString("")));
		if (isRunningApplication(context)) { // 앱이 오픈되어 있고, 화면이 켜져있는 경우에는 상세화면으로 이동
			Loggers.d(Manifest.decodeString(""));
			// NEW_TASK is required because the activity is started from the application context
			// rather than from an Activity; SINGLE_TOP reuses a detail screen already on top
			// instead of stacking another.
			targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);	
			targetIntent.setClass(context.getApplicationContext(), PushDetailActivity.class);
		}else {	// 그렇지 않은 경우 인트로 화면 이동
			Loggers.d(PushData.decodeString(""));
			targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 새로운 작업공간생성	
			targetIntent.setClass(context.getApplicationContext(), IntroActivity.class);
		}		
		context.getApplicationContext().startActivity(targetIntent);
		
    }	
	
	public static boolean isRunningApplication(Context ctx) {
		boolean isScreenOn = isScreenOn(ctx);
		
		if (isScreenOn) {
			
			ActivityManager am = (ActivityManager) ctx.getSystemService(PushData.decodeString(""));

			List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
			
			if (procInfos == null) return false;
			
			String targetPkgName = ctx.getPackageName();

			for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {				
				
				// Only the process whose name equals the package name is considered. FOREGROUND,
				// VISIBLE and SERVICE importance count as running; any other importance keeps the
				// loop going, and the method ends in false.
				if (appProcess.processName.equals(targetPkgName)) {
					
					Loggers.d(Manifest.decodeString(""), appProcess.processName);
					
					if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
						appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ||
						appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {						
						
						return true;
						
					}
				}						
			}
		}
		
		Loggers.d(PushData.decodeString(""));
		
		return false;
	}
	
	/**
	 * 스크린 등 확인.
	 */
	public static boolean isScreenOn(Context context) {
		boolean screenOn = false;		
		PowerManager pm = (PowerManager) context.getSystemService(Manifest.decodeString(""));
		
		int sdk = android.os.Build.VERSION.SDK_INT;

		// isInteractive exists from API 20 onward, so older releases fall back to the deprecated
		// isScreenOn.
		if (sdk >= 20) {
			screenOn = pm.isInteractive();
		} else {
			screenOn = pm.isScreenOn();
		}
		
		return screenOn;
	}

}
