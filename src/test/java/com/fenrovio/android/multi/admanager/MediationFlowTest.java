/*
 * End-to-end tests of the ad mediation layer under Robolectric, on network SDKs that fill at once.
 * start() stores CONFIG in SharedPrefs with a fresh timestamp and this build's version code,
 * initialises the ad SDK, and clears the AdCacheManager state left by earlier tests. Flow tests
 * then load a placement with a Recorder as listener, pump the main looper through await, and drive
 * shown and closed through activity controllers. Two tests capture reports with a local HttpServer
 * on a free port. Later tests build AdDataCache straight from JSON to check how configs are
 * parsed. The ad layer is a set of process-wide singletons, so each flow test calls start() before
 * touching it.
 */
package com.fenrovio.android.multi.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.android.pelrivik.ad.InnovaAdUtilKt;
import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.ad.common.JsonUtils;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdRequestData;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;
import com.fenrovio.android.multi.admanager.callback.AdChainImpl;
import com.fenrovio.android.multi.admanager.callback.AdLoadListener;
import com.fenrovio.android.multi.admanager.callback.ListenerProxy;
import com.fenrovio.android.multi.admanager.limit.ActivityAdRequest;
import com.fenrovio.android.multi.admanager.limit.MixStrategyLoadCallback;
import com.fenrovio.android.multi.admanager.limit.StrategyLoadCallback;
import com.fenrovio.android.multi.admanager.waterfall.CloudSmithWaterfall;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.utils.ImageLoader;
import com.pelrivik.android.base.utils.RequestCounter;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import kotlin.Unit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import java.util.function.BooleanSupplier;

import ad.util.AppInfoUtil;
import ads.sdk.context.AppContextHolder;
import app.ad.report.AdSdkConfig;
import app.ad.report.HttpUtil;
import app.stat.event.EventUploader;
import adsdk.stub.BlankAdActivity;
import app.model.AdPaid;

