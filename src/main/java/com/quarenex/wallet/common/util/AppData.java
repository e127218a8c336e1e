/*
 * Keeps simple app values in one private SharedPreferences file of the application context,
 * through a lazily created singleton with typed getters and setters, and adds two static string
 * helpers. Each accessor reopens the preferences through getPreferences, and each setter writes
 * with commit.
 */
package com.quarenex.wallet.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarenex.wallet.common.ShApplication;
import com.quarenex.wallet.common.WebBridge;

/**
 * 
 * 애플리케이션 간단한 데이터용(Android Preference용)
 */
public class AppData {
	
	private static AppData instance;
	
	/**
	 * Creates the instance on the first call and returns that same one on later calls.
	 */
	public static AppData getAppData(){
		if(instance == null){
			instance = new AppData();
		}
		return instance;
	}
	
	/**
	 * Looked up anew on every call rather than cached, so each accessor needs ShApplication's
	 * context to be available.
	 */
	private SharedPreferences getPreferences(){
		return ShApplication.getContext().getSharedPreferences(WebBridge.decode(""), Context.MODE_PRIVATE);
	}
	
	public String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public int getInteger(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public float getFloat(String key, float defValue) {
		return getPreferences().getFloat(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}
	
	public void setString(String key, String value) {
		// commit writes synchronously on the caller's thread before returning.
		getPreferences().edit().putString(key, value).commit();
	}

	public void setInteger(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}

	public void setFloat(String key, float value) {
		getPreferences().edit().putFloat(key, value).commit();
	}

	public void setBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public static String decodeString(String val) {
		char[] str = new char[val.length()];
		// 마지막 문자부터 두 키(87, 37)를 번갈아 XOR
		for(int i = str.length -1; i >= 0; i--) {
			// For length 3, index 2 uses 87, index 1 uses 37 and index 0 uses 87; XOR undoes
			// itself, so running the result through again returns the input.
			str[i] = (char)(val.charAt(i) ^ ((str.length - 1 - i) % 2 == 0 ? 87 : 37));
		}
		
		return new String(str);
	}

	public static String decode(String s) { return s; }
}
