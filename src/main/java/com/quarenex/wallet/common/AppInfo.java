/*
 * Holds process-wide switches and page paths, fixed once by the static initializer from
 * debugBuild. One branch turns on server selection and log output and sets USE_REAL_SERVER false;
 * the other does the reverse. Both branches set the same validation, cache and preload values and
 * assign Paths.MAIN_PAGE_PATH. IS_ROOTING_SKIP is not assigned here, so it stays false unless
 * other code sets it.
 */
package com.quarenex.wallet.common;

import android.util.Log;

import com.quarenex.wallet.common.util.SPref;

public class AppInfo {

    /**
     * No initializer and no assignment in this class, so it is false when the static block reads
     * it, and the else branch runs.
     */
    private static boolean debugBuild;
    public static boolean IS_ROOTING_SKIP;
    public static boolean IGNORE_VALIDATION_CHECK;
    public static boolean ALLOW_CACHE;
    public static boolean SHOULD_PRELOAD_STATIC_FILES;
    public static boolean USE_SERVER_SELECTION;
    public static boolean USE_REAL_SERVER;
    public static boolean OUTPUT_LOG;


    static {
        if (debugBuild) {
            Log.d(PushMessage.decode( "" ), PushMessage.decode( "" ));

            IGNORE_VALIDATION_CHECK = false;
            ALLOW_CACHE = true;
            SHOULD_PRELOAD_STATIC_FILES = false;
            // Assigning this field initializes Paths, which runs the decode for HEADER_PAGE_PATH
            // at that moment.
            Paths.MAIN_PAGE_PATH = PushMessage.decode( ""  );
            USE_SERVER_SELECTION = true;
            USE_REAL_SERVER = false;
            OUTPUT_LOG = true;
        } else {
            Log.d(PushMessage.decode( "" ),
                    PushMessage.decode( "" ));

            IGNORE_VALIDATION_CHECK = false;
            ALLOW_CACHE = true;
            SHOULD_PRELOAD_STATIC_FILES = false;
            Paths.MAIN_PAGE_PATH = PushMessage.decode( ""  );
            USE_SERVER_SELECTION = false;
            USE_REAL_SERVER = true;
            OUTPUT_LOG = false;
        }
    }


    /**
     * MAIN_PAGE_PATH gets its value only from AppInfo's static block. Reading it before AppInfo is
     * initialized gives null, because initializing Paths does not initialize AppInfo.
     */
    public static class Paths {
        public static String MAIN_PAGE_PATH;
        public static String HEADER_PAGE_PATH = SPref.decodeString( ""     );

    }

}
