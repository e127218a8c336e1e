/*
 * Collects static device and package helpers for a wallet plugin, plus one SMS receiver toggle
 * that keeps state per instance. Most carrier-specific work starts from wnGetCommBrand. Its code
 * picks a row in the ISSUER_APP or TMONEY_APP tables, which then supply package names, version
 * codes or store links to getCommBrand, wnValidatePackage, runIssuerAppOrMoveAppStore,
 * getTMoneyPackage, isTMoneyExistApp and isCommLGT. The other helpers query PackageManager,
 * TelephonyManager and ConnectivityManager directly. The receiver flag is per instance, so
 * enableAuthSMSReceiver and disableAuthSMSReceiver must be called on the same Utils object.
 */
package com.quarenex.wallet.common.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.priretec.PluginSmsReceiver;
import com.priretec.i;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.SPref;
import com.quarenex.wallet.push.PushData;

import java.util.List;

public class Utils {

	public static final String TMONEY_INAPP = SPref.decodeString("");
	/**
	 * Each row is one carrier, chosen by the same branch order in wnValidatePackage and
	 * runIssuerAppOrMoveAppStore. Column 0 is the package name, column 1 is the expected version
	 * code as decimal text, and column 3 is the store link.
	 */
	public static final String[][] ISSUER_APP = { { PushData.decodeString(""), SPref.decodeString(""), PushData.decodeString("") ,SPref.decodeString("")  },
                                                   { PushData.decodeString(""), SPref.decodeString(""), PushData.decodeString("") , SPref.decodeString("")},
		                                           { PushData.decodeString(""), SPref.decodeString(""), PushData.decodeString("") , SPref.decodeString("")}  };
	/**
	 * Indexed by the carrier branch in getTMoneyPackage; isTMoneyExistApp matches an entry as a
	 * substring of installed package names.
	 */
	public static final String[] TMONEY_APP = { PushData.decodeString(""), SPref.decodeString(""), PushData.decodeString("") };

	/**
	 * Prevents registering the receiver twice or unregistering one that is not registered.
	 */
	private boolean authSmsReceiverRegistered = false;
	public BroadcastReceiver authSmsReceiver;

	public static boolean appIntegrityInit(Activity activity) {
		return i.iiiiiIiiIi(activity);
	}

	/**
	 * BASE 64 값의 APP 무결성 값 리턴
	 */
	public static String getAppIntergirityBase64Hmac(String base) {
		return i.iiiiiIiiIi(base);
	}

	/**
	 * 앱 버전 이름 가져오기
	 */
	public static String wnGetAppVersionName(Context context) {
		// This default is returned unchanged if the package lookup fails.
		String versionName = SPref.decodeString("");

		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return versionName;
	}

	/**
	 * 통신사 코드 리턴
	 */
	public static String wnGetCommBrand(Context context) {
		String ret = "";
		int comm = -1;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(SPref.decodeString(""));
		// The network operator string is the MCC followed by the MNC, so the text after the first
		// three digits is the MNC; for example 45005 yields 5, which falls in the first group
		// below.
		String operator = tm.getNetworkOperator();
		// A string of three or fewer characters, or an MNC that fails to parse, leaves comm at -1,
		// which matches no case and returns an empty string.
		if (operator != null && operator.length() > 3) {
			try {
				comm = Integer.parseInt(operator.substring(3));
			} catch (Exception e) {

			}
			Loggers.i(PushData.decodeString("") + operator + SPref.decodeString("") + comm);
		}

		// Any MNC value not listed also returns an empty string.
		switch (comm) {
		case 3:
		case 5:
			ret = PushData.decodeString("");
			break;
		case 2:
		case 4:
		case 8:
			ret = SPref.decodeString("");
			break;
		case 6:
			ret = PushData.decodeString("");
			break;
		case 11:
			ret = PushData.decodeString("");
			break;
		}

		return ret;

	}

	/**
	 * Translates the code from wnGetCommBrand into a second code form; anything unmatched gives an
	 * empty string.
	 */
	public static String getCommBrand(Context context) {
		String commBrandString = wnGetCommBrand(context);

		if (commBrandString.equals(SPref.decodeString(""))) {
			return PushData.decodeString("");
		} else if (commBrandString.equals(SPref.decodeString(""))) {
			return PushData.decodeString("");
		} else if (commBrandString.equals(SPref.decodeString(""))) {
			return PushData.decodeString("");
		}
		return "";

	}

