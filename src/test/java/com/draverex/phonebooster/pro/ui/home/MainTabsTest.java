package com.draverex.phonebooster.pro.ui.home;

import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;
import com.pelrivik.android.base.utils.ClickGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's More and Me tabs: each entry opens its feature; VIP entries stay locked unless VIP. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private Activity home;

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts home with the user's all-files access (as the Launcher grants it) and shows tab N. */
    private void openTab(int tab) throws InterruptedException {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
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
        // Settings is tapped by its label, as a user finds it: the row shows its word and has room for a finger
        View settings = TestPhone.find(home.getWindow().getDecorView(), home.getString(R.string.album_txt7), 0);
        assertTrue(((View) settings.getParent()).getHeight() >= 48 * home.getResources().getDisplayMetrics().density);
        TestPhone.click(settings);
        assertEquals("com.draverex.phonebooster.pro.ui.setting.SettingActivity", next().getComponent().getClassName());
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
}
