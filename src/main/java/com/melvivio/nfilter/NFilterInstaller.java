/*
 * Checks whether a companion package is installed, copies a bundled asset and hands it to an
 * activity when that package is absent or older than the version recorded in the assets, and
 * starts or stops a matching service. The asset copy goes to app-private storage, and its file URI
 * is passed through startActivityForResult, so the context must be an Activity. installIfOutdated
 * compares against latestVersion, which stays -1 until readVersionFromAssets runs, so that read
 * must come first. checkFilesExist fills per-path flags that getFileExistsMask then packs into a
 * bitmask.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.List;
import java.util.ListIterator;

public class NFilterInstaller {
	private Context context = null;
	/**
	 * Five paths, filled from decoded strings in the constructor and tested by checkFilesExist.
	 */
	private String[] filePaths = new String[5];
	/**
	 * Parallel to filePaths: entry i records whether filePaths[i] existed at the last
	 * checkFilesExist call.
	 */
	private boolean[] fileExists = new boolean[filePaths.length];  // 각 파일의 존재 여부
	/**
	 * Stays -1 until installIfOutdated stores the installed versionCode, which is 0 when the
	 * package is absent.
	 */
	private int currentVersion = -1;
	/**
	 * Stays -1 until readVersionFromAssets runs; that method sets it to 0 after a read or parse
	 * failure.
	 */
	private int latestVersion = -1; // 최신 버전의 version 
	private int attempts = 0;
	
	public NFilterInstaller(Context context) {
		this.context = context;

        filePaths[0]= NFilterInputLayout.decodeString("");
        filePaths[1]= CryptoEngine.xorDecode("");
        filePaths[2]= NFilterInputLayout.decodeString("");
        filePaths[3]= CryptoEngine.xorDecode("");
        filePaths[4]= NFilterInputLayout.decodeString("");
	}

	public void installFromAssets() {
        String spText = CryptoEngine.xorDecode("");
		// Builds the same name under getFilesDir, where openFileOutput writes, so file refers to
		// the copy made below.
		String filePath = this.getContext().getFilesDir() + File.separator + spText;
		File file = new File(filePath);
		try {
			InputStream in = this.getContext().getAssets().open(spText);
			OutputStream out = this.getContext().openFileOutput(spText, Context.MODE_WORLD_READABLE);
			
			byte[] buf = new byte[1024];
			int readLen = 0;
			
			// Copies in 1 KB chunks until read returns -1 at end of stream.
			while ((readLen = in.read(buf)) > 0) {
				out.write(buf, 0, readLen);
			}
			
			out.flush();
			out.close();
			in.close();
		} 
		catch (IOException e) {
			// A copy failure is only logged; the URI intent below is still sent.
			e.printStackTrace();
		}

		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(NFilterInputLayout.decodeString(""));
		// Request code 0 marks this launch in onActivityResult. The cast below needs the
		// constructor context to be an Activity.
		intent.setDataAndType(uri, CryptoEngine.xorDecode(""));
		((Activity) this.getContext()).startActivityForResult(intent, 0);			
	}	
	
	/**
	 * Returns whether the package was already present, not whether installation worked; false
	 * means a copy and launch were just started.
	 */
	public boolean checkAndInstall() {
		boolean isInstall = isAppInstalled();
		if(isInstall == false) {        // 설치되지 않았으면, 설치한다.
			this.installFromAssets();   // 패키지 인스톨
		}

		return isInstall;
	}
	
	public void startGuard() {
       this.startGuardService();
	}
	
	public void stop() {
        this.stopGuardService();
	}

	/**
	 * Static accessor that gives other classes access to the private context.
	 */
	public static Context getContextOf(NFilterInstaller installer) {
		return installer.context;
	}
	
	// 버전 정보 읽어오기
	public int readVersionFromAssets() {
		// Parses only the first line of the asset as a decimal integer, so a first line "12" gives
		// 12. A missing asset or a non-numeric line gives 0. An empty asset also gives 0, because
		// parseInt(null) throws NumberFormatException.
		try {
			String itemTmp = CryptoEngine.xorDecode("");

			InputStream in = this.getContext().getAssets().open(itemTmp);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String stringVersion = br.readLine();

			latestVersion = Integer.parseInt(stringVersion);
		} 
		catch (IOException e) {
			latestVersion = 0;
			e.printStackTrace();
		}
		catch (NumberFormatException e1) {
			latestVersion = 0;
		}
		
		return latestVersion;
	} 
	
	public void openOverlaySettings() {
		// Builds an intent from decoded parts and starts it with request code 1, which keeps its
		// result apart from the asset launch's code 0.
		Intent intent = new Intent(NFilterInputLayout.decodeString(""));
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    Uri uri = Uri.fromParts(CryptoEngine.xorDecode(""), NFilterInputLayout.decodeString(""), null);
	    intent.setData(uri);
	    ((Activity) this.getContext()).startActivityForResult(intent, 1);
	}
	
	// 현재 설치된 버전과 최신 버전 비교
	// 최신 버전보다 낮으면, 최신 버전을 설치
	public void installIfOutdated() {
		// With latestVersion still -1, nothing is installed. An absent package reports version 0,
		// so it triggers a copy only when the asset version is positive.
		currentVersion = getInstalledVersionCode();
		if(currentVersion < latestVersion) {
			this.installFromAssets();   // 패키지 인스톨
		}
	}

	/**
	 * Rewrites every flag on each call and returns true if at least one path exists.
	 */
	public boolean checkFilesExist() {
		boolean success = false;

		for(int i=0; i<filePaths.length; i++) {
			File file = new File(filePaths[i]);
			if(file.exists() == true) {
				fileExists[i] = true;
				success = true;
			}
			else {
				fileExists[i] = false;
			}
		}

		return success;
	}

	/**
	 * Bit i is set when path i existed at the last check; for example, paths 0 and 2 present give
	 * 1 + 4 = 5. Five paths give a range of 0 to 31. Math.pow returns a double, and += narrows the
	 * sum back to int.
	 */
	public int getFileExistsMask() {
		int intMask = 0;

		for(int i=0; i<fileExists.length; i++) {
			if(fileExists[i] == true) {
				intMask += Math.pow(2, i);
			}
		}

		return intMask;
	}


	
	// 설치된 패키지의 versionCode
	public int getInstalledVersionCode() {
		// Returns the versionCode of a decoded package name, or 0 when the package manager does
		// not find it.
		int versionCode = 0;
		try {
			String itemTmp = NFilterInputLayout.decodeString("");
			PackageManager pm = this.getContext().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(itemTmp, 0);
			versionCode = pi.versionCode;
		}
		catch(PackageManager.NameNotFoundException e1) {
			versionCode = 0;
		}

		return  versionCode;
	}

	/**
	 * Checks a single decoded name, unlike isAppInstalled, which accepts either of two names.
	 */
	public boolean hasTargetPackage() {
        String itemTmp = CryptoEngine.xorDecode("");
		return isPackageInstalled(itemTmp);
	}

	/**
	 * Scans all installed packages in order and stops at the first exact name match; a null list
	 * gives false.
	 */
	private boolean isPackageInstalled(String targetPackage) {
		Context context = getContext();
		
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0); 
		boolean b = false;
				
		if(packages != null) { 
			ListIterator<PackageInfo> iterator = packages.listIterator(); 
			while(iterator.hasNext()){ 
				if(iterator.next().packageName.equals(targetPackage) == true) {
					b = true;
					break;
				}
			}
		}
		
		return b; 
	}
	 
	/**
	 * Scans up to 1000 running services for a class name equal to either of two decoded names. The
	 * system service name is decoded as well and cast to ActivityManager.
	 */
	public boolean isServiceRunning() {
        String classTxt = NFilterInputLayout.decodeString("");
        String spTxt = CryptoEngine.xorDecode("");
        String classTxt2 = CryptoEngine.xorDecode("");

		ActivityManager manager = (ActivityManager) this.context.getSystemService(spTxt);
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
		boolean isRunning = false;
		ActivityManager.RunningServiceInfo serviceInfo;
		
		for(int i=0; i<services.size(); i++) {
			serviceInfo = services.get(i);
			String className = serviceInfo.service.getClassName();

			if(className.equals(classTxt) || className.equals(classTxt2)) {
				isRunning = true;
				break;
			}
		}
		
		return isRunning;
	}
	
	/**
	 * Starts the service only when isServiceRunning finds none, passing an extra with value 2, and
	 * shows a short toast after the start request.
	 */
	private void startGuardService() {
		int flag = 2;
		
		if(this.isServiceRunning() == false) {
			Intent intent = new Intent(NFilterInputLayout.decodeString(""));
			intent.putExtra(CryptoEngine.xorDecode(""), flag);
			this.getContext().startService(intent);
			
			Toast.makeText(this.getContext(), NFilterInputLayout.decodeString(""), Toast.LENGTH_SHORT).show();
		}
	}	
	
	/**
	 * Mirrors startGuardService: it stops the service only when a matching one is running, then
	 * shows a toast.
	 */
	private void stopGuardService() {
		if(this.isServiceRunning() == true) {
			Intent guardService = new Intent(NFilterInputLayout.decodeString(""));
			this.getContext().stopService(guardService);
			Toast.makeText(this.getContext(), CryptoEngine.xorDecode(""), Toast.LENGTH_SHORT).show(); 
		}
	}
	
	/**
	 * True when any installed package name equals either of two decoded names; a null package list
	 * gives false.
	 */
	public boolean isAppInstalled() {
        String itemTmp = NFilterInputLayout.decodeString("");
        String itemTmp2 = CryptoEngine.xorDecode("");
		Context context = getContext();

		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0); 
		boolean b = false;
				
		if(packages != null) { 
			ListIterator<PackageInfo> iterator = packages.listIterator(); 
			
			while(iterator.hasNext()) {
				String nextPkgName = iterator.next().packageName;
				if(nextPkgName.equals(itemTmp) == true || nextPkgName.equals(itemTmp2)) { 
					b = true;  
					break; 
				}
			} 
		} 
		
		return b; 
	}

	private Context getContext() {
		return this.context;
	}


	private static String PREF_LAST_RUN_DATE = "";


	/**
	 * Field initializers run before the constructor body, so this runnable is created with an
	 * installer whose context and filePaths entries are still null.
	 */
	public Runnable pollTask = new StartServiceRunnable(this);

}