	/**
	 * 현재 사용자 폰번호를 정리된 string으로 리턴
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(PushData.decodeString(""));
		// A null line number yields an empty string rather than null.
		if (telephonyManager.getLine1Number() != null) {
			String phoneNumber = telephonyManager.getLine1Number().trim();
			// Strips every match of the decoded regular expression before the prefix handling.
			phoneNumber = phoneNumber.replaceAll(SPref.decodeString(""), "");

			// 앞부분의 국가 코드 제거
			int startidx = phoneNumber.indexOf(PushData.decodeString(""));
			// A marker counts only within the first three characters. The marker and the one
			// character after it are dropped, so a match at index 0 removes the first two
			// characters.
			if (startidx != -1 && startidx < 3) {
				phoneNumber = phoneNumber.substring(startidx + 2);
			}

			// After stripping, a number starting with the decoded leading text gets the decoded
			// prefix added in front.
			if (phoneNumber.startsWith(SPref.decodeString(""))) {
				phoneNumber = PushData.decodeString("") + phoneNumber;
			}

			return phoneNumber;

		} else {
			return "";
		}
	}

	/**
	 * Returns -1 for an unknown carrier, a missing package or an older installed version, 0 for an
	 * exact version match and 1 for a newer one.
	 */
	public static int wnValidatePackage(Context context, String commbrand) {
		int retval = -1;

		String packagename = "";
		String version = "";
		if (commbrand.equalsIgnoreCase(PushData.decodeString(""))) {
			packagename = ISSUER_APP[0][0];
			version = ISSUER_APP[0][1];
		} else if (commbrand.equalsIgnoreCase(SPref.decodeString(""))) {
			packagename = ISSUER_APP[1][0];
			version = ISSUER_APP[1][1];
		} else if (commbrand.equalsIgnoreCase(PushData.decodeString(""))) {
			packagename = ISSUER_APP[2][0];
			version = ISSUER_APP[2][1];
		} else {
			return -1;
		}

		Loggers.i(SPref.decodeString("") + packagename + PushData.decodeString("") + version);
		// The table version must be decimal text, because Integer.parseInt throws
		// NumberFormatException otherwise and nothing here catches it.
		int verCode = Integer.parseInt(version);
		PackageInfo packageinfo = null;
		try {
			packageinfo = context.getPackageManager().getPackageInfo(packagename, 0);

		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}

		Loggers.i(SPref.decodeString("") + packagename + PushData.decodeString("") + version + SPref.decodeString("") + packageinfo.versionCode);

		// Example: an installed versionCode of 120 against a table value of 110 gives 1.
		if (packageinfo.versionCode < verCode) {
			retval = -1; // 설치되어 있지만 버전이 낮을경우
		} else if (packageinfo.versionCode == verCode) {
			retval = 0; // 설치되어 있으며 버전 일치
		} else {
			retval = 1; // 설치되어 있지만 버전이 새버전인 경우
		}

		return retval;
	}

