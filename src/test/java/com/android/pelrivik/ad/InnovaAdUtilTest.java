/*
 * Exercises the ad helpers in InnovaAdUtilKt and AdStatsKt under Robolectric: start-up of the ad
 * SDK, the VIP bypass, and the skip rules that space out interstitials and native ads. Before each
 * test BaseApp and the default SharedPrefs are set up. After each test the VIP flag set through
 * ImageLoader is cleared so it cannot carry into the next one. The skip checks are driven by the
 * active key and the retained screen count held in RequestCounter.
 */
package com.android.pelrivik.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.utils.ImageLoader;
import com.pelrivik.android.base.utils.RequestCounter;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ads.sdk.core.AdManager;
import ads.sdk.core.AdSdk;
import ads.sdk.core.RequestFactory;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InnovaAdUtilTest {

    @Before
    public void setUp() {
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefs.initDefault(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearVip() {
        ImageLoader.setVipState(null);
    }

    @Test
    public void startUpInitialisesTheAdLayerAgainstTheAppServerSetting() {
        Application app = RuntimeEnvironment.getApplication();
        InnovaAdUtilKt.initAdSdk(app, 0, "app");

        // initAdSdk sets RequestFactory.host, and the assertion checks it against the test build's
        // server setting.
        assertEquals("http://127.0.0.1:8089", RequestFactory.host);
        assertNotNull(AdSdk.getInstance().getApiConfig());
        // the networks are registered with the mediation by their platform ids
        assertNotNull(AdManager.getInstance().getAd(4));
        assertNotNull(AdManager.getInstance().getAd(14));
        // Right after start-up no app-open ad has loaded, so it reports not ready.
        assertFalse(InnovaAdUtilKt.isAppOpenReady());
    }

    @Test
    public void aVipUserGetsNoAd() {
        // With the VIP state set to true, every ad path below declines. The skip check returns
        // true, the interstitial show returns false, neither ad reports ready, and the native ad
        // call returns null without running its callback.
        ImageLoader.setVipState(true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // A one-element array lets the lambda record whether its callback ran.
        boolean[] shown = {false};

        assertTrue(InnovaAdUtilKt.isVipUser());
        assertTrue(AdStatsKt.shouldSkipAd("Sum_InterstitialAd_Skip", "Junkfiles_CleanResult_Mix", true, false));
        assertFalse(InnovaAdUtilKt.showInterstitialAdDefaults(activity, "Junkfiles_CleanResult_Mix", false, 0));
        assertFalse(InnovaAdUtilKt.isInterstitialReady());
        assertFalse(InnovaAdUtilKt.isAppOpenReady());
        assertNull(InnovaAdUtilKt.showNativeAd2New(new FrameLayout(activity), null, "Junkfiles_CleanResult_Mix",
                () -> { shown[0] = true; return Unit.INSTANCE; }));
        assertFalse(shown[0]);
        // Takes the activity through the rest of its lifecycle so it is torn down before the next
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void afterAnInterstitialTheNextOneWaitsForTheAdDensity() {
        // an interstitial was just shown; the density (default 2) counts screens opened since
        RequestCounter.INSTANCE.setActiveKey("Junkfiles_CleanResult_Mix");
        // Nothing has been retained since the active key was set, so the next interstitial is
        // skipped.
        assertTrue(AdStatsKt.shouldSkipAd("Sum_InterstitialAd_Skip", "CpuCool_CoolingResult_Mix", true, false));
        RequestCounter.INSTANCE.retain("screen1");
        RequestCounter.INSTANCE.retain("screen2");
        // Two retained screens equal the density of 2 and the ad is still skipped. The third
        // screen lifts the skip, so the count must exceed the density.
        assertTrue(AdStatsKt.shouldSkipAd("Sum_InterstitialAd_Skip", "CpuCool_CoolingResult_Mix", true, false));
        RequestCounter.INSTANCE.retain("screen3");
        assertFalse(AdStatsKt.shouldSkipAd("Sum_InterstitialAd_Skip", "CpuCool_CoolingResult_Mix", true, false));
    }

    @Test
    public void aResultScreenNativeAdIsSkippedRightAfterItsOwnInterstitial() {
        RequestCounter.INSTANCE.setActiveKey("Junkfiles_Clean_Insert_Supplement");
        // A native ad on the Junkfiles clean result is skipped while the Junkfiles clean insert
        // key is active. It is not skipped once the PhoneBooster key replaces it, so the skip
        // depends on which flow set the key.
        assertTrue(AdStatsKt.shouldSkipAd("Sum_ComplexAd_Skip", "Junkfiles_CleanResult_Mix", false, false));
        RequestCounter.INSTANCE.setActiveKey("PhoneBooster_SpeedUp_Insert_Supplement_Permission");
        assertFalse(AdStatsKt.shouldSkipAd("Sum_ComplexAd_Skip", "Junkfiles_CleanResult_Mix", false, false));
    }
}
