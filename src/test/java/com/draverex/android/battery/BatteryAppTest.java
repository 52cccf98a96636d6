package com.draverex.android.battery;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.android.skyunion.component.ComponentProvider;
import com.draverex.android.battery.data.PhoneStatusManager;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.BaseApplication;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The battery module, made by reflection from its preset name as the host does, takes the battery broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BatteryAppTest {
    @After
    public void tearDown() {
        ComponentProvider.getInstance().setListener(null);
    }

    @Test
    public void theCreatedModuleReceivesBatteryBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApp.getInstance().init(app);
        SharedPrefs.initDefault(app);
        BaseApplication module = (BaseApplication) Class.forName("com.draverex.android.battery.BatteryApp").newInstance();
        module.createModules(app);

        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, 37);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        ComponentProvider.getInstance().getListener().onIntentReceived(app, intent);

        assertEquals(37, PhoneStatusManager.INSTANCE.getPercent());
    }
}
