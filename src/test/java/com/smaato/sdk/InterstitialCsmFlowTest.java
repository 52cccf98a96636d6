/*
 * Drives a Csm interstitial through one show and one close under Robolectric, and checks in order
 * the listener callbacks it produces. A presenter from PresenterFactoryFunction wraps a
 * CsmAdInteractor, and InterstitialCsmAdImpl ties that presenter to a listener that records each
 * callback's name. The test launches the screen intent that the show starts, idles the main looper
 * so posted callbacks run, and destroys that screen to close the ad.
 */
package com.smaato.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.csm.CsmAdObject;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdImpl;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenter;
import com.smaato.sdk.interstitial.csm.PresenterFactoryFunction;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adsdk.stub.BlankAdActivity;

@RunWith(RobolectricTestRunner.class)
public class InterstitialCsmFlowTest {
    @Test
    public void shownAdReportsOpenedImpressionClosedAndIsReleasedOnClose() {
        List<String> events = new ArrayList<>();
        // Returns "net", which equals the interactor's network "NET" only when case is ignored,
        // the way NetworkNamePredicate compares names.
        SMAInterstitialNetworkEvent event = () -> "net";
        CsmAdInteractor interactor = new CsmAdInteractor(null, new CsmAdObject(new CsmAdObject.Network("NET", null)),
                null, null, null, null);
        InterstitialCsmAdPresenter presenter = new PresenterFactoryFunction(Collections.singletonList(event), null).apply(interactor);
        InterstitialCsmAdImpl ad = new InterstitialCsmAdImpl(presenter, new EventListener() {
            public void onAdOpened(InterstitialAd a) { events.add("opened"); }
            public void onAdClosed(InterstitialAd a) { events.add("closed"); }
            public void onAdClicked(InterstitialAd a) { events.add("clicked"); }
            public void onAdImpression(InterstitialAd a) { events.add("impression"); }
            public void onAdError(InterstitialAd a, InterstitialError e) { events.add("error"); }
            public void onAdTTLExpired(InterstitialAd a) { events.add("ttl"); }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ad.showAd(activity);
        // Robolectric records started activities instead of launching them, so the test builds the
        // intent into a BlankAdActivity by hand; its onCreate reports the screen as shown.
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<BlankAdActivity> screen = Robolectric.buildActivity(BlankAdActivity.class, started).setup();
        // Robolectric keeps posts to the main looper queued until the looper is idled; without
        // this step the callbacks would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
        // BlankAdActivity.onDestroy takes its screen out of the registry and reports it closed.
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("opened", "impression", "closed"), events);

        // AdClosedNotifier released the presenter, so a second show reaches no listener.
        ad.showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, events.size());
    }
}
