/*
 * Starts the cleaning screen with two apps in its extra and waits until it starts the next screen.
 * It then checks the result intent's mode, app count and memory amount, the package list saved to
 * prefs, and that the cleaning screen finishes. Last, it builds the detail screen from that same
 * intent and checks its summary text.
 */
package com.draverex.phonebooster.pro.ui.accelerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.util.AppInfoDataIntent;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** Phone boost: the cleaning screen stops the chosen apps, remembers them, then opens the result, which names their count and the memory freed. */
@RunWith(RobolectricTestRunner.class)
public class AccelerateCleaningActivityTest {
    private Application app;

    /**
     * Base app and default prefs are set up by hand, and the saved-list key is removed so the
     * saved-list assertion only sees this run's write.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApp.getInstance().init(app);
        SharedPrefs.initDefault(app);
        SharedPrefs.getInstance().remove("current_accelerate_package_name_list");
    }

    /**
     * Helper that builds a kill-list entry with only a name and a package set.
     */
    private static AppInfoDataIntent app(String name, String pkg) {
        AppInfoDataIntent info = new AppInfoDataIntent();
        info.setAppName(name);
        info.setPackageName(pkg);
        return info;
    }

    @Test
    public void cleaningTheChosenAppsOpensTheResultWithTheirCount() {
        ArrayList<AppInfoDataIntent> kill = new ArrayList<>();
        kill.add(app("Maps", "com.example.maps"));
        kill.add(app("Chat", "com.example.chat"));
        Intent intent = new Intent(app, AccelerateCleaningActivity.class)
                .putExtra(AccelerateCleaningActivity.INTENT_PARAM_NEEDKILL_PACKAGENAMES, kill);
        AccelerateCleaningActivity activity = Robolectric.buildActivity(AccelerateCleaningActivity.class, intent).setup().get();

        // the kill runs on the io thread, then the 4 s count-up animation
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }

        // peekNextStartedActivity left the start queued; getNextStartedActivity now takes it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AccelerateDetailActivity.class.getName(), next.getComponent().getClassName());
        // Defaults of -1 make a missing extra fail the check.
        assertEquals(1, next.getIntExtra("intent_param_mode", -1));
        assertEquals(2, next.getIntExtra("intent_param_amount_app", -1));
        assertTrue(next.getIntExtra("intent_param_amount_ram", 0) > 0);
        String saved = SharedPrefs.getInstance().getString("current_accelerate_package_name_list", "");
        assertTrue(saved, saved.contains("com.example.maps") && saved.contains("com.example.chat"));
        assertTrue(activity.isFinishing());

        AccelerateDetailActivity result = Robolectric.buildActivity(AccelerateDetailActivity.class, next).setup().get();
        // The shown figure is twice the passed amount: an amount of 150 must read "Freed 300MB by
        // stopping 2 apps".
        int shownMb = next.getIntExtra("intent_param_amount_ram", 0) * 2;
        assertEquals("Freed " + shownMb + "MB by stopping 2 apps",
                ((TextView) result.findViewById(R.id.trash_size)).getText().toString());
    }
}
