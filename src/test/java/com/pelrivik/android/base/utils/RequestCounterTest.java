package com.pelrivik.android.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestCounterTest {

    @Test
    public void countsOtherProductsPastTheDensityUnlessAKeyIsPending() {
        RequestCounter counter = RequestCounter.INSTANCE;
        counter.setPendingKey("");
        counter.setActiveKey("A");
        counter.retain("A"); // the active product itself never counts
        counter.retain("B");
        counter.retain("C");
        assertFalse(counter.isRefreshNeeded("X")); // 2 is not above the default density 2
        counter.retain("D");
        assertTrue(counter.isRefreshNeeded("X"));
        counter.release();
        assertFalse(counter.isRefreshNeeded("X"));

        counter.setPendingKey("P"); // a pending key replaces the density check
        assertFalse(counter.isRefreshNeeded("P"));
        assertTrue(counter.isRefreshNeeded("Q"));

        counter.setPendingKey("");
        counter.markExpired();
        counter.release(); // no active key: the expired count stays
        assertTrue(counter.isRefreshNeeded("X"));
        assertTrue(counter.isKeyChanged("A"));
    }
}
