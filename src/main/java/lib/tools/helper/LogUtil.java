/*
 * Writes debug lines through Log.d, under the tag "LogUtil" unless one is given; a null message
 * prints as "null".
 */
package lib.tools.helper;

import android.util.Log;

/** Debug log lines. */
public class LogUtil {
    public static void log(String msg) {
        log("LogUtil", msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
