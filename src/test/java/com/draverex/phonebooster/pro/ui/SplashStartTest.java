/*
 * Launches the splash with the package's launch intent on a first start, lets five idle rounds
 * pass, and checks that the start button is showing and that clicking it sets the privacy-consent
 * flag in shared prefs.
 */
package com.draverex.phonebooster.pro.ui;

import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: on first start the splash asks for privacy consent; Start records the agreement. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    @Test
    public void firstStartShowsPrivacyConsentAndStartRecordsIt() throws Exception {
        // The launch intent from the package manager starts the splash with the same intent a
        // home-screen tap would send.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        idle(5);
        View start = splash.findViewById(R.id.btn_start);
        assertNotNull(start);
        assertTrue(start.isShown());
        start.performClick();
        // With a default of false, a flag that was never written also fails.
        assertTrue(SharedPrefs.getInstance().getBoolean("is_agreed_privacy_policy", false));
    }

}
