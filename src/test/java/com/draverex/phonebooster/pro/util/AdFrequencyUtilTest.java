/*
 * Checks AdFrequencyUtil's ad-interval rule against times stored through SharedPrefs, and its
 * one-shot stale signal after config is fetched.
 */
package com.draverex.phonebooster.pro.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFrequencyUtilTest {

    @Before
    public void setUp() {
        // The utility's setters and checks go through SharedPrefs, so the default store must exist
        // before any of them runs.
        SharedPrefs.initDefault(RuntimeEnvironment.getApplication());
    }

    @Test
    public void adIntervalStartsAtLastShowAndResetsAtZero() {
        AdFrequencyUtil.setLastShowTime(System.currentTimeMillis() - 5_000L);
        assertTrue(AdFrequencyUtil.isWithinAdInterval());
        assertTrue(AdFrequencyUtil.shouldSkipAd());
        // A last-show time of 0 ends the interval, and a last-ad time a minute old also falls
        // outside it.
        AdFrequencyUtil.setLastShowTime(0L);
        assertFalse(AdFrequencyUtil.isWithinAdInterval());
        AdFrequencyUtil.setLastAdTime(System.currentTimeMillis() - 60_000L);
        assertFalse(AdFrequencyUtil.isWithinAdInterval());
    }

    @Test
    public void aTimeLeftInTheFutureByAClockChangeDoesNotHideARecentShow() {
        long now = System.currentTimeMillis();
        AdFrequencyUtil.setLastAdTime(0L);
        // With lastTime an hour ahead of now, the show 5 s ago must still count as recent.
        AdFrequencyUtil.setLastTime(now + 3_600_000L); // recorded before the clock was set back an hour
        AdFrequencyUtil.setLastShowTime(now - 5_000L);
        assertTrue(AdFrequencyUtil.isWithinAdInterval());
    }

    @Test
    public void newlyFetchedConfigMakesCacheStaleOnce() {
        // The first call only settles whatever state earlier tests left, so the next call is
        // expected to be true.
        AdFrequencyUtil.isConfigValid();
        assertTrue(AdFrequencyUtil.isConfigValid());
        // Recording a new fetch time makes exactly one later call report false; the call after
        // that is true again.
        AdFrequencyUtil.setConfigHashTime(System.currentTimeMillis());
        assertFalse(AdFrequencyUtil.isConfigValid());
        assertTrue(AdFrequencyUtil.isConfigValid());
    }
}
