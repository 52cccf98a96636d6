/*
 * Checks AppLifecycleTracker's reports through its Callback. Activities whose class names are on
 * the ignored list produce no events at all. The first tracked activity to start reports
 * foreground once. Each resume reports an activity change. Background is reported once when the
 * remaining started activity stops. The callback is cleared at the end.
 */
package com.pelrivik.android.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLifecycleTrackerTest {
    /**
     * Listed below as ignored, so its lifecycle produces no events.
     */
    public static class PopupActivity extends Activity {
    }

    @Test
    public void foregroundAndBackgroundOnceEachIgnoringPopups() {
        final List<String> events = new ArrayList<>();
        AppLifecycleTracker tracker = AppLifecycleTracker.getInstance(RuntimeEnvironment.getApplication());
        tracker.setIgnoredActivities(Collections.singletonList(PopupActivity.class.getName()));
        tracker.setCallback(new AppLifecycleTracker.Callback() {
            @Override
            public void onForegroundChanged(boolean foreground) {
                events.add("fg=" + foreground);
            }

            @Override
            public void onAppForeground(Activity activity, String activityName) {
                events.add("front " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityChanged(Activity activity) {
                events.add("resumed " + activity.getClass().getSimpleName());
            }

            @Override
            public void onAppBackground(Activity activity, String activityName) {
                events.add("back " + activity.getClass().getSimpleName());
            }
        });

        // a pop-up alone does not bring the app to the front
        Robolectric.buildActivity(PopupActivity.class).setup().pause().stop();
        // The list stays empty, without even a resume event for the pop-up.
        assertEquals(Collections.emptyList(), events);

        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        // The second activity starts while the first is still started, so it adds only another
        // resume event, and its stop does not send the app to the background.
        assertEquals(Arrays.asList("fg=true", "front Activity", "resumed Activity", "resumed Activity"), events);

        events.clear();
        // Robolectric never stopped `first`, so the test calls the stop callback directly, and
        // that last stop yields background.
        tracker.onActivityStopped(first);
        assertEquals(Arrays.asList("fg=false", "back Activity"), events);
        // Cleared so this test's list stops receiving events once the test ends.
        tracker.setCallback(null);
    }
}
