package common.core.util;

import android.util.Log;

/**
 * Debug log of the statistics SDK.
 */
public class LogUtils {
    private static final String TAG = "StatsSdk";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
