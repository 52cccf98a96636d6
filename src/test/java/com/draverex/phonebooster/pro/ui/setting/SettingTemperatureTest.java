/*
 * Checks that picking Fahrenheit in the temperature-unit dialog updates three places at once: the
 * unit shown on the settings row, the sp_t_key preference, and the value TemperatureUtils reports.
 * Each step idles one simulated second so that the dialog and its callbacks run.
 */
package com.draverex.phonebooster.pro.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.util.TemperatureUtils;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the temperature unit chosen in its dialog is shown and kept. */
@RunWith(RobolectricTestRunner.class)
public class SettingTemperatureTest {

    /**
     * Advances the main looper ten times by 100 ms, one simulated second, running tasks that fall
     * due.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void choosingFahrenheitShowsAndKeepsIt() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.ll_t).performClick();
        idle();
        // The unit row opens a plain Dialog, taken as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ClickGuard.reset();
        // The radio button is chosen first, and confirm applies it; the guard is reset before each
        // of the two clicks.
        dialog.findViewById(R.id.rb_hs).performClick();
        idle();
        ClickGuard.reset();
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        // The view, the stored preference and the util must all hold the same ℉ sign.
        assertEquals("℉", ((TextView) activity.findViewById(R.id.tv_t)).getText().toString());
        assertEquals("℉", SharedPrefs.getInstance().getString("sp_t_key", null));
        assertEquals("℉", TemperatureUtils.getTemperatureUnit(activity));
    }
}
