package ad.util;

import java.util.Collection;

/** The app's emptiness checks: hasItems (collection has items), isEmpty (text is empty). */
public class EmptyChecks {
    public static boolean hasItems(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
