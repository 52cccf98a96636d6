package com.draverex.phonebooster.pro.ui.vip.alarm;

import static com.draverex.phonebooster.pro.TestPhone.grantAllFilesAccess;
import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.draverex.phonebooster.pro.service.KeepLiveService;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The VIP auto junk clean alarm: when it goes off, a member's junk is cleaned; a non-member's is not. */
@RunWith(RobolectricTestRunner.class)
public class VipAlarmTest {

    /** Lets the scheduled auto junk alarm go off (the receiver the keep-alive service registered gets it). */
    private static void fire(Application app) throws Exception {
        AutoJunkConfig.INSTANCE.scheduleAlarm(app);
        idle(1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertNotNull("the auto junk alarm is set", alarm);
        alarm.operation.send();
        idle(8);
    }

    @Test
    public void alarmCleansForMembersOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantAllFilesAccess(app);
        idle(10);
        Intent keepAlive;
        do {
            keepAlive = shadowOf(app).getNextStartedService();
        } while (keepAlive != null && !KeepLiveService.class.getName().equals(keepAlive.getComponent().getClassName()));
        assertNotNull("the app starts the keep-alive service", keepAlive);
        Robolectric.buildService(KeepLiveService.class, keepAlive).create().startCommand(0, 1);
        // the auto junk screen's switch on, with its 13:00 slot turned on (minutes << 1 | on)
        SharedPrefs.getInstance().putBoolean("auto_junk_file", true);
        SharedPrefs.getInstance().putString(AutoJunkConfig.INSTANCE.getPrefKey(), "[{\"time\":1561}]");
        UserModel user = new UserModel();
        user.snid = "1";
        UserCache.setUser(user);
        com.pelrivik.android.base.utils.ImageLoader.updateCache(null); // no VIP state computed yet (a fresh process)
        fire(app);
        assertEquals("no auto clean without VIP", 0, SharedPrefs.getInstance().getInt("auto_junk_file_day", 0));
        // the server reports a member (ServerSyncHelper stores the level and drops the cached VIP state)
        user.memberlevel = 1;
        UserCache.setUser(user);
        com.pelrivik.android.base.utils.ImageLoader.updateCache(null);
        fire(app);
        for (int i = 0; i < 20 && SharedPrefs.getInstance().getInt("auto_junk_file_day", 0) == 0; i++) {
            idle(1); // the scan and clean run on background threads
        }
        assertEquals("a member's auto clean ran", 1, SharedPrefs.getInstance().getInt("auto_junk_file_day", 0));
    }
}
