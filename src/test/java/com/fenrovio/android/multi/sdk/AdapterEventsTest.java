/*
 * Drives each network adapter through loading, and where the test can, through showing and
 * closing, after AdStubs.init has run. Each listener callback is recorded as a string, so a test
 * asserts the exact order of events. Callbacks that arrive through the main looper only show up
 * after idle(). The InMobi test asserts without idling, so it expects that failure to be reported
 * before the call returns. whenLoaded lets a test act from inside the load callback.
 */
package com.fenrovio.android.multi.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import com.fenrovio.android.multi.ad.view.nativeadrender.MediaView;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.bid.BidResult;
import com.fenrovio.android.multi.sdk.bigo.BigoRewardVideoAd;
import com.fenrovio.android.multi.sdk.inmobi.InmobiInterstitialAdapter;
import com.fenrovio.android.multi.sdk.max.MaxInterstitialPlatform;
import com.fenrovio.android.multi.sdk.mintegral.MintegralBanner;
import com.fenrovio.android.multi.sdk.mintegral.MintegralNative;
import com.fenrovio.android.multi.sdk.pangle.PangleNativeLoader;
import com.fenrovio.android.multi.sdk.tradplus.TradPlusPlatform;
import com.fenrovio.android.multi.sdk.tradplus.TradPlusSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.util.DebugFlags;
import ads.sdk.context.AppContextHolder;
import ads.sdk.core.AdManager;
import adsdk.stub.AdStubs;
import adsdk.stub.BlankAdActivity;
import app.model.AdPaid;

/** Each network's adapter tells its listener what the SDK said: loaded, shown, closed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterEventsTest {

    /**
     * One entry per callback, in arrival order. JUnit makes a new instance for each test, so the
     * list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Optional hook that onLoaded runs right after recording "loaded". It stays null unless a test
     * sets it.
     */
    private Runnable whenLoaded;

    /**
     * Only the lifecycle callbacks are recorded. The bid, paid, eCPM, progress and reward
     * callbacks add nothing, so they never change the asserted lists.
     */
    private final ExtendedAdEventListener listener = new ExtendedAdEventListener() {
        @Override public void onLoaded() { events.add("loaded"); if (whenLoaded != null) whenLoaded.run(); }
        @Override public void onShow() { events.add("show"); }
        @Override public void onClick() { events.add("click"); }
        @Override public void onError(int code, int adId, String errorMsg) { events.add("error"); }
        @Override public void onClose() { events.add("close"); }
        @Override public void onLoadFail(int errorCode, int adId, String msg) { events.add("loadFail"); }
        @Override public void onBidReceived(AdPaid bid) { }
        @Override public void onAdPaid(AdPaid bidInfo) { }
        @Override public void onEcpm(double ecpm) { }
        @Override public void onProgress(int percent) { }
        @Override public void onReward() { }
    };

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        // The application and stubs are set up first. The activity then gets a content view and is
        // registered as current, so tests that show into it have a live activity.
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().setApplication(app);
        AdStubs.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        AppContextHolder.getInstance().setCurrentActivity(activity);
        new AdManager.AdManagerBuilder().addAd(new TradPlusPlatform("app"));
    }

    /**
     * Runs every task queued on the main looper, so callbacks posted there arrive before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mintegralBannerLoadIsReportedAsLoadedAndShowsAtBannerHeight() {
        MintegralBanner ad = new MintegralBanner(listener);
        ad.loadWithParams("unit", 1001, null);
        idle();
        // Only "loaded" is expected: a load alone must not trigger show or click.
        assertEquals(asList("loaded"), events);
        FrameLayout host = new FrameLayout(activity);
        ad.showAd(host);
        // The banner view becomes the host's first child, with its height set to 50dp converted to
        // pixels.
        assertEquals(DebugFlags.dpToPx(50), host.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void mintegralNativeCanRenderFromItsLoadedEvent() {
        MintegralNative ad = new MintegralNative(listener);
        NativeAdView view = new NativeAdView(activity);
        view.setMediaView(new MediaView(activity));
        // showAd runs inside onLoaded. "rendered" is added only after showAd returns, so the
        // expected order loaded, rendered, show means the show event is delivered later, by
        // idle(), not during showAd.
        whenLoaded = () -> events.add(ad.showAd(view) ? "rendered" : "not rendered");
        ad.loadWithParams("unit", null);
        idle();
        assertEquals(asList("loaded", "rendered", "show"), events);
    }

    @Test
    public void pangleNativeLoadIsReportedAsLoaded() {
        new PangleNativeLoader(listener).loadWithParams("placement", null);
        idle();
        assertEquals(asList("loaded"), events);
    }

    @Test
    public void bigoRewardVideoLoadIsReportedAsLoaded() {
        new BigoRewardVideoAd(listener).loadWithParams("slot", null);
        idle();
        assertEquals(asList("loaded"), events);
    }

    @Test
    public void inMobiBidWithoutItsAdIsReportedAsALoadFailure() {
        // There is no idle() before the assertion, so the test requires loadFail to be reported
        // synchronously inside loadWithBid.
        new InmobiInterstitialAdapter(listener).loadWithBid("unit", new BidResult(1.0, "USD", "", null));
        assertEquals(asList("loadFail"), events);
    }

    @Test
    public void tradPlusSplashLoadsShowsAndCloses() {
        TradPlusSplash ad = new TradPlusSplash(listener);
        ad.loadWithParams(5, "splash-unit", null);
        idle();
        assertEquals(asList("loaded"), events);
        ad.showAd(activity);
        // A single idle after showAd delivers both show and close.
        idle();
        assertEquals(asList("loaded", "show", "close"), events);
    }

    @Test
    public void maxInterstitialLoadsShowsAndCloses() {
        MaxInterstitialPlatform ad = new MaxInterstitialPlatform(listener);
        ad.loadWithParams("inter-unit", null);
        idle();
        assertEquals(asList("loaded"), events);
        ad.showAd(activity);
        // showAd starts an activity through an intent. The test builds that started activity as
        // BlankAdActivity and destroys it, and the adapter must report close after that destroy
        // and an idle.
        Robolectric.buildActivity(BlankAdActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().destroy();
        idle();
        assertEquals(asList("loaded", "show", "close"), events);
    }
}
