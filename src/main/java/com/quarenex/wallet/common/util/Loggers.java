/*
 * Static wrappers over android.util.Log at debug, info and error level. The forms without a tag
 * use the fixed tag below.
 */
package com.quarenex.wallet.common.util;

import android.util.Log;

import com.quarenex.wallet.common.AppInfo;

/**
 * 로그 출력 (AppInfo.OUTPUT_LOG 일 때만)
 */
public class Loggers {
    private static final String TAG = "Wallet";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so Log always gets a non-null
        // string.
        if (AppInfo.OUTPUT_LOG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (AppInfo.OUTPUT_LOG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (AppInfo.OUTPUT_LOG) Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        e(TAG, t);
    }

    public static void e(String tag, Throwable t) {
        // Passing the throwable makes Log append its stack trace.
        if (AppInfo.OUTPUT_LOG) Log.e(tag, String.valueOf(t), t);
    }
}
