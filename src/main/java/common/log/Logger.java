package common.log;

import android.util.Log;

/** Debug log lines of the app's helpers (tag "pelrivik" when none is given). */
public final class Logger {
    public static final String TAG = "pelrivik";

    private Logger() {
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void debug(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag == null ? TAG : tag, String.valueOf(message));
    }
}
