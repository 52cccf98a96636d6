package com.draverex.phonebooster.pro.ui.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** CPU cooler: the scan lists the apps used lately, and Cool goes on to the cooling screen. */
@RunWith(RobolectricTestRunner.class)
public class CPUScanAndListActivityTest {

    @Test
    public void scanListsRecentlyUsedAppsAndCoolStartsCooling() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated");
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "game";
        info.applicationInfo.sourceDir = new File(app.getCacheDir(), "game.apk").getPath();
        info.applicationInfo.uid = 10100;
        shadowOf(app.getPackageManager()).installPackage(info);
        Thread.sleep(1500); // the app's installed-apps scan runs half a second after its start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(info.packageName,
                System.currentTimeMillis() - 60_000L, UsageEvents.Event.ACTIVITY_RESUMED);

        ActivityController<CPUScanAndListActivity> controller =
                Robolectric.buildActivity(CPUScanAndListActivity.class).setup();
        CPUScanAndListActivity activity = controller.get();
        for (int i = 0; i < 100 && activity.getMChooseAppMap().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, activity.getMChooseAppMap().size());
        assertTrue(activity.getMChooseAppMap().get("com.example.game"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_total)).getText().toString().contains("1"));

        activity.findViewById(R.id.btnAccelerate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CPUCoolingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
