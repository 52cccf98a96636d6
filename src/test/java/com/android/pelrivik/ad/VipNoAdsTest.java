package com.android.pelrivik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.atn.smart.cleanmaster.R;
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
import java.time.Duration;

import server.StandInServer;

/** A member (VIP) starting the app with the ad config served: no app-open ad, Start goes straight home. */
@RunWith(RobolectricTestRunner.class)
public class VipNoAdsTest {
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
    public void aMemberGetsNoOpenAdAndGoesHome() throws Exception {
        // test only: the signed-in user is a paying member (the server's member level)
        UserModel member = new UserModel();
        member.snid = "1";
        member.memberlevel = 1;
        UserCache.setUser(member);
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(5);
        splash.findViewById(R.id.btn_start).performClick();
        settle(15);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, InnovaAdUtilKt.isAppOpenReady());
        assertEquals(false, InnovaAdUtilKt.isInterstitialReady());
    }
}
