package com.draverex.phonebooster.pro.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: on first start the splash asks for privacy consent; Start records the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /** Runs the main looper while background threads finish. */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void firstStartShowsPrivacyConsentAndStartRecordsIt() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        idle(5);
        View start = splash.findViewById(R.id.btn_start);
        assertNotNull(start);
        assertTrue(start.isShown());
        start.performClick();
        assertTrue(SharedPrefs.getInstance().getBoolean("is_agreed_privacy_policy", false));
    }

}
