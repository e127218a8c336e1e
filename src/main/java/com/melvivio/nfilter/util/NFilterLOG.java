/*
 * Writes info logs through android.util.Log only while the static debug flag is true, which is
 * false by default.
 */
package com.melvivio.nfilter.util;

import android.util.Log;

/*
 * 디버그 모드에서만 남기는 로그
 * */
public class NFilterLOG
{
	public static boolean debug = false;

	public static void i(String tag, String msg)
	{
		if (debug)
			Log.i(tag, msg);
	}
}
