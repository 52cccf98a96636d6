/*
 * Null and null-or-empty collection checks; isNotEmpty is false both for null and for an empty
 * collection.
 */
package lib.utils.common.base.lang.check;

import java.util.Collection;

/** Null and emptiness checks. */
public class Checks {
    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }
}
