/*
 * Treats null and zero-length text, collections, maps and object arrays as empty; anything else
 * counts as not empty.
 */
package lib.shared.base.util.common.check;

import java.util.Collection;
import java.util.Map;

/** Null/empty checks for any object (text, collections, maps, arrays). */
public class EmptyUtils {
    public static boolean isEmptyObject(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Primitive arrays are not Object[], so new int[0] falls through and counts as not empty.
        if (o instanceof Object[]) {
            return ((Object[]) o).length == 0;
        }
        // Other types, such as numbers, are never empty.
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmptyObject(o);
    }
}
