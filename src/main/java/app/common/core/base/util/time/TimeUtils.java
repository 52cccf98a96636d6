package app.common.core.base.util.time;

/** The wall-clock time, in one place so that time-based checks read it the same way. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