	/**
	 * 파라미터로 넘어오는 패키지 명이 폰에 설치되어 있는지 여부를 리턴
	 */
	public static boolean isInstallledPackage(Context context, String packagename) {

		try {
			// Flag 0 asks only for basic info; a missing package throws NameNotFoundException,
			// which maps to false.
			context.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

		return true;
	}

	/**
	 * 해당 통신사 app을 실행
	 * 미설치 시 스토어로 이동시켜야함
	 */
	public static void runIssuerAppOrMoveAppStore(Context context) {
		// Uses the same row order as wnValidatePackage, but takes the store link from column 3.
		String commCode = Utils.wnGetCommBrand(context);
		String packagename = "";
		String appstoreUrl = "";
		if (commCode.equalsIgnoreCase(PushData.decodeString(""))) {
			packagename = ISSUER_APP[0][0];
			appstoreUrl = ISSUER_APP[0][3];

		} else if (commCode.equalsIgnoreCase(SPref.decodeString(""))) {
			packagename = ISSUER_APP[1][0];
			appstoreUrl = ISSUER_APP[1][3];

		} else if (commCode.equalsIgnoreCase(PushData.decodeString(""))) {
			packagename = ISSUER_APP[2][0];
			appstoreUrl = ISSUER_APP[2][3];

		} else {
			// For an unknown carrier, nothing is launched.
			Loggers.d(SPref.decodeString(""));
			return;
		}

		if (isInstallledPackage(context, packagename)) {
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packagename));
		} else {

			// When the package is not installed, the table's store link is opened through an
			// intent with the decoded action.
			final Uri marketUri = Uri.parse(appstoreUrl);
			final Intent marketIntent = new Intent(PushData.decodeString(""), marketUri);
			context.startActivity(marketIntent);

		}
	}

	public void enableAuthSMSReceiver(Context thisPlugin, String appId) {
		if (!authSmsReceiverRegistered) {
			// The receiver is given this Utils instance; repeated calls while it is registered do
			// nothing.
			authSmsReceiver = new PluginSmsReceiver(this);
			thisPlugin.registerReceiver(authSmsReceiver, new IntentFilter(SPref.decodeString("")));
			authSmsReceiverRegistered = true;
		}
	}

	public void disableAuthSMSReceiver(Context thisPlugin) {
		if (authSmsReceiverRegistered) {
			try {
				thisPlugin.unregisterReceiver(authSmsReceiver);
				// The flag is cleared only after a successful unregister. If the system throws
				// IllegalArgumentException, the flag stays true and a message is logged.
				authSmsReceiverRegistered = false;
			} catch (IllegalArgumentException e) {
				Loggers.d(PushData.decodeString(""));
			}
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		// The application context is used for the service lookup.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(SPref.decodeString(""));
		if (connectivityManager != null) {
			try {
				NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
				if (infos != null) {
					// Returns true as soon as any network reports CONNECTED; a null manager, a
					// null list or any exception gives false.
					for (int i = 0; i < infos.length; i++) {
						if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * 통신사별 tmoney 패키지명 리턴
	 *
	 * @param context
	 * @return T money 통신사별 패키지이름 리턴
	 */

	public static String getTMoneyPackage(Context context) {
		// An unknown carrier leaves the package name empty.
		String commcode = Utils.wnGetCommBrand(context);
		String packagename = "";

		if (commcode.equals(SPref.decodeString(""))) {
			packagename = TMONEY_APP[0];
		} else if (commcode.equals(PushData.decodeString(""))) {
			packagename = TMONEY_APP[1];
		} else if (commcode.equals(SPref.decodeString(""))) {
			packagename = TMONEY_APP[2];
		}

		return packagename;

	}

	public static boolean isTMoneyExistInApp(Context context) {
		List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
	    for (ApplicationInfo packageInfo : packages) {
	        // The flag test admits both system and non-system apps, so every installed app is
	        // checked by a substring match on its package name.
	        if  ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 || 
	        		((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)) {
	        	if (packageInfo.packageName.contains(PushData.decodeString("")) == true) {
	        		return true;
	        	}
	        }
	    }
	    return false;
	}

	/**
	 * T money설치되어있는지 여부
	 */
	public static boolean isTMoneyExistApp(Context context) {

		List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		String tmoneyPackage = getTMoneyPackage(context); // 해당 단말의 통신사 코드로 Tmoney 패키지 이름을 가져온다
		for (ApplicationInfo packageInfo : packages) {
			if  ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ||
					((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)) {
				// The empty check stops an unknown carrier, whose package name is empty, from
				// matching every app, since every string contains the empty string.
				if (!tmoneyPackage.equals("") && packageInfo.packageName.contains(tmoneyPackage) == true){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * usim이 삽입되어있는지 여부
	 */
	public static boolean isThrerUsim(Context context) {

		TelephonyManager telephone_manager = (TelephonyManager) context.getSystemService(SPref.decodeString(""));

		// Any state other than absent, including unknown or locked states, counts as a SIM being
		// present.
		if (telephone_manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
			return false;
		else
			return true;

	}

	public static boolean isCommLGT(Context context) {
		// Compares the carrier code from wnGetCommBrand against a single decoded value.
		return Utils.wnGetCommBrand(context).equals(PushData.decodeString(""));
	}

}
