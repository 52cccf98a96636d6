package com.draverex.phonebooster.pro.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The home screen's More and Me tabs: each entry opens its feature; VIP entries stay locked unless VIP. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private Activity home;

    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts home with the user's all-files access (as the Launcher grants it) and shows tab N. */
    private void openTab(int tab) throws InterruptedException {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(5);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        idle(2);
        while (next() != null) { }
    }

    private String opens(int id) throws InterruptedException {
        ClickGuard.reset();
        idle(1);
        home.findViewById(id).performClick();
        idle(1);
        Intent started = next();
        assertNotNull("entry opens a screen", started);
        while (next() != null) { }
        return started.getComponent().getClassName();
    }

    @Test
    public void moreTabEntriesOpenTheirFeatures() throws Exception {
        openTab(1);
        String ui = "com.draverex.phonebooster.pro.ui.";
        assertEquals(ui + "largefile.LargeFileCleanActivity", opens(R.id.layout_large_file));
        assertEquals(ui + "permission.DangerousPermissionsActivity", opens(R.id.ll_permission));
        assertEquals(ui + "photoimprove.PhotoImproveGuideNewActivity", opens(R.id.layout_photo_improve));
        assertEquals("com.draverex.android.battery.ui.BatteryMain2Activity", opens(R.id.tv_battery_0));
    }

    @Test
    public void meTabVipEntriesOpenTheStoreUnlessVip() throws Exception {
        openTab(2);
        String vip = "com.draverex.phonebooster.pro.ui.vip.";
        assertEquals("com.draverex.phonebooster.pro.ui.setting.SettingActivity", opens(R.id.layout_setting));
        assertEquals(vip + "VipActivity", opens(R.id.layout_auto_junk_file));
        assertEquals(vip + "VipActivity", opens(R.id.layout_safe_detection));
        // a member (what the server reports once a purchase is verified)
        UserModel member = new UserModel();
        member.snid = "1";
        member.memberlevel = 1;
        member.status = 1;
        UserCache.setUser(member);
        com.pelrivik.android.base.utils.ImageLoader.updateCache(null); // as the app does when the level changes
        assertEquals(vip + "AutoJunkFileActivity", opens(R.id.layout_auto_junk_file));
        assertEquals(vip + "AutoSafeActivity", opens(R.id.layout_safe_detection));
    }

    @Test
    public void quickBoostSwitchKeepsItsStateAndOpensTheWallpaperPicker() throws Exception {
        // the phone's live wallpaper picker
        android.content.ComponentName pickerApp = new android.content.ComponentName("com.android.wallpaper.livepicker", "LiveWallpaperChange");
        android.content.IntentFilter filter = new android.content.IntentFilter(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(pickerApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(pickerApp, filter);
        openTab(2);
        home.findViewById(R.id.layout_quickboost).performClick();
        idle(1);
        assertTrue(SharedPrefs.getInstance().getBoolean("float_wallpaper_enabled", false));
        Intent picker = next();
        assertNotNull("the live wallpaper picker opens", picker);
        assertEquals(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
    }
}
