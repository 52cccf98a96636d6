package ad.util;

import java.util.Collection;

/**
 * Emptiness checks of the security screens, kept under the short name their callers use
 * (G: text is null or empty; N: collection has elements).
 */
public final class d {
    private d() {
    }

    public static boolean G(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean N(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
