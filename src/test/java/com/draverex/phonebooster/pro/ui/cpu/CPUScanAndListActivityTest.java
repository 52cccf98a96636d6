/*
 * Checks CPUScanAndListActivity. TestPhone first installs a used game, and the test waits for the
 * app's delayed installed-apps scan to run. The screen's choose map must then hold exactly that
 * package, marked chosen, and its total text must include 1. Tapping btnAccelerate must start
 * CPUCoolingActivity.
 */
package com.draverex.phonebooster.pro.ui.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** CPU cooler: the scan lists the apps used lately, and Cool goes on to the cooling screen. */
@RunWith(RobolectricTestRunner.class)
public class CPUScanAndListActivityTest {

    @Test
    public void scanListsRecentlyUsedAppsAndCoolStartsCooling() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.installUsedGame(app);
        Thread.sleep(1500); // the app's installed-apps scan runs half a second after its start
        // The main looper is advanced as well, so work the scan posted back runs before the screen
        // is built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ActivityController<CPUScanAndListActivity> controller =
                Robolectric.buildActivity(CPUScanAndListActivity.class).setup();
        CPUScanAndListActivity activity = controller.get();
        // Waits until the map has any entry, then gives 3 more seconds of looper time so the list
        // and the total text settle before they are counted.
        TestPhone.idleUntil(() -> !activity.getMChooseAppMap().isEmpty(), 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, activity.getMChooseAppMap().size());
        // The map's value is a Boolean, true for a chosen app, and is unboxed here.
        assertTrue(activity.getMChooseAppMap().get("com.example.game"));
        // The check only requires that the total text contains the digit 1.
        assertTrue(((TextView) activity.findViewById(R.id.tv_total)).getText().toString().contains("1"));

        activity.findViewById(R.id.btnAccelerate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next started activity must be the cooling screen.
        assertEquals(CPUCoolingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
