package ad.util;

import android.util.Log;

/**
 * Settings of the OMID (Open Measurement) error log that CommonUtils.logOmidError writes.
 */
public class OmidLogger {
    public static class Config {
        /** android.util.Log priority of the OMID log. */
        public static int logLevel = Log.ERROR;
    }
}
