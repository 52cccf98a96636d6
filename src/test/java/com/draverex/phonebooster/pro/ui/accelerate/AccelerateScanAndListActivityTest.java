/*
 * Seeds the usage stats service with recent daily use for installed packages, opens the scan
 * screen, waits for its selected count, then checks what pressing Accelerate sends to the cleaning
 * screen. The first test expects one used game counted and the cleaning screen started. The second
 * adds a chat app, unchecks its row, and expects only the game's package in the kill-list extra.
 * Each test starts after TestPhone.forget.
 */
package com.draverex.phonebooster.pro.ui.accelerate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.util.AppInfoDataIntent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Phone boost: the scan lists the apps running (used lately), and Accelerate goes on to the cleaning screen. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateScanAndListActivityTest {

    @Before
    public void freshApp() throws Exception {
        TestPhone.forget();
    }

    @Test
    public void scanListsRunningAppsAndBoostStartsCleaning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the package name of the installed game is needed, to match against the usage record
        // and the kill list.
        String game = TestPhone.installUsedGame(app).packageName;
        long now = System.currentTimeMillis();
        // A daily record over a ten-minute window (first stamp now-600000, last now-60000) with a
        // last use one minute ago and nine minutes in the foreground, so the game counts as used
        // lately.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(game).setFirstTimeStamp(now - 600_000L).setLastTimeStamp(now - 60_000L)
                        .setLastTimeUsed(now - 60_000L).setTotalTimeInForeground(540_000L).build());

        ActivityController<AccelerateScanAndListActivity> controller =
                Robolectric.buildActivity(AccelerateScanAndListActivity.class).setup();
        AccelerateScanAndListActivity activity = controller.get();
        TextView selected = activity.findViewById(R.id.tvSelectedPrograme);
        // Polls up to 10 rounds until the count reads "1"; contentEquals compares against the
        // CharSequence directly.
        TestPhone.idleUntil(() -> "1".contentEquals(selected.getText()), 10);
        // Three more seconds of main-looper time so work posted with delays after the count
        // appears has run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("1", selected.getText().toString());
        activity.findViewById(R.id.btnAccelerate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccelerateCleaningActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boostLeavesTheAppUncheckedInTheListRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String game = TestPhone.installUsedGame(app).packageName;
        PackageInfo chat = TestPhone.installApp(app, "com.example.chat", "chat", 10101);
        long now = System.currentTimeMillis();
        // The same recent-use record for both packages, so both are listed and the count reaches
        // "2".
        for (String pkg : new String[] {game, chat.packageName}) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                            .setPackageName(pkg).setFirstTimeStamp(now - 600_000L).setLastTimeStamp(now - 60_000L)
                            .setLastTimeUsed(now - 60_000L).setTotalTimeInForeground(540_000L).build());
        }

        AccelerateScanAndListActivity activity =
                Robolectric.buildActivity(AccelerateScanAndListActivity.class).setup().get();
        TextView selected = activity.findViewById(R.id.tvSelectedPrograme);
        TestPhone.idleUntil(() -> "2".contentEquals(selected.getText()), 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2", selected.getText().toString());

        // the chat row's box is unchecked, then Accelerate
        View chatRow = (View) TestPhone.find(activity.getWindow().getDecorView(), "chat", 0).getParent();
        TestPhone.click(TestPhone.find(chatRow, null, R.id.iv_choose));
        // Unchecking one of the two rows must drop the count from 2 to 1 before Accelerate is
        // pressed.
        assertEquals("1", selected.getText().toString());
        activity.findViewById(R.id.btnAccelerate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent cleaning = shadowOf(app).getNextStartedActivity();
        assertEquals(AccelerateCleaningActivity.class.getName(), cleaning.getComponent().getClassName());
        List<String> killed = new ArrayList<>();
        // The extra is a serializable list of AppInfoDataIntent; each entry is cast to read its
        // package name.
        for (Object info : (List<?>) cleaning.getSerializableExtra("intent_param_needkill_packagenames")) {
            killed.add(((AppInfoDataIntent) info).getPackageName());
        }
        assertEquals(java.util.Collections.singletonList(game), killed);
    }
}
