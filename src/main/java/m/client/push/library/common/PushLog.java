package m.client.push.library.common;

import android.util.Log;

/**
 * Library log with a caller's tag. A null message is logged as "null".
 */
public class PushLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
