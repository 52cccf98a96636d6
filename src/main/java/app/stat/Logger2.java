package app.stat;

import android.util.Log;

/**
 * Debug log of the stat SDK; silent unless debug is on.
 */
public class Logger2 {
    private static volatile boolean debug;

    public static void setDebug(boolean debug) {
        Logger2.debug = debug;
    }

    public static void d(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
