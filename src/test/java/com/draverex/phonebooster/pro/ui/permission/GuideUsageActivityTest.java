/*
 * Opens GuideUsageActivity the way the app does: through Companion.start with a mode, then
 * building the activity from the intent recorded on the shadow application. Tests drive the main
 * looper's simulated clock to check the close button and the self-close timing. With the EMUI
 * version property overridden, they also check the stepwise display of three guide views.
 */
package com.draverex.phonebooster.pro.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowSystemProperties;

/** The usage-access guide shown over the system settings page. */
@RunWith(RobolectricTestRunner.class)
public class GuideUsageActivityTest {

    /**
     * Under Robolectric, Companion.start only records the started intent. Building the activity
     * from that intent keeps whatever extras start put in it.
     */
    private static GuideUsageActivity openGuide() {
        Application app = RuntimeEnvironment.getApplication();
        GuideUsageActivity.Companion.start(app, GuideUsageActivity.MODE_PERMISSION);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(GuideUsageActivity.class, started).setup().get();
    }

    @Test
    public void guideNamesTheAppAndClosesOnTheCloseButton() {
        GuideUsageActivity guide = openGuide();
        // The name view must show the app_name string resource.
        assertEquals(guide.getString(R.string.app_name), ((TextView) guide.findViewById(R.id.tvName)).getText().toString());
        guide.findViewById(R.id.ivClosePermission).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideClosesByItselfAfterSevenSeconds() {
        // Timing: after 6 s of simulated time the guide has not finished, and after 8 s in total
        // it has. The close delay therefore lies above 6 s and at most 8 s.
        GuideUsageActivity guide = openGuide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(guide.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void huaweiNotificationGuideGoesThroughItsSteps() {
        // With this system property set, the notification mode shows the guideViewHuawei views
        // checked below.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0.0");
        Application app = RuntimeEnvironment.getApplication();
        GuideUsageActivity.Companion.start(app, GuideUsageActivity.MODE_NOTIFICATION_PERMISSION);
        Intent started = shadowOf(app).getNextStartedActivity();
        GuideUsageActivity guide = Robolectric.buildActivity(GuideUsageActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guideViewHuawei1).getVisibility());
        // Step timing: the first view gives way to the second within 3.5 s, and the third is
        // showing by 6.5 s in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(View.GONE, guide.findViewById(R.id.guideViewHuawei1).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guideViewHuawei2).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, guide.findViewById(R.id.guideViewHuawei2).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guideViewHuawei3).getVisibility());
    }
}
