/*
 * Plain JUnit tests, with no Robolectric, that store lists of a_2 entries under a key through b's
 * b(...) method and read them back with a(...). They expect null for a key never stored, only the
 * later of two entries with the same name, and full replacement on a second store.
 */
package com.facebook.internal.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GateKeeperCacheTest {
    @Test
    public void unknownAppIsNullAndLaterEntryWithSameNameWins() {
        b cache = new b();
        // Nothing has been stored under "app" yet.
        assertNull(cache.a("app"));
        cache.b("app", Arrays.asList(new a_2("g", false), new a_2("g", true)));
        List<a_2> list = cache.a("app");
        // Of the two "g" entries, only the later one, flagged true, is expected.
        assertEquals(Arrays.asList(new a_2("g", true)), list);
        // Expected hash: "g".hashCode() is 103, so 103 × 31 + 1 = 3194 for the entry flagged true.
        assertEquals("g".hashCode() * 31 + 1, list.get(0).hashCode());
    }

    @Test
    public void setReplacesTheWholeSet() {
        b cache = new b();
        cache.b("app", Arrays.asList(new a_2("x", true)));
        cache.b("app", Arrays.asList(new a_2("y", false)));
        // The second store leaves only "y"; nothing of "x" remains.
        assertEquals(Arrays.asList(new a_2("y", false)), cache.a("app"));
    }
}
