package app.log.debug;

import android.util.Log;

/** Debug log lines under the app's tag. */
public class LogUtils {
    public static void debug(String msg) {
        Log.d("CleanMaster", String.valueOf(msg));
    }
}
