package lib.outline.support.helper;

import android.util.Log;

import com.pelrivik.android.base.utils.SharedPrefs;

/** Small shared steps: an error logged under a tag after a message, and "now" stored in a preference. */
public final class OutlineHelper {
    private OutlineHelper() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix == null ? "" : prefix);
    }

    /** Logs message + the error's text under tag. */
    public static void logError(Throwable error, StringBuilder message, String tag) {
        message.append(error);
        Log.e(tag, message.toString(), error);
    }

    /** Stores the current time divided by unit (1000: seconds) under key. */
    public static void putCurrentTime(int unit, SharedPrefs prefs, String key) {
        prefs.putLong(key, System.currentTimeMillis() / unit);
    }
}
