// Stand-in for the app-usage logging SDK: logs nothing.
package com.nethru.android.applogging;

import android.content.Context;

public class WLAppTrackLogging {

    public static void startLogging(Context context, String a, String b, String c, String d) {
    }

    public static void logging(Context context, String log, String id) {
    }
}
