/*
 * Covers two start paths besides the first launch. With consent already recorded, the splash must
 * show no consent button and go to MainActivity on its own. When MainActivity goes to the
 * background and back, BaseApplication.appInForeground must flip each way and a background time
 * must be kept. A reflective reset of the lifecycle tracker's static instance runs before the
 * class and after each test, so each test's application registers a new tracker.
 */
package com.draverex.phonebooster.pro.ui;

import static com.draverex.phonebooster.pro.TestPhone.grantAllFilesAccess;
import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.pelrivik.android.base.BaseApplication;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start's branches: a later start (consent already given) and a return from background. */
@RunWith(RobolectricTestRunner.class)
public class StartBranchesTest {

    /** One process holds one lifecycle tracker; Robolectric keeps statics between tests, so each test's app makes its own. */
    @org.junit.BeforeClass
    public static void forgetLifecycleTracker() throws Exception {
        // Looked up by field name, so renaming that field makes class setup fail with
        // NoSuchFieldException.
        java.lang.reflect.Field field = com.pelrivik.android.base.utils.AppLifecycleTracker.class.getDeclaredField("instance");
        field.setAccessible(true);
        // A null receiver because the field is static.
        field.set(null, null);
    }

    @org.junit.After
    public void tearDown() throws Exception {
        forgetLifecycleTracker();
    }

    @Test
    public void laterStartAsksNoConsentAndGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.getInstance().putBoolean("is_agreed_privacy_policy", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle(2);
        View start = splash.findViewById(R.id.btn_start);
        // The button may be missing from the layout or present but hidden; either one counts as no
        // consent asked.
        assertTrue("no consent asked", start == null || !start.isShown());
        // Ten more idle rounds give the splash time to move on by itself before the started intent
        // is read.
        idle(10);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash goes home by itself", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returnFromBackgroundMarksTheAppBackgroundThenForeground() throws Exception {
        // the user's all-files access, as the Launcher grants it (the home screen checks it)
        Application app = RuntimeEnvironment.getApplication();
        grantAllFilesAccess(app);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(3);
        assertTrue(BaseApplication.appInForeground);
        // Pause then stop, the lifecycle order for leaving the foreground.
        home.pause().stop();
        idle(1);
        assertFalse(BaseApplication.appInForeground);
        // A default of 0 means a time that was never written fails the greater-than-zero check.
        long inBackground = SharedPrefs.getInstance().getLong("InAppPushHelper_IN_BG_TIME", 0L);
        assertTrue("the time the app went to background is kept", inBackground > 0);
        // Restart then resume brings the stopped activity back to the foreground.
        home.restart().resume();
        idle(1);
        assertTrue(BaseApplication.appInForeground);
    }
}
