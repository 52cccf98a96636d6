/*
 * Checks that a BigoInterstitial whose show was queued, and which is destroyed before the main
 * looper runs that show, does not throw. It uses a null listener and a null host, so no callbacks
 * or views are involved.
 */
package com.fenrovio.android.multi.sdk.bigo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BigoInterstitialTest {

    @Test
    public void anInterstitialReleasedBeforeItsShowRunsDoesNotCrash() {
        BigoInterstitial ad = new BigoInterstitial(null);
        ad.loadWithParams("slot", null);
        shadowOf(Looper.getMainLooper()).idle();
        // the screen closes right after asking to show: the ad is released before the show runs
        assertTrue(ad.showAd(null));
        ad.destroy();
        // This idle runs the pending show after destroy. The test passes only if that completes
        // without an exception.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
