package com.android.pelrivik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import adsdk.stub.BlankAdActivity;

/**
 * From the app's start: the ad config comes from the stand-in's /v4/init, Start shows the full-screen ad, back closes it
 * and the app goes home; when the user leaves the app and comes back, the app-open ad shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashOpenAdTest {
    @org.junit.ClassRule
    public static final org.junit.rules.ExternalResource server = TestPhone.standInServer(() -> new File("stubs/server/data"));

    @Test
    public void startShowsTheAdBackGoesHomeAndTheReturnShowsItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the system starts the manifest's providers with the app (Robolectric leaves that to the test)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
        TestPhone.grantAllFilesAccess(app); // as the Launcher does (the home screen checks it)
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TestPhone.idle(5);
        splash.get().findViewById(com.atn.smart.cleanmaster.R.id.btn_start).performClick();
        TestPhone.idle(5);

        Intent adIntent = shadowOf(app).getNextStartedActivity();
        assertNotNull(adIntent);
        assertEquals(BlankAdActivity.class.getName(), adIntent.getComponent().getClassName());
        ActivityController<BlankAdActivity> ad = Robolectric.buildActivity(BlankAdActivity.class, adIntent).setup();
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        TestPhone.idle(1);
        splash.pause().stop().restart().resume();
        TestPhone.idle(13);

        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // home button, then back to the app: the app-open ad shows over home
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        TestPhone.idle(3);
        while (shadowOf(app).getNextStartedActivity() != null) { }
        main.pause().stop();
        TestPhone.idle(2);
        main.restart().start().resume();
        TestPhone.idle(2);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(BlankAdActivity.class.getName(), again.getComponent().getClassName());
    }
}
