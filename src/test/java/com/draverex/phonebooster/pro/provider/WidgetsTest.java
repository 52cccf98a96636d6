/*
 * Places the app's widgets through Robolectric's AppWidgetManager once the app has started, and
 * reads what they render through getViewFor. @Config registers ProviderUpdates as the
 * AppWidgetManager shadow, so provider-wide updates reach each placed widget. The tests check the
 * boost widget's memory bar and its clean animation, the placement counter and recommendation flag
 * in SharedPrefs, and the dashboard widget's time and percentage. They also check the
 * SplashActivity mode extras that the widgets' buttons start. shownProgress and tap are helpers
 * shared by the tests.
 */
package com.draverex.phonebooster.pro.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** The home-screen widgets as the launcher hosts them once the app has started. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.ProviderUpdates.class)
public class WidgetsTest {

    /**
     * The system's widget service redraws every widget of a provider that updateAppWidget(ComponentName, ...) names;
     * Robolectric's AppWidgetManager only takes updates by widget id.
     */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Resolves the provider to its placed widget ids and reuses the id-based update, so
            // each of those widgets receives the views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true); // as the Launcher grants it
        // The shadow of the app's manager, used to place widgets and to read their rendered views.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        TestPhone.idle(2);
    }

    @After
    public void forget() throws Exception {
        TestPhone.forget();
    }

    /** The one memory bar the widget shows (which one depends on how full memory is). */
    private int shownProgress(int id) {
        View shown = widgets.getViewFor(id);
        // Checks the bars in this order and returns the progress of the first visible one, or -1
        // when none is visible.
        for (int bar : new int[]{R.id.progress_bar, R.id.progress_bar1, R.id.progress_bar2}) {
            if (shown.findViewById(bar).getVisibility() == View.VISIBLE) {
                return ((android.widget.ProgressBar) shown.findViewById(bar)).getProgress();
            }
        }
        return -1;
    }

    private Intent tap(View view) throws InterruptedException {
        // Clicks, idles for a second so the click's work runs, then returns the next activity the
        // app started, or null if none started.
        view.performClick();
        TestPhone.idle(1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void boostWidgetShowsMemoryAndRunsItsBoostBar() throws Exception {
        // createWidget places one widget of this provider and returns its id.
        int id = widgets.createWidget(AccelerateProviderLong.class, R.layout.provider_accelerate_long);
        TestPhone.idle(6); // the widget's 5 s refresh
        View shown = widgets.getViewFor(id);
        // The label text doubles as the failure message, so an empty label fails with an empty
        // message.
        assertTrue(((TextView) shown.findViewById(R.id.tv_left)).getText().toString(),
                ((TextView) shown.findViewById(R.id.tv_left)).getText().length() > 0);

        int used = shownProgress(id);
        assertTrue(used > 0);
        shown.findViewById(R.id.iv_clean).performClick();
        // 200 ms into the clean, the bar must already be lower than the reading taken before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue("the bar runs down", shownProgress(id) < used);
        // After three more idles, the bar is expected to be back above zero.
        TestPhone.idle(3);
        assertTrue("and back up", shownProgress(id) > 0);

        // The view is fetched afresh rather than reusing shown, which was read before the clean
        // updated the widget.
        Intent opened = tap(widgets.getViewFor(id).findViewById(R.id.iv_arrow));
        assertEquals("com.draverex.phonebooster.pro.ui.SplashActivity", opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("intent_param_mode", 0)); // the phone boost
    }

    @Test
    public void placingAWidgetCountsItAndEndsItsRecommendation() throws Exception {
        // Set to true first, so a false afterwards can only come from placing the widget.
        SharedPrefs.getInstance().putBoolean("show_app_widget_function_recommended", true);
        widgets.createWidget(DataTimeProviderLong.class, R.layout.provider_date_time_info); // the update the system sends
        TestPhone.idle(1);
        // The counter key is add_size_by_ plus the provider's class name, and one placement makes
        // it 1.
        assertEquals(1, SharedPrefs.getInstance().getInt("add_size_by_" + DataTimeProviderLong.class.getName(), 0));
        assertFalse(SharedPrefs.getInstance().getBoolean("show_app_widget_function_recommended", true));
    }

    @Test
    public void dashboardWidgetShowsItsFiguresAsSoonAsItIsPlaced() throws Exception {
        int id = widgets.createWidget(DataTimeProviderLong.class, R.layout.provider_date_time_info);
        TestPhone.idle(1);
        View shown = widgets.getViewFor(id);
        // The time must read as two-digit hours and minutes, for example 09:05.
        assertTrue(((TextView) shown.findViewById(R.id.tvTime)).getText().toString().matches("\\d\\d:\\d\\d"));
        Intent boost = tap(shown.findViewById(R.id.layout1));
        // The first tile passes mode 2, the same mode as the boost widget's arrow.
        assertEquals(2, boost.getIntExtra("intent_param_mode", 0));
    }

    @Test
    public void dashboardWidgetRefreshedByTheStartOpensItsFunctions() throws Exception {
        int id = widgets.createWidget(DataTimeProviderLong.class, R.layout.provider_date_time_info);
        // the splash asks the widgets to refresh at each start
        app.sendBroadcast(new Intent("android.appwidget.action.APPWIDGET_REFRESH").setClass(app, DataTimeProviderLong.class));
        TestPhone.idle(1);
        View shown = widgets.getViewFor(id);
        assertTrue(((TextView) shown.findViewById(R.id.tvTime)).getText().toString().matches("\\d\\d:\\d\\d"));
        // The figure in textView1 must end with a percent sign.
        assertTrue(((TextView) shown.findViewById(R.id.textView1)).getText().toString().endsWith("%"));

        Intent clean = tap(shown.findViewById(R.id.layout2));
        // The second tile passes mode 4 with source 1013; the third passes mode 8, as the charging
        // popup's path does.
        assertEquals(4, clean.getIntExtra("intent_param_mode", 0));
        assertEquals(1013, clean.getIntExtra("intent_param_from", 0));
        Intent battery = tap(widgets.getViewFor(id).findViewById(R.id.layout3));
        assertEquals(8, battery.getIntExtra("intent_param_mode", 0));
    }
}
