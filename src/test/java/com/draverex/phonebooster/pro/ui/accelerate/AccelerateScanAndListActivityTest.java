package com.draverex.phonebooster.pro.ui.accelerate;

import static org.junit.Assert.assertEquals;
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

/** Phone boost: the scan lists the apps running (used lately), and Accelerate goes on to the cleaning screen. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateScanAndListActivityTest {

    @Test
    public void scanListsRunningAppsAndBoostStartsCleaning() throws Exception {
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
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(info.packageName,
                now - 60_000L, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(info.packageName).setFirstTimeStamp(now - 600_000L).setLastTimeStamp(now - 60_000L)
                        .setLastTimeUsed(now - 60_000L).setTotalTimeInForeground(540_000L).build());

        ActivityController<AccelerateScanAndListActivity> controller =
                Robolectric.buildActivity(AccelerateScanAndListActivity.class).setup();
        AccelerateScanAndListActivity activity = controller.get();
        TextView selected = activity.findViewById(R.id.tvSelectedPrograme);
        for (int i = 0; i < 100 && !"1".contentEquals(selected.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("1", selected.getText().toString());
        activity.findViewById(R.id.btnAccelerate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccelerateCleaningActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
