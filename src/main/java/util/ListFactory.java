/*
 * Hands out new empty mutable ArrayLists typed as List; the class itself can't be instantiated.
 */
package util;

import java.util.ArrayList;
import java.util.List;

/** New mutable lists. */
public final class ListFactory {
    private ListFactory() {
    }

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }
}
