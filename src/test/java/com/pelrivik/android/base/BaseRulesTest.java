/*
 * Covers several base-library rules: SharedPrefs storage and defaults, how LanguageManager picks
 * between a saved and the system language, ClickGuard's tap interval, and activity tracking
 * through ActivityStackManager, ActivityStack and BaseApplication.isForeground. setUp resets the
 * state each test relies on, so the results do not depend on test order.
 */
package com.pelrivik.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.pelrivik.android.base.language.LanguageManager;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {
    @Before
    public void setUp() {
        SharedPrefs.getInstance().init(RuntimeEnvironment.getApplication());
        // With no saved language, getLanguage starts from the system locale.
        SharedPrefs.getInstance().remove(LanguageManager.KEY_USER_LANGUAGE);
        ClickGuard.reset();
    }

    @Test
    public void prefsKeepObjectsAndFallBackToDefaults() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        prefs.putObject("list", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), prefs.getObject("list"));
        // Storing null removes the key instead of saving a null value.
        prefs.putObject("list", null);
        assertFalse(prefs.contains("list"));
        prefs.putString("n", "text");
        // A string read back as an int gives the default, 7, and read as an object gives null.
        assertEquals(7, prefs.getInt("n", 7));
        assertNull(prefs.getObject("n"));
        prefs.put("count", 3);
        assertEquals(3, prefs.getIntValue("count"));
    }

    @Test
    public void pickedLanguageWinsOverSystemAndUnknownFallsBack() {
        // Robolectric's system locale is en-US.
        assertEquals("en", LanguageManager.getLanguage());
        SharedPrefs.getInstance().putString(LanguageManager.KEY_USER_LANGUAGE, "de");
        assertEquals("de", LanguageManager.getLanguage());
        // An unsupported saved code is not used; the system language is returned instead.
        SharedPrefs.getInstance().putString(LanguageManager.KEY_USER_LANGUAGE, "xx");
        assertEquals("en", LanguageManager.getLanguage());
    }

    @Test
    public void secondTapWithinIntervalIsDropped() {
        assertFalse(ClickGuard.isFastClick());
        // A second call at the same clock time counts as the same tap, not a fast second one.
        assertFalse("the same tap asked twice", ClickGuard.isFastClick());
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100));
        // After 100 ms the call counts as a new tap inside the interval, so it is reported as
        // fast.
        assertTrue(ClickGuard.isFastClick());
    }

    @Test
    public void stackFollowsActivityLifecycle() {
        // Initialised before the activity is built, because the assertions expect the activity's
        // creation to have been tracked.
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(ActivityStackManager.getInstance().hasActivity(Activity.class.getName()));
        assertTrue(ActivityStack.getInstance().getActivities().contains(activity));
        assertSame(activity, ActivityStack.getInstance().getTopActivity());
        assertTrue(BaseApplication.isForeground);
        // Pausing, stopping and destroying the activity removes it from the stack and clears the
        // foreground flag.
        controller.pause().stop().destroy();
        assertFalse(ActivityStack.getInstance().getActivities().contains(activity));
        assertFalse(BaseApplication.isForeground);
    }
}
