/*
 * Formats the current local time as a 14-digit stamp, using a new formatter on each call because
 * SimpleDateFormat is not thread-safe.
 */
package m.client.push.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public DateUtils() {
    }

    /** Now as yyyyMMddHHmmss. */
    public String getCurrentTime2() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
