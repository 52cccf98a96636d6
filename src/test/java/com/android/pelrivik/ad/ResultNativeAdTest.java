package com.android.pelrivik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateDetailActivity;
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanAndListActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import server.StandInServer;

/** From the app's start (config from the stand-in's /v4/init): the phone boost result screen shows the native ad. */
@RunWith(RobolectricTestRunner.class)
public class ResultNativeAdTest {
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
    public void thePhoneBoostResultShowsTheNativeAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user's all-files access, as the Launcher grants it (the home screen checks it)
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(8);
        while (shadowOf(app).getNextStartedActivity() != null) { }

        home.findViewById(R.id.ram_accelerate).performClick();
        settle(1);
        // the scan (nothing to stop here) goes on to the result screen
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(AccelerateScanAndListActivity.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildActivity(AccelerateScanAndListActivity.class, scan).setup();
        settle(3);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(AccelerateDetailActivity.class.getName(), result.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(AccelerateDetailActivity.class, result).setup().get();
        settle(3);

        View slot = detail.findViewById(R.id.common_ad_container_view);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // the stand-in native ad is drawn with the app's native layout: its call-to-action button is in the slot
        assertNotNull(slot.findViewById(R.id.ad_btn));
    }
}
