/*
 * Drives the real home screen to the Me tab and taps quick boost, then checks the intent sent to
 * the live-wallpaper picker, or the toast shown when no picker resolves. Further tests start
 * WallpaperActivity directly and check that it opens the boost list, or opens nothing if the user
 * leaves first, and measure AnimView. Every check reads the shadow application's queue of started
 * activities, so switchQuickBoostOn empties that queue before the final tap. Before each test,
 * startApp grants all-files access; after each test, forget calls TestPhone.forget, whether or not
 * it passed.
 */
package com.draverex.phonebooster.pro.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanAndListActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.draverex.phonebooster.pro.wallpaper.floatwallpaper.FloatWallpaper;
import com.draverex.phonebooster.pro.wallpaper.floatwallpaper.view.AnimView;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/**
 * The boost wallpaper: the Me tab's switch hands it to the system's live-wallpaper picker, and a tap on its icon opens
 * the boost page. (The wallpaper engine itself cannot run here: WallpaperManager does not load under this Robolectric.)
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWallpaperTest {

    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app); // the home screen checks it
    }

    @After
    public void forget() throws Exception {
        TestPhone.forget();
    }

    /**
     * Depth-first search from view: returns the first TextView whose text matches, or null;
     * contentEquals also compares styled CharSequence text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order, so the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Home, then the Me tab's quick-boost row, as the user taps them. */
    private void switchQuickBoostOn() throws InterruptedException {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen's pending work run before the tab is looked up.
        TestPhone.idle(3);
        View me = find(home.findViewById(R.id.tab_layout), "Me");
        // The tab's label is not itself clickable, so the loop climbs parents until it reaches the
        // clickable tab view.
        while (!me.isClickable()) {
            me = (View) me.getParent();
        }
        me.performClick();
        TestPhone.idle(2);
        // getNextStartedActivity removes one intent per call; the empty loop drains every start so
        // far, so the next read sees only what the quick-boost tap starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        home.findViewById(R.id.layout_quickboost).performClick();
        TestPhone.idle(1);
    }

    /**
     * Matches ACTION_CHANGE_LIVE_WALLPAPER with CATEGORY_DEFAULT, the category an implicit
     * startActivity intent needs for it to resolve.
     */
    private static IntentFilter picker() {
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    @Test
    public void quickBoostSwitchHandsTheWallpaperToTheSystemPicker() throws Exception {
        // the phone's live-wallpaper picker
        ComponentName picker = new ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange");
        // Registers the picker activity and its filter, so the wallpaper intent resolves; the
        // no-picker test skips this.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, picker());

        switchQuickBoostOn();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, opened.getAction());
        // The extra names the wallpaper service to preview; its class must be FloatWallpaper.
        ComponentName chosen = opened.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(FloatWallpaper.class.getName(), chosen.getClassName());
        // Turning the switch on is also saved under float_wallpaper_enabled.
        assertTrue(SharedPrefs.getInstance().getBoolean("float_wallpaper_enabled", false));
    }

    @Test
    public void withoutAPickerThePhoneIsToldQuickBoostIsUnsupported() throws Exception {
        switchQuickBoostOn();
        // With no picker registered nothing is started, and the toast is the only feedback.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.QuickBoostNoSupport), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnTheWallpaperIconOpensTheBoost() throws Exception {
        // the engine's tap starts the boost page from the wallpaper service
        Activity boost = Robolectric.buildActivity(WallpaperActivity.class,
                new Intent(app, WallpaperActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        // the scan shows the animation for at least 2 s of wall time
        TestPhone.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 30);
        // The first started activity must be the boost scan-and-list screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AccelerateScanAndListActivity.class.getName(), next.getComponent().getClassName());
        // WallpaperActivity finishes itself once it hands over.
        assertTrue(boost.isFinishing());
    }

    @Test
    public void leavingTheBoostBeforeItEndsOpensNothing() throws Exception {
        ActivityController<WallpaperActivity> boost = Robolectric.buildActivity(WallpaperActivity.class,
                new Intent(app, WallpaperActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup();
        boost.get().onBackPressed(); // the user leaves at once
        // Runs the rest of the lifecycle, so the activity is destroyed before the scan could end.
        boost.pause().stop().destroy();
        // the scan ends after 2 s of wall time
        TestPhone.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 6);
        // Even after the wait, no activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void animViewKeepsItsXmlAttributesAndMeasures200Square() {
        // The attribute set gives 8 px padding, as an XML layout would.
        AnimView view = new AnimView(app, Robolectric.buildAttributeSet().addAttribute(android.R.attr.padding, "8px").build());
        // Width is capped AT_MOST 50 and height is unconstrained.
        view.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        // The view still measures 200 × 200, ignoring the 50 px cap, and keeps the 8 px left
        // padding from the attributes.
        assertEquals("200x200 padding 8", view.getMeasuredWidth() + "x" + view.getMeasuredHeight() + " padding " + view.getPaddingLeft());
    }
}