/** Interstitial and result-screen native paths end to end, on the stand-in network SDKs (they fill at once). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationFlowTest {

    // an interstitial placement whose waterfall asks Mintegral, then AdMob; a mixed result-screen
    // placement (type 7) filled by an AdMob native ad
    private static final String CONFIG = "{\"code\":0,\"strategyId\":7,\"strategyVersion\":1,\"country\":\"US\","
            + "\"adns\":[{\"adnId\":4},{\"adnId\":14}],"
            + "\"data\":[{\"placementId\":\"p_inter\",\"adType\":2,\"strategyMode\":0,\"cacheType\":2,\"countInGroup\":1,"
            + "\"groups\":[{\"groupId\":1,\"adList\":["
            + "{\"adId\":\"mtg-unit\",\"instanceId\":201,\"platformId\":14,\"adType\":2,\"ecpm\":1.0},"
            + "{\"adId\":\"admob-unit\",\"instanceId\":202,\"platformId\":4,\"adType\":2,\"ecpm\":3.0}]}]},"
            + "{\"placementId\":\"p_mix\",\"adType\":7,\"strategyMode\":0,\"cacheType\":2,\"countInGroup\":1,"
            + "\"groups\":[{\"groupId\":2,\"adList\":["
            + "{\"adId\":\"admob-native\",\"instanceId\":301,\"platformId\":4,\"adType\":3,\"ecpm\":2.0}]}]},"
            + "{\"placementId\":\"p_open\",\"adType\":5,\"strategyMode\":0,\"cacheType\":3,\"countInGroup\":1,"
            + "\"groups\":[{\"groupId\":3,\"adList\":["
            + "{\"adId\":\"admob-open\",\"instanceId\":401,\"platformId\":4,\"adType\":5,\"ecpm\":2.0}]}]}]}";

    /**
     * Keeps the last loaded ad info and counts failures, shows and closes; every other callback is
     * ignored. await lambdas read these fields.
     */
    static class Recorder extends AdLoadListener {
        AdDataInfo loaded;
        int failed;
        int shown;
        int closed;

        @Override public void onAdLoaded(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) { loaded = adInfo; }
        @Override public void onAdError(int adType, String errorMsg) { }
        @Override public void onAdFail(int adType, String msg, AdDataInfo adInfo, BaseAdInstance adInstance) { failed++; }
        @Override public void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance) { }
        @Override public void onAdOpened(AdDataInfo adInfo, BaseAdInstance adInstance) { }
        @Override public void onAdClicked(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) { }
        @Override public void onAdClosed(AdDataInfo adInfo, BaseAdInstance adInstance) { closed++; }
        @Override public void onAdShown(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) { shown++; }
        @Override public void onAdLoadedExtra(int adType, AdDataInfo adInfo, BaseAdInstance adInstance, int errorCode, int thirdCode, String msg) { }
        @Override public void onAdErrorCode(int adType, AdDataInfo adInfo, BaseAdInstance adInstance, int code) { }
    }

    /** Runs the main looper (and gives the worker threads time) until [done] or 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10,000 ms of wall time.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs the main-thread tasks due now; the 20 ms sleep lets worker threads move
            // forward, so the loop runs about 500 rounds at most.
            shadowOf(Looper.getMainLooper()).idle();
            // Reaching the timeout does not fail here; each caller asserts on the outcome
            // afterwards.
            Thread.sleep(20);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies each chunk read until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The app starts its ad layer with the config the server sent last (still fresh). */
    private static void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApp.getInstance().init(app);
        SharedPrefs.initDefault(app);
        // the last config the server sent, still fresh
        CommonHelper.putString(app, "ad_data_json", CONFIG);
        // The current time makes the saved config count as fresh.
        CommonHelper.putLong(app, "update_ad_data_time", System.currentTimeMillis());
        // The saved version code matches the running build.
        CommonHelper.putInt(app, "update_ad_data_app_version_code", AppInfoUtil.getVersionCode(app));
        InnovaAdUtilKt.initAdSdk(app, 0, "app");
        // the ad layer is process-wide: other tests may have started it with another app and no config
        AppContextHolder.getInstance().setApplication(app);
        // Reflection sets the singleton's private adDataCache field to null, dropping any cache an
        // earlier test built.
        Field cache = com.fenrovio.android.multi.admanager.cache2.AdCacheManager.class.getDeclaredField("adDataCache");
        cache.setAccessible(true);
        cache.set(com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance(), null);
    }

    @Test
    public void anInterstitialLoadsThroughTheWaterfallShowsAndCloses() throws Exception {
        start();
        // the ad reports go to a local collector in place of the statistics server
        StringBuffer reported = new StringBuffer();
        // Port 0 lets the system pick a free port; a backlog of 0 uses the default.
        HttpServer collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's thread and appends to a StringBuffer, which is
        // synchronised, then answers 200 with a fixed JSON body.
        collector.createContext("/stats/report", exchange -> {
            reported.append(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            byte[] ok = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        collector.start();
        // Reports go to the port the collector was actually given.
        AdSdkConfig.getInstance().setReportUrl("http://127.0.0.1:" + collector.getAddress().getPort() + "/stats/report");
        // Loading waits until the SDK reports it is initialised.
        await(() -> AdSdkConfig.getInstance().isInitialized());
        Recorder recorder = new Recorder();
        AdManager.getInstance().getDataManager().loadAd("p_inter", recorder);
        // (an activity's start preloads by the config too; the explicit load above comes first)
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Returns as soon as the load either succeeds or fails.
        await(() -> recorder.loaded != null || recorder.failed > 0);

        assertNotNull("no interstitial loaded", recorder.loaded);
        // The waterfall lists mtg-unit (ecpm 1.0), then admob-unit (ecpm 3.0); admob-unit is the
        // ad expected to load.
        assertEquals("admob-unit", recorder.loaded.getAdId());
        assertTrue(AdManager.getInstance().getDataManager().hasAvailableAd());

        RequestCounter.INSTANCE.markExpired();   // as the splash does: the first interstitial may show
        // Shows the cached interstitial over the test activity; true means the show started.
        assertTrue(InnovaAdUtilKt.showInterstitialAdDefaults(controller.get(), "Junkfiles_CleanResult_Mix", false, 0));
        // the stand-in SDK opens its blank full-screen ad; the user backs out of it
        Intent[] adScreen = {null};
        // Takes the first activity the controller's activity started, which is the SDK's ad
        // screen.
        await(() -> (adScreen[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
        assertNotNull("no ad screen opened", adScreen[0]);
        ActivityController<BlankAdActivity> ad = Robolectric.buildActivity(BlankAdActivity.class, adScreen[0]).setup();
        await(() -> recorder.shown > 0);
        assertEquals(1, recorder.shown);
        assertEquals(0, recorder.closed);
        // Tearing the ad activity down is the user closing the ad; closed then rises to 1.
        ad.pause().stop().destroy();
        await(() -> recorder.closed > 0);
        assertEquals(1, recorder.closed);
        // an interstitial shows once: nothing is left to show
        assertFalse(AdManager.getInstance().getDataManager().hasAvailableAd());

        // the load and the show were reported
        EventUploader.getInstance().upload();
        // Waits for ad_show to reach the collector, then stops it at once.
        await(() -> reported.indexOf("ad_show") >= 0);
        collector.stop(0);
        // The failure message is the whole report body, so a missing event shows what did arrive.
        assertTrue(reported.toString(), reported.indexOf("ad_load_result") >= 0);
        assertTrue(reported.toString(), reported.indexOf("ad_show") >= 0);
        controller.pause().stop().destroy();
    }

    @Test
    public void aResultScreenShowsTheNativeAdInItsLayout() throws Exception {
        start();
        // Here the activity is started before the load.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Recorder recorder = new Recorder();
        // This placement is loaded through getConfigStore, not getDataManager.
        AdManager.getInstance().getConfigStore().loadAd("p_mix", recorder);
        await(() -> recorder.loaded != null || recorder.failed > 0);
        assertNotNull("no native ad loaded", recorder.loaded);

        // layoutAd receives the ad view; container starts GONE and is expected to become visible
        // once the ad shows.
        FrameLayout layoutAd = new FrameLayout(controller.get());
        FrameLayout container = new FrameLayout(controller.get());
        container.setVisibility(View.GONE);
        boolean[] shown = {false};
        assertNotNull(InnovaAdUtilKt.showNativeAd2New(layoutAd, container, "Junkfiles_CleanResult_Mix",
                () -> { shown[0] = true; return Unit.INSTANCE; }));
        await(() -> recorder.shown > 0);

        assertTrue(shown[0]);
        // Showing the ad made the hidden container visible.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, recorder.shown);
        // the ad is drawn with the app's native layout: its call-to-action button is in the slot
        assertNotNull(layoutAd.findViewById(com.atn.smart.cleanmaster.R.id.ad_btn));
        controller.pause().stop().destroy();
    }

    @Test
    public void theAppOpenAdForTheReturnIsReadyExceptForAVipUser() throws Exception {
        start();
        InnovaAdUtilKt.preloadIadAd("Splash");
        // Waits until the app-open ad preloaded for "Splash" is ready.
        await(InnovaAdUtilKt::isAppOpenReady);
        assertTrue(InnovaAdUtilKt.isAppOpenReady());

        // VIP state makes isAppOpenReady false even with an ad loaded; the finally block sets it
        // back to null so later tests are unaffected.
        ImageLoader.setVipState(true);
        try {
            assertFalse(InnovaAdUtilKt.isAppOpenReady());
        } finally {
            ImageLoader.setVipState(null);
        }
    }

    @Test
    public void aRequestCancelledBeforeItsConfigArrivesStartsNoLoad() throws Exception {
        start();
        // A separate AdDataCache built from CONFIG supplies the p_inter data handed to both
        // callbacks.
        ControllerData inter = new AdDataCache(JsonUtils.getInstance().fromJson(CONFIG, AdRequestData.class), false)
                .getControllerData("p_inter");
        Recorder recorder = new Recorder();
        ActivityAdRequest request = new ActivityAdRequest("p_inter", recorder.getStateListener());
        // Cancelled before any waterfall result arrives.
        request.cancel();
        // the waterfall (plain, then mixed) comes back after the cancel
        new StrategyLoadCallback(request, inter).onResult(inter.getGroups().get(0).getAdList());
        new MixStrategyLoadCallback(request, inter).onResult(inter.getGroups().get(0).getAdList());
        // When nothing loads or fails, as expected, await runs to its full 10 s deadline.
        await(() -> recorder.loaded != null || recorder.failed > 0);
        assertNull(recorder.loaded);
        assertEquals(0, recorder.failed);
        // The cancelled request holds no ad view.
        assertNull(request.getAdView());
    }

    @Test
    public void aRewardReachesTheChainBehindAListenerProxy() throws Exception {
        int[] rewards = {0};
        // Only onAdRewarded is overridden; the proxy's second argument is null.
        ListenerProxy proxy = new ListenerProxy(new AdChainImpl() {
            @Override public void onAdRewarded(AdDataInfo adInfo, BaseAdInstance adInstance) { rewards[0]++; }
        }, null);
        // The reward goes through the proxy's state listener, and await allows for it being
        // delivered on a later looper pass.
        proxy.getStateListener().onAdRewarded(new AdDataInfo(), null);
        await(() -> rewards[0] > 0);
        assertEquals(1, rewards[0]);
    }

    @Test
    public void cachedRewardedAndType6PlacementsKeepTheirOwnBinaryConfigs() {
        // Two cached placements, types 4 and 6, with binaryConfig 5 and 9.
        String cached = "{\"code\":0,\"strategyId\":8,\"data\":["
                + "{\"placementId\":\"p_reward\",\"adType\":4,\"cacheType\":1,\"cacheCount\":1,\"binaryConfig\":5},"
                + "{\"placementId\":\"p_six\",\"adType\":6,\"cacheType\":1,\"cacheCount\":1,\"binaryConfig\":9}]}";
        // The cache object itself is discarded; building it is expected to set these values on the
        // AdCacheManager singleton.
        new AdDataCache(JsonUtils.getInstance().fromJson(cached, AdRequestData.class), false);
        assertEquals(5, AdCacheManager.getInstance().getType4BinaryConfig());
        assertEquals(9, AdCacheManager.getInstance().getType6Priority());
    }

    @Test
    public void aConfigWithoutNetworkSettingsStillGivesItsPlacements() {
        // Removes the adns array, and nothing else, from CONFIG.
        AdRequestData data = JsonUtils.getInstance().fromJson(
                CONFIG.replace("\"adns\":[{\"adnId\":4},{\"adnId\":14}],", ""), AdRequestData.class);
        // p_inter's instance ids come back joined in listed order: "201,202".
        assertEquals("201,202", new AdDataCache(data, false).getControllerData("p_inter").getInstanceIds());
    }

    @Test
    public void aCloudSmithPlacementWithoutGroupSettingsStillOrdersItsAds() {
        // Sets the application on the context holder itself, because this test does not call
        // start().
        AppContextHolder.getInstance().setApplication(RuntimeEnvironment.getApplication());
        // The search text appears only in p_inter's placement, since ad entries have "adType":2
        // followed by "ecpm" rather than strategyMode, so only p_inter gains cloudSmithEnable:1.
        AdRequestData data = JsonUtils.getInstance().fromJson(
                CONFIG.replace("\"adType\":2,\"strategyMode\":0,", "\"adType\":2,\"strategyMode\":0,\"cloudSmithEnable\":1,"), AdRequestData.class);
        // Both ads are kept and ordered even though the placement has no group settings; the
        // StringBuilder passed in starts empty.
        assertEquals(2, CloudSmithWaterfall.sortAdsByCloudSmith(RuntimeEnvironment.getApplication(),
                new AdDataCache(data, false).getControllerData("p_inter"), new StringBuilder()).size());
    }

    @Test
    public void anAdReportReadsAsItsJsonOnAServerThatHonoursItsContentEncoding() throws Exception {
        // the collector decodes the body as its Content-Encoding header says, as a web server does
        StringBuffer reported = new StringBuffer();
        HttpServer collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collector.createContext("/stats/report", exchange -> {
            try {
                InputStream body = exchange.getRequestBody();
                // The body is gunzipped only when the request's Content-Encoding header says gzip.
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    body = new GZIPInputStream(body);
                }
                reported.append(new String(readAll(body), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A decoding failure is written into the buffer, so the final assertEquals shows
                // it.
                reported.append("unreadable body: ").append(e);
            }
            byte[] ok = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        collector.start();
        String json = "[{\"event\":\"ad_show\",\"placement\":\"p_inter\"}]";
        // The callback only closes the response; the result is read from what the collector
        // received.
        HttpUtil.postJson(json, "http://127.0.0.1:" + collector.getAddress().getPort() + "/stats/report", new Callback() {
            @Override public void onFailure(Call call, IOException e) { }
            @Override public void onResponse(Call call, Response response) { response.close(); }
        });
        await(() -> reported.length() > 0);
        collector.stop(0);
        // The decoded body must equal the posted JSON exactly.
        assertEquals(json, reported.toString());
    }
}
