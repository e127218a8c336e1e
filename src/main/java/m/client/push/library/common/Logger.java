/*
 * Static helpers that write one message at a chosen level to android.util.Log, plus a helper that
 * turns a throwable's stack trace into text so it can be logged through those same methods.
 */
package m.client.push.library.common;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Library log over android.util.Log with one tag. A null message is logged as "null".
 */
public class Logger {
    private static final String TAG = "PushLibrary";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Prints the whole trace, causes included, into an in-memory writer and returns it as one
     * string; a null throwable throws NullPointerException.
     */
    public static String getTraceLog(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
