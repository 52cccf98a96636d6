/*
 * Exercises ModeFlags.handleIntent, the entry point for battery-changed broadcasts, together with
 * BatteryUtils. One broadcast can switch the battery mode around a low-battery threshold, post a
 * BatteryEvent, update PhoneStatusManager's percent, and open or close a charge record in the
 * database. Mode switching depends on the preference keys cleared in setUp and on the two flags on
 * the ModeFlags singleton. The database is not cleared, so record tests compare counts against the
 * count taken before the broadcasts.
 */
package com.draverex.android.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.draverex.android.battery.data.PhoneStatusManager;
import com.draverex.android.battery.data.local.BatteryRecord;
import com.draverex.android.battery.data.local.manage.BatteryRecordDaoHelper;
import com.draverex.android.battery.drawing.BatteryUtils;
import com.draverex.android.battery.drawing.ModeFlags;
import com.draverex.android.battery.event.BatteryEvent;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.EventBus;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The battery module's rules: mode switching, figures shown, charge records. */
@RunWith(RobolectricTestRunner.class)
public class BatteryRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApp.getInstance().init(app);
        SharedPrefs.initDefault(app);
        // Removing every key the rules read puts each test on the defaults, whatever an earlier
        // test stored.
        for (String key : new String[]{"low_battery_value", "low_battery_mode", "low_battery_recovery_mode",
                "low_battery_charged", "battery_mode", "battery_mode_mine", "user_capacity", "battery_health",
                "last_time_full_charged", "is_first_set_mode"}) {
            SharedPrefs.getInstance().remove(key);
        }
        // The applied flags live on a singleton, so they are reset along with the preferences.
        ModeFlags.INSTANCE.setLowApplied(false);
        ModeFlags.INSTANCE.setRecoveryApplied(false);
        // a first "not charging" broadcast ends any charge left from another test
        ModeFlags.INSTANCE.handleIntent(app, battery(50, false));
    }

    /**
     * A battery-changed intent with scale 100, so level is also the percent. EXTRA_TEMPERATURE is
     * in tenths of a degree and EXTRA_VOLTAGE in millivolts: 312 is expected back as "31.2" and
     * 3850 as "3.85".
     */
    private static Intent battery(int level, boolean charging) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 3850);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-poly");
        return intent;
    }

    @Test
    public void lowBatteryModeAppliesAtThresholdAndRecoversOnCharge() {
        // Threshold 20, standby when low, smart on recovery, and recover when charging turned on.
        SharedPrefs.getInstance().putInt("low_battery_value", 20);
        SharedPrefs.getInstance().putInt("low_battery_mode", BatteryUtils.MODE_STANDBY);
        SharedPrefs.getInstance().putInt("low_battery_recovery_mode", BatteryUtils.MODE_SMART);
        SharedPrefs.getInstance().putBoolean("low_battery_charged", true);

        // A level equal to the threshold already counts as low: 20 switches to standby and sets
        // lowApplied.
        ModeFlags.INSTANCE.handleIntent(app, battery(20, false));
        assertEquals(BatteryUtils.MODE_STANDBY, SharedPrefs.getInstance().getInt("battery_mode", -1));
        assertTrue(ModeFlags.INSTANCE.getLowApplied());
        // applied once: a second low broadcast changes nothing
        SharedPrefs.getInstance().putInt("battery_mode", 9);
        // Level 18 is still low, but lowApplied holds the switch back, so the 9 written by hand
        // stays.
        ModeFlags.INSTANCE.handleIntent(app, battery(18, false));
        assertEquals(9, SharedPrefs.getInstance().getInt("battery_mode", -1));

        // charging with "recover when charging" brings the recovery mode back below the threshold
        ModeFlags.INSTANCE.handleIntent(app, battery(18, true));
        // Charging at 18 is still below 20, yet recover-on-charge switches to smart, sets
        // recoveryApplied and clears lowApplied.
        assertEquals(BatteryUtils.MODE_SMART, SharedPrefs.getInstance().getInt("battery_mode", -1));
        assertTrue(ModeFlags.INSTANCE.getRecoveryApplied());
        assertFalse(ModeFlags.INSTANCE.getLowApplied());
    }

    @Test
    public void lowBatteryModeStaysWhileChargingWithoutRecoverOnCharge() {
        // Same rule with recover-on-charge turned off and a threshold of 30.
        SharedPrefs.getInstance().putInt("low_battery_value", 30);
        SharedPrefs.getInstance().putInt("low_battery_mode", BatteryUtils.MODE_SLEEP);
        SharedPrefs.getInstance().putInt("low_battery_recovery_mode", BatteryUtils.MODE_SMART);
        SharedPrefs.getInstance().putBoolean("low_battery_charged", false);

        // Charging at 25 is below 30, so sleep is applied even though the phone is charging.
        ModeFlags.INSTANCE.handleIntent(app, battery(25, true));
        assertEquals(BatteryUtils.MODE_SLEEP, SharedPrefs.getInstance().getInt("battery_mode", -1));
        // Only crossing above the threshold at 31 brings back the recovery mode, smart.
        ModeFlags.INSTANCE.handleIntent(app, battery(31, true));
        assertEquals(BatteryUtils.MODE_SMART, SharedPrefs.getInstance().getInt("battery_mode", -1));
    }

    @Test
    public void noSwitchingUntilLowBatteryIsSet() {
        // With no low_battery_value stored, even 3% writes no battery_mode, so the default -1 is
        // read back.
        ModeFlags.INSTANCE.handleIntent(app, battery(3, false));
        assertEquals(-1, SharedPrefs.getInstance().getInt("battery_mode", -1));
    }

    @Test
    public void broadcastPostsTemperatureVoltageAndLevel() {
        List<BatteryEvent> events = new ArrayList<>();
        // The subscriber is attached before the broadcast and disposed after it, so it catches
        // exactly this one event.
        Disposable d = EventBus.getInstance().toFlowable(BatteryEvent.class).subscribe(events::add);
        ModeFlags.INSTANCE.handleIntent(app, battery(67, true));
        d.dispose();
        // No looper is idled, so the event is expected to reach the subscriber during handleIntent
        // itself.
        assertEquals(1, events.size());
        assertEquals("31.2", events.get(0).model.getTemperature());
        assertEquals("3.85", events.get(0).model.getVoltage());
        assertEquals(67, events.get(0).model.getLevel());
        assertTrue(events.get(0).model.isCharging());
        assertEquals("Good", events.get(0).model.getHealth());
        // The same broadcast also stores the level on PhoneStatusManager.
        assertEquals(67, PhoneStatusManager.INSTANCE.getPercent());
    }

    @Test
    public void finishedChargeIsRecordedWithEstimatedCapacity() {
        // Expected capacity is 4000 × 90 / 100 = 3600, with the health copied as 90.
        SharedPrefs.getInstance().putInt("user_capacity", 4000);
        SharedPrefs.getInstance().putInt("battery_health", 90);
        BatteryRecordDaoHelper helper = new BatteryRecordDaoHelper();
        // Records left by earlier tests stay in the database, so only the difference is checked.
        int before = helper.queryAllRecords().size();

        // The session starts charging at 30; reaching 100 while charging stores the full-charge
        // time.
        ModeFlags.INSTANCE.handleIntent(app, battery(30, true));
        ModeFlags.INSTANCE.handleIntent(app, battery(100, true));
        assertTrue(SharedPrefs.getInstance().getLong("last_time_full_charged", 0) > 0);
        // Unplugging at 100 closes the session and writes one record running from 30 to 100.
        ModeFlags.INSTANCE.handleIntent(app, battery(100, false));

        List<BatteryRecord> records = helper.queryAllRecords();
        assertEquals(before + 1, records.size());
        // getLastChargeTime is expected to return the record just written.
        BatteryRecord last = helper.getLastChargeTime();
        assertEquals(30, last.getStartPercent());
        assertEquals(100, last.getEndPercent());
        assertEquals(3600, last.getCapacity());
        assertEquals(90, last.getHealth());
    }

    @Test
    public void chargeThatGainedNothingIsNotRecorded() {
        BatteryRecordDaoHelper helper = new BatteryRecordDaoHelper();
        int before = helper.queryAllRecords().size();
        // Plugged and unplugged at the same 60%, the session gained nothing and writes no record.
        ModeFlags.INSTANCE.handleIntent(app, battery(60, true));
        ModeFlags.INSTANCE.handleIntent(app, battery(60, false));
        assertEquals(before, helper.queryAllRecords().size());
    }

    @Test
    public void recordsOlderThanAWeekAreDeleted() {
        BatteryRecordDaoHelper helper = new BatteryRecordDaoHelper();
        long now = System.currentTimeMillis();
        // One record 8 days old and one 6 days old, on either side of the 7-day cutoff.
        helper.insert(new BatteryRecord(null, now - 8L * 24 * 3600 * 1000, 10, 90, 3000, 100));
        helper.insert(new BatteryRecord(null, now - 6L * 24 * 3600 * 1000, 20, 80, 3000, 100));
        helper.deleteOverOneWeek();
        // Every record left, including any from other tests, must be at most 7 days old.
        for (BatteryRecord r : helper.queryAllRecords()) {
            assertTrue(r.getTime() >= now - 7L * 24 * 3600 * 1000);
        }
        // The 6-day-old record survives, so there is still a last charge to return.
        assertNotNull(helper.getLastChargeTime());
    }

    @Test
    public void applyingAModeWritesItsSettingsAndMyModeRestoresTheSavedOnes() {
        // Sets a 120 s timeout and brightness 200, then saves them as the user's own mode config.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        SharedPrefs.getInstance().putString("battery_mode_mine", BatteryUtils.getCurrentModeConfig(app));

        // Standby writes a 30 s timeout and brightness 77, and marks the first mode as set.
        BatteryUtils.applyMode(BatteryUtils.MODE_STANDBY, app);
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(77, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertFalse(SharedPrefs.getInstance().getBoolean("is_first_set_mode", true));

        // MODE_MINE writes back the snapshot taken before standby, 120000 and 200.
        BatteryUtils.applyMode(BatteryUtils.MODE_MINE, app);
        assertEquals(120000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    @Test
    public void timeTexts() {
        // 125 minutes reads "2h 5m".
        assertEquals("2h 5m", BatteryUtils.formatElapsed((2 * 60 + 5) * 60000L));
        // 27 hours reads "1d 3h": past a day it shows days and hours and drops minutes.
        assertEquals("1d 3h", BatteryUtils.formatElapsed(27 * 3600000L));
        // A negative span reads "0m".
        assertEquals("0m", BatteryUtils.formatElapsed(-5));
    }
}
