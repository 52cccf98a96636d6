/*
 * Checks which of the three guides NotificationSettingPermissionViewByUnknownRom shows. The second
 * constructor argument picks the visible guide, and refresh reads the stored guide type from
 * SharedPrefs. Stored type 1 jumps to the second guide. Stored type 0 shows the first guide, then
 * a switch posted on the view moves to the second guide after 2 s; the switch runs only once the
 * view is attached to an activity.
 */
package com.draverex.phonebooster.pro.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import com.draverex.phonebooster.pro.R;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSettingPermissionViewByUnknownRomTest {

    /**
     * Looks the child up by id under the given root and returns its visibility.
     */
    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void typeOneShowsOnlyTheGuideOfItsStatus() {
        Context context = RuntimeEnvironment.getApplication();
        // Arguments 1 and 2: only guide 2 is visible and the other two are GONE.
        NotificationSettingPermissionViewByUnknownRom view =
                new NotificationSettingPermissionViewByUnknownRom(context, 1, 2);
        assertEquals(View.GONE, visibility(view, R.id.guideViewByUnknownRom1));
        assertEquals(View.VISIBLE, visibility(view, R.id.guideViewByUnknownRom2));
        assertEquals(View.GONE, visibility(view, R.id.guideViewByUnknownRom3));

        // A status outside 1..3 leaves all three hidden until refresh picks one.
        NotificationSettingPermissionViewByUnknownRom none =
                new NotificationSettingPermissionViewByUnknownRom(context, 1, 0);
        assertEquals(View.GONE, visibility(none, R.id.guideViewByUnknownRom1));
        assertEquals(View.GONE, visibility(none, R.id.guideViewByUnknownRom2));
        assertEquals(View.GONE, visibility(none, R.id.guideViewByUnknownRom3));
    }

    @Test
    public void refreshFollowsTheStoredGuideType() {
        Context context = RuntimeEnvironment.getApplication();
        // SharedPrefs needs the context before the putInt calls below.
        SharedPrefs.getInstance().init(context);

        // Stored type 1: straight to the second guide.
        SharedPrefs.getInstance().putInt("notification_setting_permission_guide_type", 1);
        NotificationSettingPermissionViewByUnknownRom second =
                new NotificationSettingPermissionViewByUnknownRom(context, 1, 0);
        // Constructed with status 0, refresh moves the view to status 2 because the stored type is
        // 1.
        second.refresh();
        assertEquals(2, second.getCurrentStatus());
        assertEquals(View.GONE, visibility(second, R.id.guideViewByUnknownRom1));
        assertEquals(View.VISIBLE, visibility(second, R.id.guideViewByUnknownRom2));

        // Stored type 0: the first guide, then the second one after 2 s.
        SharedPrefs.getInstance().putInt("notification_setting_permission_guide_type", 0);
        NotificationSettingPermissionViewByUnknownRom first =
                new NotificationSettingPermissionViewByUnknownRom(context, 1, 0);
        // The switch is posted on the view, so it runs once the view is on screen.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(first);
        // With stored type 0, refresh starts at status 1 with guide 1 visible.
        first.refresh();
        assertEquals(1, first.getCurrentStatus());
        assertEquals(View.VISIBLE, visibility(first, R.id.guideViewByUnknownRom1));
        assertEquals(View.GONE, visibility(first, R.id.guideViewByUnknownRom3));
        // Runs the main looper's tasks due within 2 s, which includes the posted switch.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After the delay the view is on status 2: guide 1 hidden, guide 2 shown.
        assertEquals(2, first.getCurrentStatus());
        assertEquals(View.GONE, visibility(first, R.id.guideViewByUnknownRom1));
        assertEquals(View.VISIBLE, visibility(first, R.id.guideViewByUnknownRom2));
    }
}
