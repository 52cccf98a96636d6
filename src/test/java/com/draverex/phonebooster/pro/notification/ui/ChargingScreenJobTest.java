package com.draverex.phonebooster.pro.notification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugging the charger in while the app is in the background brings up its charging screen. */
@RunWith(RobolectricTestRunner.class)
public class ChargingScreenJobTest {

    @Test
    public void pluggingInPostsTheChargingScreenWhichFinishesItsCheck() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent unplugged = new Intent(Intent.ACTION_BATTERY_CHANGED);
        unplugged.putExtra(BatteryManager.EXTRA_LEVEL, 40);
        unplugged.putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(unplugged);
        shadowOf(Looper.getMainLooper()).idle();

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1108);
        assertNotNull(reminder);
        Intent screen = shadowOf(reminder.fullScreenIntent != null ? reminder.fullScreenIntent : reminder.contentIntent).getSavedIntent();
        assertEquals(BatteryChargeNotifyActivity.class.getName(), screen.getComponent().getClassName());

        BatteryChargeNotifyActivity activity = Robolectric.buildActivity(BatteryChargeNotifyActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.charging_improver_improver).getVisibility());
        assertEquals(app.getString(R.string.NewPush_BatteryPush1), ((TextView) activity.findViewById(R.id.charging_improver_text)).getText().toString());
    }
}
