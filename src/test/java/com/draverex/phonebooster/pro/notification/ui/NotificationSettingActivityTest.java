/*
 * Drives NotificationSettingActivity under Robolectric. It checks that clicking a row flips both
 * its checkbox and the stored switch, and that the charging type extra leaves only the charging
 * row visible.
 */
package com.draverex.phonebooster.pro.notification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification switches screen: each row turns one kind of reminder on or off. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingActivityTest {

    @Before
    public void setUp() {
        SharedPrefs.initDefault(RuntimeEnvironment.getApplication());
        // Junk reminders start switched on, so the first test can see the click turn them off.
        SharedPrefs.getInstance().putBoolean("clean_switch", true);
    }

    @Test
    public void tappingARowTurnsItsReminderOff() {
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        CompoundButton junk = activity.findViewById(R.id.cb_junk_files);
        assertTrue(junk.isChecked());

        // The click goes to the row layout, not the checkbox; the row is expected to untick the
        // box and store clean_switch as false.
        activity.findViewById(R.id.layout_junk_files).performClick();

        assertFalse(junk.isChecked());
        // A default of true means only a stored false passes.
        assertFalse(SharedPrefs.getInstance().getBoolean("clean_switch", true));
    }

    @Test
    public void chargingTypeShowsOnlyTheChargingRow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationSettingActivity.class)
                .putExtra(NotificationSettingActivity.KEY_TYPE, NotificationSettingActivity.TYPE_CHARGING);
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_charging_monitoring).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_junk_files).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.security_noti_set_ll).getVisibility());
    }
}
