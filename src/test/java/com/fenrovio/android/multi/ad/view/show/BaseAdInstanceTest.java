/*
 * Checks BaseAdInstance's cache expiry through TestAdInstance, which loads at once, lets a test
 * move its load time back, counts expire() calls and reports shown from a flag. The tests pin the
 * default cache time between 19 and 20 minutes. A cache time under a minute is ignored, an
 * unloaded ad never expires, and a shown ad is not available.
 */
package com.fenrovio.android.multi.ad.view.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelrivik.android.base.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAdInstanceTest {
    /**
     * 60 × 1000 ms.
     */
    private static final long MINUTE = 60_000L;

    @Before
    public void setUp() {
        // the load checks the network through the app context
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aCachedAdExpiresAfterItsCacheTime() {
        TestAdInstance ad = new TestAdInstance("unit");
        // TestAdInstance reports load success at once, so the ad is available straight away.
        ad.startLoad();
        assertTrue(ad.isAvailable());

        // Aged 19 minutes the ad is still fresh; at 20 it has expired, so the default limit lies
        // above 19 and at most 20 minutes.
        ad.age(19 * MINUTE);
        assertFalse(ad.isExpired());
        ad.age(20 * MINUTE);
        assertTrue(ad.isExpired());
        assertFalse(ad.isAvailable());
        // One of the checks above called expire(), which TestAdInstance counts.
        assertTrue(ad.expired > 0);
    }

    @Test
    public void cacheTimeUnderAMinuteKeepsTheDefault() {
        TestAdInstance ad = new TestAdInstance("unit");
        ad.startLoad();
        // 30,000 ms is under a minute, so the default stays and an ad aged 10 minutes is still
        // fresh.
        ad.setCacheTime(30_000L);
        ad.age(10 * MINUTE);
        assertFalse(ad.isExpired());

        // 5 minutes is accepted, and the ad already aged 10 minutes is now expired.
        ad.setCacheTime(5 * MINUTE);
        assertTrue(ad.isExpired());
    }

    @Test
    public void anAdNotLoadedNeverExpiresAndAShownAdIsNotAvailable() {
        TestAdInstance ad = new TestAdInstance("unit");
        // Never loaded: neither expired nor available.
        assertFalse(ad.isExpired());
        assertFalse(ad.isAvailable());
        ad.startLoad();
        // The flag is what TestAdInstance's isShown returns.
        ad.shown = true;
        assertFalse(ad.isAvailable());
        // Being shown makes the ad unavailable without any call to expire().
        assertEquals(0, ad.expired);
    }
}
