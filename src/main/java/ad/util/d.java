package ad.util;

import java.util.Collection;

/** The app's emptiness checks under their short names: N (collection has items), G (text is empty). */
public class d {
    public static boolean N(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean G(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
