/*
 * Process-wide singleton with keypad helpers. Its core is byte-wise encryption and decryption
 * through one CryptoEngine, created on first use with a random 16-byte key and reused by every
 * later call. The nSafer and Base64 methods are thin wrappers over encrypt and decrypt. The rest
 * are independent helpers: SHA-256 hex hashing, random permutations, and display, locale and
 * configuration queries.
 */
package com.melvivio.nfilter.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melvivio.nfilter.CryptoEngine;

import java.security.MessageDigest;
import java.security.SecureRandom;

/*
 * 키패드 공통 유틸리티
 * 입력 문자는 바이트 단위로 엔진(CryptoEngine)의 세션 키로 보호하여 메모리에 둔다.
 * */
public class NFilterUtils
{
	/**
	 * Created lazily by getInstance; the synchronized getter keeps concurrent callers from
	 * creating two instances.
	 */
	private static NFilterUtils instance;

	/**
	 * Null until the first encrypt or decrypt call.
	 */
	private CryptoEngine engine = null;

	private NFilterUtils()
	{
	}

	public static synchronized NFilterUtils getInstance()
	{
		if (instance == null)
			instance = new NFilterUtils();
		return instance;
	}

	/*
	 * 프로세스마다 임의의 키로 엔진을 한 번만 만든다
	 * */
	private synchronized CryptoEngine getEngine()
	{
		if (engine == null)
		{
			byte[] key = new byte[16];
			new SecureRandom().nextBytes(key);
			CryptoEngine e = new CryptoEngine();
			e.setKey(key);
			engine = e;
		}
		return engine;
	}

	/*
	 * 바이트마다 같은 보호를 적용한다 (위치와 무관)
	 * */
	public byte[] encrypt(byte[] data)
	{
		CryptoEngine e = getEngine();
		// Output has the same length as the input, so an empty array yields an empty array; null
		// input throws NullPointerException.
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++)
			out[i] = e.encryptWithKey(new byte[] { data[i] })[0];
		return out;
	}

	/**
	 * Alias of encrypt(byte[]).
	 */
	public byte[] nSaferEncryptIntenal(byte[] data)
	{
		return encrypt(data);
	}

	public byte[] decrypt(byte[] data)
	{
		CryptoEngine e = getEngine();
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++)
			out[i] = e.decryptWithKey(new byte[] { data[i] })[0];
		return out;
	}

	/**
	 * Alias of decrypt(byte[]).
	 */
	public byte[] nSaferDecrypt(byte[] data)
	{
		return decrypt(data);
	}

	/**
	 * Encodes the encrypted bytes as Base64 without line breaks; decrypt(String) reverses this.
	 */
	public String encryptBase64(byte[] data)
	{
		return base64Encode(encrypt(data));
	}

	public byte[] decrypt(String base64)
	{
		return decrypt(base64Decode(base64));
	}

	/**
	 * Alias of decrypt(String).
	 */
	public byte[] nSaferDecryptWithBase64(String base64)
	{
		return decrypt(base64);
	}

	public String getSHA256(String text)
	{
		try
		{
			// getBytes uses the platform default charset, so the digest of non-ASCII text depends
			// on it.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		}
		catch (Exception e)
		{
			// Returns null instead of throwing, which also covers null text.
			return null;
		}
	}

	/*
	 * 0..n-1 의 임의 순열
	 * */
	public int[] permutation(int n)
	{
		int[] p = new int[n];
		for (int i = 0; i < n; i++)
			p[i] = i;
		SecureRandom random = new SecureRandom();
		// Fisher–Yates shuffle: from the top down, position i swaps with a uniform index in 0..i.
		// For n=3, i=2 swaps with 0..2, then i=1 with 0..1; n of 0 or 1 returns an empty array or
		// [0].
		for (int i = n - 1; i > 0; i--)
		{
			int j = random.nextInt(i + 1);
			int t = p[i];
			p[i] = p[j];
			p[j] = t;
		}
		return p;
	}

	public boolean isDexMode(Context context)
	{
		try
		{
			Configuration config = context.getResources().getConfiguration();
			Class<?> c = config.getClass();
			// Compares two configuration fields read by reflection. Where the fields do not exist,
			// the lookup throws and the method returns false.
			return c.getField("SEM_DESKTOP_MODE_ENABLED").getInt(c) == c.getField("semDesktopModeEnabled").getInt(config);
		}
		catch (Throwable e)
		{
			return false;
		}
	}

	public String getSystemLanguage(Context context)
	{
		// Returns the language code of the configuration's locale, for example "en".
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static String base64Encode(byte[] data)
	{
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] base64Decode(String text)
	{
		return Base64.decode(text, Base64.NO_WRAP);
	}

	public static float convertDpToPixel(float dp, Context context)
	{
		// For example, 10dp at density 2.0 gives 20px; convertPixelsToDp is the inverse.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static float convertPixelsToDp(float px, Context context)
	{
		return px / context.getResources().getDisplayMetrics().density;
	}

	public static int getStatusBarHeight(Context context)
	{
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Uses the platform dimension when it exists and returns 0 when the identifier is not
		// found.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	public static boolean isTablet(Context context)
	{
		// Size classes LARGE and XLARGE both count as tablet.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/*
	 * 화면의 실제 크기 {가로, 세로} (px)
	 * */
	public static int[] getRealDisplaySize(Context context)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		// An Activity's own WindowManager is used; any other context falls back to the window
		// system service.
		WindowManager wm = context instanceof Activity ? ((Activity) context).getWindowManager()
				: (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// getRealMetrics includes system decorations such as the navigation bar, unlike
		// getMetrics.
		wm.getDefaultDisplay().getRealMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/*
	 * API 레벨에 해당하는 안드로이드 주 버전
	 * */
	public static int getReleaseVersion(int sdkInt)
	{
		// SDK levels of 4 and below, including 0 and negatives, map to 1.
		if (sdkInt <= 4)
			return 1;
		if (sdkInt <= 10)
			return 2;
		if (sdkInt <= 13)
			return 3;
		if (sdkInt <= 20)
			return 4;
		if (sdkInt <= 22)
			return 5;
		if (sdkInt == 23)
			return 6;
		if (sdkInt <= 25)
			return 7;
		if (sdkInt <= 27)
			return 8;
		// SDK 29 maps to 10 and SDK 30 to 11.
		if (sdkInt <= 30)
			return sdkInt - 19;
		if (sdkInt <= 32)
			return 12;
		// SDK 33 maps to 13 and SDK 34 to 14.
		return sdkInt - 20;
	}
}
