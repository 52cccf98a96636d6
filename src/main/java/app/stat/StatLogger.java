package app.stat;

import android.util.Log;

/**
 * Debug log of the stat SDK; silent unless debug is on.
 */
public class StatLogger {
    private static volatile boolean debug;

    public static void setDebug(boolean debug) {
        StatLogger.debug = debug;
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
