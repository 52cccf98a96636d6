package com.android.pelrivik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import adsdk.stub.BlankAdActivity;
import server.StandInServer;

/** From the app's start: the ad config comes from the stand-in's /v4/init, Start shows the full-screen ad, back closes it and the app goes home. */
@RunWith(RobolectricTestRunner.class)
public class SplashOpenAdTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(new File("stubs/server/data"), File.createTempFile("standin", ".log"));
        server.start(0);
        System.setProperty("booster.api.url", "http://127.0.0.1:" + server.getPort() + "/");
        System.setProperty("stats.server", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("booster.api.url");
        System.clearProperty("stats.server");
    }

    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void startShowsTheAdAndBackGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        settle(5);
        splash.get().findViewById(com.atn.smart.cleanmaster.R.id.btn_start).performClick();
        settle(5);

        Intent adIntent = shadowOf(app).getNextStartedActivity();
        assertNotNull(adIntent);
        assertEquals(BlankAdActivity.class.getName(), adIntent.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(BlankAdActivity.class, adIntent).setup().get();
        ad.onBackPressed();
        settle(1);
        splash.pause().stop().restart().resume();
        settle(13);

        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
