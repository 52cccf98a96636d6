package app.common.core.base.util.time;

/** The clock the app reads (wall time in ms). */
public class TimeUtils {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
