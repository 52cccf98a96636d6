package com.draverex.phonebooster.pro.ui.accelerate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.os.Looper;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Phone boost: the scan lists the apps running (used lately), and Accelerate goes on to the cleaning screen. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateScanAndListActivityTest {

    @Test
    public void scanListsRunningAppsAndBoostStartsCleaning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String game = TestPhone.installUsedGame(app).packageName;
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(game).setFirstTimeStamp(now - 600_000L).setLastTimeStamp(now - 60_000L)
                        .setLastTimeUsed(now - 60_000L).setTotalTimeInForeground(540_000L).build());

        ActivityController<AccelerateScanAndListActivity> controller =
                Robolectric.buildActivity(AccelerateScanAndListActivity.class).setup();
        AccelerateScanAndListActivity activity = controller.get();
        TextView selected = activity.findViewById(R.id.tvSelectedPrograme);
        TestPhone.idleUntil(() -> "1".contentEquals(selected.getText()), 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("1", selected.getText().toString());
        activity.findViewById(R.id.btnAccelerate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccelerateCleaningActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
