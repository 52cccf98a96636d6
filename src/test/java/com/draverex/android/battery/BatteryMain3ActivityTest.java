/*
 * Runs the battery protection screen under Robolectric and checks both of its directions. A
 * BatteryInfo posted on the shared EventBus should fill the four detail rows, and a tap on the
 * scan button should reach the ComponentProvider's helper as openPowerSave with type 0. The helper
 * is a process-wide singleton that the test replaces, so tearDown puts it back to null. setUp
 * removes the last full-charge time so the fourth row shows its "no last recharge" text.
 */
package com.draverex.android.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.android.skyunion.component.ComponentProvider;
import com.android.skyunion.component.impl.NoOpComponentHelper;
import com.draverex.android.battery.event.BatteryEvent;
import com.draverex.android.battery.model.BatteryInfo;
import com.draverex.android.battery.ui.BatteryMain3Activity;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.EventBus;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The battery protection screen: shows each battery reading and sends "scan" to the host's power-saving screen. */
@RunWith(RobolectricTestRunner.class)
public class BatteryMain3ActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both the base app and the default preferences are initialised before any preference is
        // read or removed.
        BaseApp.getInstance().init(app);
        SharedPrefs.initDefault(app);
        // With no stored full-charge time, desc_4 is expected to show the no-last-recharge string.
        SharedPrefs.getInstance().remove("last_time_full_charged");
    }

    @After
    public void tearDown() {
        // Drops the recording helper so it does not reach later tests that use the same singleton.
        ComponentProvider.getInstance().setHelper(null);
    }

    @Test
    public void aBatteryReadingFillsTheDetailsAndScanOpensPowerSaving() {
        // Collects each type passed to openPowerSave, in call order.
        final List<Integer> opened = new ArrayList<>();
        ComponentProvider.getInstance().setHelper(new NoOpComponentHelper() {
            @Override
            public void openPowerSave(Context context, int type) {
                opened.add(type);
            }
        });
        // setup() runs the activity through create, start and resume before the event is posted.
        BatteryMain3Activity activity = Robolectric.buildActivity(BatteryMain3Activity.class).setup().get();

        BatteryInfo info = new BatteryInfo();
        info.setLevel(50);
        info.setHealth("Good");
        info.setTechnology("Li-ion");
        info.setTemperature("30.0");
        info.setVoltage("3.9");
        EventBus.getInstance().post(new BatteryEvent(info));
        // Runs whatever the event's handling posted to the main thread before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Good", ((TextView) activity.findViewById(R.id.desc_1)).getText().toString());
        assertEquals("Li-ion", ((TextView) activity.findViewById(R.id.desc_2)).getText().toString());
        // Only the unit suffix is checked, because the posted info sets no capacity.
        assertTrue(((TextView) activity.findViewById(R.id.desc_3)).getText().toString().endsWith("mAh"));
        assertEquals(activity.getString(R.string.BatteryProtection_Recharge_Detail_noLastRecharge),
                ((TextView) activity.findViewById(R.id.desc_4)).getText().toString());

        // The click's work is flushed the same way; exactly one call with type 0 is expected.
        activity.findViewById(R.id.btn_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, opened.size());
        assertEquals(0, (int) opened.get(0));
    }
}
