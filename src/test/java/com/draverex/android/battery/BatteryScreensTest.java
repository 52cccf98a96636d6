/*
 * Opens the battery module's screens under Robolectric the way a user would and checks what they
 * save or show. The low-power and timing pages save their defaults to preferences when applied,
 * and the low-power page also switches the mode through ModeFlags. The charging and home screens
 * show the level of a battery broadcast, and the history page lists database charge records once
 * health has been estimated. setUp clears the mode keys and resets the ModeFlags singleton's
 * flags, since both outlive a single test.
 */
package com.draverex.android.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draverex.android.battery.data.PhoneStatusManager;
import com.draverex.android.battery.data.local.BatteryRecord;
import com.draverex.android.battery.data.local.manage.BatteryRecordDaoHelper;
import com.draverex.android.battery.drawing.BatteryUtils;
import com.draverex.android.battery.drawing.ModeFlags;
import com.android.skyunion.component.ComponentProvider;
import com.draverex.android.battery.ui.BatteryMain2Activity;
import com.draverex.android.battery.ui.ChargeActivity;
import com.draverex.android.battery.ui.mode.ModeActivity;
import com.draverex.android.battery.ui.loss.HistoryRecordFragment;
import com.draverex.android.battery.ui.loss.LossActivity;
import com.draverex.android.battery.ui.mode.LowPowerSetActivity;
import com.draverex.android.battery.ui.mode.TimingSetActivity;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The battery module's screens, run as a user opens them: low-power settings, charging screen, records. */
@RunWith(RobolectricTestRunner.class)
public class BatteryScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApp.getInstance().init(app);
        SharedPrefs.initDefault(app);
        // Only the mode keys are cleared here; tests that need other keys set or remove them
        // themselves.
        for (String key : new String[]{"low_battery_value", "low_battery_mode", "low_battery_recovery_mode",
                "low_battery_charged", "battery_mode", "battery_mode_mine"}) {
            SharedPrefs.getInstance().remove(key);
        }
        ModeFlags.INSTANCE.setLowApplied(false);
        ModeFlags.INSTANCE.setRecoveryApplied(false);
    }

    /**
     * A shorter battery intent than the rules test uses: level, scale 100, status, temperature and
     * voltage only.
     */
    private static Intent battery(int level, boolean charging) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 300);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 3900);
        return intent;
    }

    @Test
    public void applyingLowPowerSettingsSavesThemAndSwitchesBelowTheThreshold() {
        // The percent is set before the page opens, so 15 is below the page's default threshold of
        // 20 when it is applied.
        PhoneStatusManager.INSTANCE.setPercent(15);
        LowPowerSetActivity activity = Robolectric.buildActivity(LowPowerSetActivity.class).setup().get();
        // The seek bar starts at 20.
        assertEquals("20", ((TextView) activity.findViewById(R.id.seekBar_value)).getText().toString());

        // Applying saves the threshold and both modes, then switches to standby at once because 15
        // is below 20.
        activity.findViewById(R.id.start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(20, SharedPrefs.getInstance().getInt("low_battery_value", -1));
        assertEquals(BatteryUtils.MODE_STANDBY, SharedPrefs.getInstance().getInt("low_battery_mode", -1));
        assertEquals(BatteryUtils.MODE_SMART, SharedPrefs.getInstance().getInt("low_battery_recovery_mode", -1));
        // Only lowApplied is set; recovery stays unapplied.
        assertTrue(ModeFlags.INSTANCE.getLowApplied());
        assertFalse(ModeFlags.INSTANCE.getRecoveryApplied());
        assertEquals(BatteryUtils.MODE_STANDBY, SharedPrefs.getInstance().getInt("battery_mode", -1));
    }

    @Test
    public void chargingScreenShowsTheLevelFromTheBatteryBroadcast() {
        // The screen is built before the broadcast, so the level comes through its live update
        // rather than its first load.
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        ModeFlags.INSTANCE.handleIntent(app, battery(80, true));
        shadowOf(Looper.getMainLooper()).idle();

        // After idling, the screen shows the level 80 and the charging label.
        assertEquals("80", ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(app.getString(R.string.ChargeProtection_Charing),
                ((TextView) activity.findViewById(R.id.tv_charging)).getText().toString());
    }

    /**
     * Opens the records screen on its history tab, idles so its fragments attach, then takes the
     * list from the HistoryRecordFragment. It returns null if no such fragment is attached.
     */
    private RecyclerView historyList() {
        LossActivity activity = Robolectric.buildActivity(LossActivity.class,
                new Intent(app, LossActivity.class).putExtra("is_loss_to_history", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryRecordFragment) {
                list = f.requireView().findViewById(R.id.recyclerView);
            }
        }
        return list;
    }

    @Test
    public void historyPageListsTheChargeRecordsOfTheDatabase() {
        // A value of 1 lets the history page list the records.
        SharedPrefs.getInstance().putInt("is_estimate_health", 1);
        BatteryRecordDaoHelper helper = new BatteryRecordDaoHelper();
        helper.insert(new BatteryRecord(null, System.currentTimeMillis(), 25, 95, 3500, 88));
        // The count includes records left by earlier tests, since the database is shared.
        int records = helper.queryAllRecords().size();

        RecyclerView list = historyList();
        // the chart row, then one row a record
        assertEquals(records + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void historyStaysEmptyUntilTheHealthWasEstimated() {
        // With health not estimated, the inserted record must not show.
        SharedPrefs.getInstance().putInt("is_estimate_health", 0);
        new BatteryRecordDaoHelper().insert(new BatteryRecord(null, System.currentTimeMillis(), 40, 90, 3000, 80));
        // only the empty view's row
        assertEquals(1, historyList().getAdapter().getItemCount());
    }

    @Test
    public void batteryHomeShowsTheBroadcastLevelAndOpensModesAndRecords() {
        // the app opens the module through its launcher, as the home card does
        BatteryMain2Activity activity = Robolectric.buildActivity(BatteryMain2Activity.class).setup().get();
        // BatteryReceiver hands the system broadcast to the registered launcher
        ComponentProvider.getInstance().getListener().onIntentReceived(app, battery(62, false));
        // Advances the main clock by two seconds, so updates posted with a delay also run before
        // the percent is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("62", ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());

        // The click guard is reset before each click, so earlier clicks in the test cannot decide
        // whether this one goes through.
        com.pelrivik.android.base.utils.ClickGuard.reset();
        activity.findViewById(R.id.layout_mode).performClick();
        // getNextStartedActivity returns the intent the click started, so each check sees only its
        // own click's intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModeActivity.class.getName(), next.getComponent().getClassName());

        com.pelrivik.android.base.utils.ClickGuard.reset();
        activity.findViewById(R.id.layout_record).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LossActivity.class.getName(), next.getComponent().getClassName());
        // The records screen is opened on its history tab.
        assertTrue(next.getBooleanExtra("is_loss_to_history", false));
    }

    @Test
    public void applyingTimingSavesThePeriodAndItsModesAndClosesThePage() {
        // Without a stored start hour, the page opens on its defaults.
        SharedPrefs.getInstance().remove("battery_timing_start_hour");
        TimingSetActivity activity = Robolectric.buildActivity(TimingSetActivity.class).setup().get();
        com.pelrivik.android.base.utils.ClickGuard.reset();
        activity.findViewById(R.id.start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The defaults saved are 23:00 to 07:30, standby during the period and smart afterwards.
        assertEquals(23, SharedPrefs.getInstance().getInt("battery_timing_start_hour", -1));
        assertEquals(0, SharedPrefs.getInstance().getInt("battery_timing_start_minute", -1));
        assertEquals(7, SharedPrefs.getInstance().getInt("battery_timing_end_hour", -1));
        assertEquals(30, SharedPrefs.getInstance().getInt("battery_timing_end_minute", -1));
        assertEquals(BatteryUtils.MODE_STANDBY, SharedPrefs.getInstance().getInt("battery_timing_mode", -1));
        assertEquals(BatteryUtils.MODE_SMART, SharedPrefs.getInstance().getInt("battery_timing_recovery_mode", -1));
        // Applying also closes the page.
        assertTrue(activity.isFinishing());
    }
}
