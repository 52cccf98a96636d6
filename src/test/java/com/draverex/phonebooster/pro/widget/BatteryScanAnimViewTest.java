/*
 * Checks that a BatteryScanAnimView detached before its delayed wave start leaves the WaveDrawable
 * stopped. The activity shows the view and replaces it at once, then the main looper runs one
 * second of posted work.
 */
package com.draverex.phonebooster.pro.widget;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.atn.smart.cleanmaster.R;

import github.hotstu.lib.wavedrawable.WaveDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryScanAnimViewTest {

    @Test
    public void removedFromItsScreenBeforeTheWaveStartsTheWaveStaysStill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built in code with the activity as its context, not inflated from XML.
        BatteryScanAnimView scan = new BatteryScanAnimView(activity);
        activity.setContentView(scan); // attached: the scan starts, the wave 500 ms later
        activity.setContentView(new View(activity)); // detached
        // One second covers the 500 ms delay, so any delayed start still queued would run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The wave is the background of ivBatteryWave, cast to WaveDrawable to ask isRunning.
        assertFalse(((WaveDrawable) scan.findViewById(R.id.ivBatteryWave).getBackground()).isRunning());
    }
}
