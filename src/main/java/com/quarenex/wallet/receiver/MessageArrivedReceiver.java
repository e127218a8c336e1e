/*
 * Handles push broadcasts for this app's package. For the message action, the JSON payload is
 * parsed into a PushData and saved through PushDBManager. The receipt is then confirmed to the
 * PushManager library and announced with a broadcast, and the message is shown as a notification,
 * with an optional popup, and reflected in the launcher badge, depending on PushPreference flags.
 * The static helpers decide whether the app counts as running, which is passed to the popup, and
 * parseTimeMillis turns the payload's compact timestamp into epoch milliseconds. Any parse or
 * lookup failure ends in the catch block, so the message is then neither stored nor shown.
 */
package com.quarenex.wallet.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.priretec.PushImageNotifyTask;
import com.quarenex.wallet.common.WebBridge;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.TextValidate;
import com.quarenex.wallet.push.PushConstant;
import com.quarenex.wallet.push.PushDBManager;
import com.quarenex.wallet.push.PushData;
import com.quarenex.wallet.push.PushPopupActivity;
import com.quarenex.wallet.push.PushPreference;

import java.util.Calendar;
import java.util.List;

import m.client.push.library.PushManager;

import org.json.JSONObject;

public class MessageArrivedReceiver extends BroadcastReceiver
implements PushConstant
{

    @Override
    public void onReceive(Context context, Intent intent) {

    	Loggers.d(TextValidate.decodeString("") + intent.getAction());

    	// ACTION값은 WebBridge / TextValidate에서 조회
    	if(intent.getAction().equals(context.getPackageName() + WebBridge.getmStringKey(""))) {	
    		return;
    	}

    	if(intent.getAction().equals(context.getPackageName()+ TextValidate.decodeString(""))) {	
    		try {
    			PushManager mPushManager = null ;

    			PushData data = new PushData();
    			// The raw JSON is kept on the data object as well as parsed, because the receipt
    			// confirmation later sends it back unchanged.
    			String stringJsonData = intent.getExtras().getString(WebBridge.getmStringKey(""));
    			data.setJson(stringJsonData);
    			Loggers.d(stringJsonData);
    			JSONObject json = new JSONObject(stringJsonData);
    			JSONObject expInfo = json.getJSONObject(TextValidate.decodeString(""));
    			JSONObject rc_extInfo = json.getJSONObject(WebBridge.getmStringKey(""));

    			// The detail part arrives as a string holding JSON inside the outer object, so it
    			// is parsed a second time. A missing key in any of the reads below throws a
    			// JSONException, and the message is abandoned.
    			JSONObject rc_extInfo_detail = new JSONObject(rc_extInfo.getString(TextValidate.decodeString("")));
    			String rc_gin_id = rc_extInfo_detail.getString(WebBridge.getmStringKey(""));
    			String tit = rc_extInfo_detail.getString(TextValidate.decodeString(""));
				String tt_key = rc_extInfo_detail.getString(WebBridge.getmStringKey(""));				
    			String lnk_tcd = rc_extInfo_detail.getString(TextValidate.decodeString(""));
    			String lnk_vl = rc_extInfo_detail.getString(WebBridge.getmStringKey(""));

    			String img = rc_extInfo_detail.getString(TextValidate.decodeString(""));
    			String bx_f = rc_extInfo_detail.getString(WebBridge.getmStringKey(""));
    			String up_f = rc_extInfo_detail.getString(TextValidate.decodeString(""));
    			String tp = rc_extInfo_detail.getString(WebBridge.getmStringKey(""));
				String rg_dt = rc_extInfo_detail.getString(TextValidate.decodeString(""));				

    			String exp = expInfo.getString(WebBridge.getmStringKey(""));
    			
    			data.setPid(rc_gin_id);
    			data.setTit(tit);
    			data.setTt_key(tt_key);
    			data.setLnk_tcd(lnk_tcd);
       			data.setLnk_vl(lnk_vl);
    			data.setExp(exp);
    			data.setImg(img);
    			data.setBx_f(bx_f);
    			data.setPup_f(up_f);
    			data.setTp(tp);
    			// The timestamp string must be at least 14 digits long, or parseTimeMillis throws
    			// and the whole message is dropped.
    			data.setRg_dt(parseTimeMillis(rg_dt));

    			Loggers.d(TextValidate.decodeString("") + PushPreference.getRC_GIN_ID());
    			Loggers.d(WebBridge.getmStringKey("") + PushPreference.getGE_F());
    			Loggers.d(TextValidate.decodeString("") + PushPreference.getALM_F());
    			Loggers.d(WebBridge.getmStringKey("") + PushPreference.getBDG_F());

    			// A message with this particular link type code is discarded before it is stored
    			// or counted.
    			if(TextValidate.decodeString("").equals(data.getLnk_tcd())) {
    				return;
    			}

    				// When the insert reports -1, processing stops here, so that message gets no
    				// receipt confirmation, refresh broadcast, notification or badge change.
    				if(PushDBManager.getInstance(context).insertData(data) == -1L) {
    					return;
    				}

    				mPushManager = PushManager.getInstance();
    				mPushManager.pushMessageReceiveConfirm(context.getApplicationContext(), data.getJson());

    				// Tells other components in the app that the stored messages changed.
    				context.sendBroadcast(new Intent(WebBridge.getmStringKey("")));

    				// The notification and the popup both depend on the alarm flag; with the flag
    				// off, neither appears even if the popup flag is set.
    				if(TextValidate.decodeString("").equals(PushPreference.getALM_F())) {
    					new PushImageNotifyTask(this, context, data).execute();
    					if(WebBridge.getmStringKey("").equals(data.getPup_f())) {
    							Intent rePopup = new Intent(context ,PushPopupActivity.class);
    							rePopup.putExtra(TextValidate.decodeString(""), data.getTt_key());
    							// The popup gets the message's key and whether the app is in the
    							// foreground, as judged by isRunningApplication.
    							rePopup.putExtra(WebBridge.getmStringKey(""), isRunningApplication(context.getApplicationContext()));
    							// Needed because a receiver context has no activity task of its
    							// own to start into.
    							rePopup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    							context.startActivity(rePopup);
    					}
    				}

    				// With the badge flag on, the badge shows the count from the database;
    				// otherwise it is reset to 0 rather than left at its last value.
    				if(TextValidate.decodeString("").equals(PushPreference.getBDG_F())){
    					int badge = PushDBManager.getInstance(context).getBadgeCount();
    					mPushManager = PushManager.getInstance();
    					mPushManager.setDeviceBadgeCount(context.getApplicationContext(), String.valueOf(badge));
    				} else {
    					mPushManager = PushManager.getInstance();
    					mPushManager.setDeviceBadgeCount(context.getApplicationContext(), String.valueOf(0));
    				}

    		} catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    }

    private boolean isAppProcessRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(WebBridge.getmStringKey(""));
        boolean ret = false;
        for(ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if(p.processName.equals(context.getPackageName())) {
                	ret = true;
                        break;
                }
        }
        Loggers.d(TextValidate.decodeString("") + ret);
        return ret;
    }

    /**
     * Returns true only when the screen is interactive and this package's process is listed with
     * foreground, visible or service importance. A dark screen, a null process list or no matching
     * process all yield false.
     */
    public static boolean isRunningApplication(Context context) {
    	boolean isRunning = false;

        if(!isScreenOn(context)) {
        	isRunning = false;
        } else{
        	ActivityManager actMgr = (ActivityManager) context.getSystemService(WebBridge.getmStringKey(""));
        	List<ActivityManager.RunningAppProcessInfo> runProcessList = actMgr.getRunningAppProcesses();
        		if(runProcessList == null) {
        			return false;
        		}
        		String myPackageName = context.getPackageName();

        		for(ActivityManager.RunningAppProcessInfo runInfo: runProcessList) {
        		if(runInfo.processName.equals(myPackageName) && (runInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || runInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || runInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)) {
        			return true;
        			}
        		}
        	}
        Loggers.d(TextValidate.decodeString(""));

        return isRunning;
    }

    @SuppressWarnings("deprecation")
    public static boolean isScreenOn(Context context) {
    	PowerManager mPower =  (PowerManager) context.getSystemService(WebBridge.getmStringKey(""));
    	// isInteractive exists from API 20; older releases fall back to the deprecated isScreenOn.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
    		return mPower.isInteractive();
    	}  else {
    		return mPower.isScreenOn();
    	}
    }

	/**
	 * Reads a yyyyMMddHHmmss string by position: year from characters 0 to 3, month from 4 to 5
	 * and day from 6 to 7, then hour, minute and second in pairs up to character 13. Calendar
	 * months count from 0, so a month field of "07" is set as 6.
	 */
	private long parseTimeMillis(String date) {
		Calendar calendar = Calendar.getInstance();
		int month = Integer.parseInt(date.substring(4, 6));
		if(month > 0) {
		month = month - 1;
		} else if(month == 0) {
		month = 12;
		}
		calendar.set(Integer.parseInt(date.substring(0, 4)),
		month,
		Integer.parseInt(date.substring(6, 8)),
		Integer.parseInt(date.substring(8, 10)),
		Integer.parseInt(date.substring(10, 12)),
		Integer.parseInt(date.substring(12, 14)));
		return calendar.getTimeInMillis();
	}

}
