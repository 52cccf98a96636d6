/*
 * Caches a member user, starts the splash, presses start, and collects every activity started over
 * twelve idle rounds. It expects MainActivity alone and neither the app-open ad nor the
 * interstitial to be ready. A class rule from TestPhone, built over the stubs/server/data
 * directory, wraps all tests in the class.
 */
package com.draverex.phonebooster.pro.ui;

import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.android.pelrivik.ad.InnovaAdUtilKt;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start for a VIP member: after the consent, home opens at once, without the open ad. */
@RunWith(RobolectricTestRunner.class)
public class VipStartTest {

    @org.junit.ClassRule
    public static final org.junit.rules.ExternalResource server = TestPhone.standInServer(() -> new java.io.File("stubs/server/data"));

    /** A non-member sees the open ad before home (Launcher -Dclicks=btn_start); a member goes straight home. */
    @Test
    public void memberGoesHomeWithoutTheAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // memberlevel 1 with snid "1" is the cached user the splash checks before deciding on the
        // ad.
        UserModel member = new UserModel();
        member.snid = "1";
        member.memberlevel = 1;
        UserCache.setUser(member);
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        idle(5);
        splash.findViewById(R.id.btn_start).performClick();
        java.util.List<String> started = new java.util.ArrayList<>();
        // Twelve one-round idles, draining the start queue after each, so starts spread over time
        // are all gathered in order rather than only the first.
        for (int i = 0; i < 12; i++) {
            idle(1);
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
        }
        // (with memberlevel 0 the same run starts adsdk.stub.BlankAdActivity first)
        assertEquals(java.util.Collections.singletonList(MainActivity.class.getName()), started);
        // No ad may be left loaded for later either.
        assertEquals(false, InnovaAdUtilKt.isAppOpenReady());
        assertEquals(false, InnovaAdUtilKt.isInterstitialReady());
    }
}
