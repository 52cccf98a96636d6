/*
 * HomeWatcherReceiver is registered on the test application for ACTION_CLOSE_SYSTEM_DIALOGS and
 * fed that broadcast with a "reason" extra. "homekey" must clear the first_main flag and
 * CleanScanManager's active and float-visible state without posting anything. "recentapps" must
 * post exactly one RecentAppsCommand on the shared EventBus and leave first_main alone.
 */
package com.draverex.phonebooster.pro.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.draverex.phonebooster.pro.command.RecentAppsCommand;
import com.draverex.phonebooster.pro.widget.CleanScanManager;
import com.pelrivik.android.base.EventBus;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The home and recent-apps keys, as the system reports them with ACTION_CLOSE_SYSTEM_DIALOGS. */
@RunWith(RobolectricTestRunner.class)
public class HomeWatcherReceiverTest {

    @Before
    public void setUp() {
        // Binds the SharedPrefs singleton to the test application before the tests read or write
        // flags.
        SharedPrefs.initDefault(RuntimeEnvironment.getApplication());
    }

    private void press(Context context, String reason) {
        // The reason extra is the only thing that differs between the two keys.
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason);
        context.sendBroadcast(intent);
        // A registered receiver only runs once the main looper is idled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeKeyClearsFirstMainAndHidesTheGuide() {
        Context context = RuntimeEnvironment.getApplication();
        context.registerReceiver(new HomeWatcherReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // All three flags start true, so each false assertion can only come from the key press.
        SharedPrefs.getInstance().putBoolean("first_main", true);
        CleanScanManager.INSTANCE.setActive(true);
        CleanScanManager.INSTANCE.setFloatVisible(true);
        List<Object> commands = new ArrayList<>();
        // Collects only RecentAppsCommand events. The subscription is disposed at the end so later
        // events do not reach this list.
        Disposable d = EventBus.getInstance().ofType(RecentAppsCommand.class).subscribe(commands::add);

        press(context, "homekey");

        // The default of true means false is returned only if false was actually stored.
        assertFalse(SharedPrefs.getInstance().getBoolean("first_main", true));
        assertFalse(CleanScanManager.INSTANCE.isActive());
        assertFalse(CleanScanManager.INSTANCE.isFloatVisible());
        // An empty list shows the home key posts no command.
        assertTrue(commands.isEmpty());
        d.dispose();
    }

    @Test
    public void recentAppsKeyPostsRecentAppsCommand() {
        Context context = RuntimeEnvironment.getApplication();
        context.registerReceiver(new HomeWatcherReceiver(), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        SharedPrefs.getInstance().putBoolean("first_main", true);
        List<Object> commands = new ArrayList<>();
        Disposable d = EventBus.getInstance().ofType(RecentAppsCommand.class).subscribe(commands::add);

        press(context, "recentapps");

        // Exactly one command per press.
        assertEquals(1, commands.size());
        // The default of false means true is returned only if the flag is still stored as true.
        assertTrue(SharedPrefs.getInstance().getBoolean("first_main", false));
        d.dispose();
    }
}
