/*
 * Checks under Robolectric how BatteryListener turns battery broadcasts into callback calls. Each
 * test seeds a sticky ACTION_BATTERY_CHANGED intent, registers the listener with a recording
 * callback, sends further broadcasts and drains the main looper before it asserts. The callback
 * and the assertions share the levels list and the charging counter, so every check reads what the
 * delivered broadcasts produced.
 */
package com.draverex.phonebooster.pro.notification.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryListenerTest {

    /**
     * Every level passed to onLevelChanged, in arrival order; the second test expects an unchanged
     * 80 from a later broadcast to be recorded only once.
     */
    private final List<Integer> levels = new ArrayList<>();
    /**
     * Number of onChargingChanged calls, compared against 0 or 1 after each batch of broadcasts.
     */
    private int chargingCalls;

    private final BatteryListener.BatteryChangeCallback callback = new BatteryListener.BatteryChangeCallback() {
        @Override
        public void onLevelChanged(int level) {
            levels.add(level);
        }

        @Override
        public void onChargingChanged() {
            chargingCalls++;
        }
    };

    /**
     * Uses a scale of 100, so the level equals the percentage. A plugged value of 0 means running
     * on battery, and a BATTERY_PLUGGED_* value names the charger source.
     */
    private static Intent battery(int level, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        return intent;
    }

    @Test
    public void pluggingTheChargerInCallsTheChargingReminderOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // Sent as sticky so that registering sees the current state, 50% and unplugged, as its
        // first level.
        context.sendStickyBroadcast(battery(50, 0));
        new BatteryListener(context).register(callback);
        // Receivers run on the main looper, and idling it delivers the queued intents before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(50), levels);
        assertEquals(0, chargingCalls);

        // Both the connected action and a plugged battery update arrive, yet only one charging
        // call is expected, and the level 51 is appended after 50.
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        context.sendBroadcast(battery(51, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chargingCalls);
        assertEquals(java.util.Arrays.asList(50, 51), levels);
    }

    @Test
    public void alreadyChargingWhenRegisteredIsNoNewCharge() {
        Context context = RuntimeEnvironment.getApplication();
        // Already on USB power at registration: the listener must treat this as the existing
        // state, not as a new charge.
        context.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_PLUGGED_USB));
        new BatteryListener(context).register(callback);
        context.sendBroadcast(battery(80, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, chargingCalls);
        assertEquals(java.util.Arrays.asList(80), levels);

        // A disconnect followed by a connect is a real new charge, so the counter moves from 0 to
        // 1.
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chargingCalls);
    }
}
