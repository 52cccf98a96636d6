package com.android.pelrivik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StandInServer;

/** A member (VIP) starting the app with the ad config served: no app-open ad, Start goes straight home. */
@RunWith(RobolectricTestRunner.class)
public class VipNoAdsTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestPhone.startServer(new File("stubs/server/data"), File.createTempFile("standin", ".log"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        TestPhone.stopServer(server);
    }

    @Test
    public void aMemberGetsNoOpenAdAndGoesHome() throws Exception {
        // test only: the signed-in user is a paying member (the server's member level)
        UserModel member = new UserModel();
        member.snid = "1";
        member.memberlevel = 1;
        UserCache.setUser(member);
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestPhone.idle(5);
        splash.findViewById(R.id.btn_start).performClick();
        TestPhone.idle(15);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, InnovaAdUtilKt.isAppOpenReady());
        assertEquals(false, InnovaAdUtilKt.isInterstitialReady());
    }
}
