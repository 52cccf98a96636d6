/*
 * Checks that choosing a language in settings is stored under the user_language preference and
 * that confirming the restart question starts the package's launch activity again. The path goes
 * settings row, popup list, restart dialog fragment and confirm button, with idle() after each
 * step so that posted work runs before the next lookup.
 */
package com.draverex.phonebooster.pro.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: a language picked and confirmed is kept and the app starts again in it. */
@RunWith(RobolectricTestRunner.class)
public class SettingLanguageTest {

    /**
     * Advances the main looper ten times by 100 ms, one simulated second, running any delayed
     * tasks that fall due in that span.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void pickedLanguageIsKeptAndTheAppRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        ClickGuard.reset();
        settings.findViewById(R.id.tv_language).performClick();
        idle();
        // The language list opens as a PopupWindow, fetched from the application shadow rather
        // than from the activity.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull("the language list opens", popup);
        ViewGroup list = popup.getContentView().findViewById(R.id.recyclerView);
        // The recycler is measured and laid out at 320x470 so that it has child rows to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        // Child index 1 is the second row, which the preference assertion below ties to "pt".
        list.getChildAt(1).performClick();
        idle();
        // The restart dialog is looked up by its class name, which is used as its fragment tag.
        DialogFragment restart = (DialogFragment) ((FragmentActivity) settings).getSupportFragmentManager()
                .findFragmentByTag(com.draverex.phonebooster.pro.ui.dialog.RestartDialog.class.getName());
        assertNotNull("the restart question shows", restart);
        ClickGuard.reset();
        restart.requireView().findViewById(R.id.btnRestartConfirm).performClick();
        idle();
        assertEquals("pt", SharedPrefs.getInstance().getString("user_language", null)); // the list's second language
        // A restart is seen as the next started activity whose component matches the package's
        // launch intent.
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), again.getComponent());
    }
}
