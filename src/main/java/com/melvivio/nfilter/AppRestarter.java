package com.melvivio.nfilter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.os.Build;

import java.util.List;

/**
 * Checks the installation and service state of a companion app and restarts the current app.
 */
public class AppRestarter {
    
    // Activity context
    public Activity activity = null;
    
    // Installation status checker instance
    public NFilterInstaller checker = null;
    
    /**
     * Constructor
     * @param activity Activity context
     */
    public AppRestarter(Activity activity) {
        this.activity = activity; // Set activity
    }

    /**
     * Checks the installation and service state and stores the outcome in the activity's intent.
     * @param makeResident Whether to start the guard if the service is not running
     * @return The value stored in the intent
     */
    public boolean checkAndLaunch(boolean makeResident) {
        boolean result = false;
        
        checker = new NFilterInstaller(activity);
        
        if (checker.isAppInstalled()) {
            
            if (checker.checkFilesExist()) {
                activity.getIntent().putExtra(KeypadController.decodeString(""), false);
                result = false;
            } else {
                if (!isServiceRunning()) {
                    if (makeResident) {
                        checker.startGuard();
                        activity.getIntent().putExtra(ViewRecycler.decodeString(""), true);
						
                        result = true;
                    } else {
                        activity.getIntent().putExtra(KeypadController.decodeString(""), false);
                        result = false;
                    }
                } else { // service running
                    activity.getIntent().putExtra(KeypadController.decodeString(""), true);
                    result = true;
                }
            }
        } else {
            activity.getIntent().putExtra(ViewRecycler.decodeString(""), false);
            result = false;
        }
        
        return result;
    }

    /**
     * Checks if the target service is currently running
     * @return Whether service is running
     */
    private boolean isServiceRunning() {
        boolean result = false;
        String serviceName = KeypadController.decodeString("");

        ActivityManager manager = (ActivityManager) activity.getSystemService(ViewRecycler.decodeString(""));
        
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(50); // Max 50 services

        for (int i = 0; i < services.size(); i++) {
            String runningService = services.get(i).service.getClassName(); // Get running service class name
            
            if (runningService.equals(serviceName)) { // Check if current service matches target
                result = true;
                break;
            }
        }
        return result;
    }
    

    
    /**
     * Restarts the current app package
     */
    public void restartApp() {
        
        int sdkVersion = Integer.parseInt(Build.VERSION.SDK); // check Android SDK Version

        if (sdkVersion < 8) {
            ActivityManager am = (ActivityManager) activity.getSystemService(ViewRecycler.decodeString(""));
            am.restartPackage(activity.getPackageName());
        } else {
            activity.moveTaskToBack(true);
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            
            ActivityManager am = (ActivityManager) activity.getSystemService(KeypadController.decodeString(""));
            am.restartPackage(activity.getPackageName());
        }
    }
    
    /**
     * Shows a simple alert dialog with custom message
     * @param message The message to display
     */
    private void showDialog(String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        
        alertBuilder.setMessage(message)
                     .setCancelable(false)
                     .setPositiveButton(ViewRecycler.decodeString(""), new DialogCloseListener(this));
        
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }
	
	// Decodes a string from the end, XOR-ing characters alternately with two keys
	public static String xorDecode(String k) {

		int len = k.length();
		char[] chars = new char[len];
		int i = len-1;

		char xorChar;
		while(i >= 0) {
			xorChar = (char)( k.charAt(i) ^ 0x7c );
			chars[i] = xorChar;
			if(--i < 0) break;
			xorChar = (char)( k.charAt(i) ^ 0x62 );
			chars[i] = xorChar;
			i--;
		}
		return new String(chars);
	}

	public static String decode(String s) { return s; }

	public static String decodeString(String s) { return s; }
}
