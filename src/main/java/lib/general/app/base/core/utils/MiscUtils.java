package lib.general.app.base.core.utils;

import java.util.Calendar;
import java.util.Collection;

/** Day offsets and collection checks. */
public class MiscUtils {
    /** Calendar days from start to end (local time): 0 on the same day, 1 the next day. */
    public static int getOffsetDays(long start, long end) {
        return (int) (dayNumber(end) - dayNumber(start));
    }

    private static long dayNumber(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return (millis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / (24L * 60 * 60 * 1000);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
