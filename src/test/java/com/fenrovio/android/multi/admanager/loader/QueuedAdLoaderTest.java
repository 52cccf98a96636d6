/*
 * Checks that QueuedAdLoader asks a sorted list of ad sources one at a time, stops at the first
 * source that loads, and reports one failure when every source fails. ScriptedLoader replaces the
 * network request with a scripted answer and records each ad id it is asked for, so the tests can
 * assert the request order. Result records what the loader reports to its listener. Every test
 * builds the same three-ad list, which the assertions expect in the order high (3.0), mid (1.2),
 * low (0.5). The tests differ only in which ids fail.
 */
package com.fenrovio.android.multi.admanager.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.fenrovio.android.multi.ad.common.JsonUtils;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.TestAdInstance;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.waterfall.CloudSmithWaterfall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.model.AdPaid;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueuedAdLoaderTest {

    /** Records the order the waterfall asks the platforms in; ads in [failing] fail, the rest load. */
    static class ScriptedLoader extends QueuedAdLoader {
        /**
         * Ad ids in the order requestAd was called. The tests compare the whole list, so an extra
         * or repeated request also fails the assertion.
         */
        final List<String> asked = new ArrayList<>();
        final Set<String> failing;

        /**
         * Fixed values fill the loader's other constructor arguments, and each loader gets a fresh
         * random UUID. Only the ads, the failing set and the listener vary between tests.
         */
        ScriptedLoader(List<AdDataInfo> ads, Set<String> failing, AdStateListener listener) {
            super(1L, "placement", "slot", 2, 1, ads, UUID.randomUUID(), listener);
            this.failing = failing;
        }

        @Override
        protected void requestAd(AdDataInfo ad, LoadCallback callback) {
            // The id is recorded before answering, so a request counts even when it fails.
            asked.add(ad.getAdId());
            if (failing.contains(ad.getAdId())) {
                // Answers synchronously with error code -1 and third-party code 0. The tests
                // assert as soon as startLoading returns, so the loader must move to the next ad
                // within these nested callbacks.
                callback.onFailed(ad.getAdType(), ad.getPlatformId(), ad.getAdId(), -1, 0, "no fill");
            } else {
                TestAdInstance instance = new TestAdInstance(ad.getAdId());
                instance.startLoad();
                callback.onLoaded(ad.getAdType(), ad.getPlatformId(), ad.getAdId(), instance);
            }
        }
    }

    /**
     * Keeps only the last loaded ad info and a count of load failures. The other callbacks do
     * nothing because no test shows an ad.
     */
    static class Result implements AdStateListener {
        AdDataInfo loaded;
        int failed;

        @Override public void onAdLoaded(int adType, String placementId, AdDataInfo adInfo, BaseAdInstance adInstance) { loaded = adInfo; }
        @Override public void onAdLoadFailed(int adType, String placementId) { failed++; }
        @Override public void onAdShown(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) { }
        @Override public void onAdClicked(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) { }
        @Override public void onAdClosed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) { }
        @Override public void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance) { }
        @Override public void onAdImpression(AdDataInfo adInfo, BaseAdInstance adInstance) { }
        @Override public void onAdRewarded(AdDataInfo adInfo, BaseAdInstance adInstance) { }
        @Override public void onAdShowFailed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance, int errorCode, int thirdCode, String errorMsg) { }
        @Override public void onAdSkip(int adType, AdDataInfo adInfo, BaseAdInstance adInstance, int code) { }
    }

    /**
     * Builds AdDataInfo from JSON so only the fields the loader reads are set, and every ad gets
     * adType 2. The id is pasted in unescaped, so it must not contain a double quote.
     */
    private static AdDataInfo ad(String id, long instanceId, int platformId, double ecpm) {
        return JsonUtils.getInstance().fromJson("{\"adId\":\"" + id + "\",\"instanceId\":" + instanceId
                + ",\"platformId\":" + platformId + ",\"adType\":2,\"ecpm\":" + ecpm + "}", AdDataInfo.class);
    }

    /**
     * The ads are wrapped in a new ArrayList so the sort receives a mutable list. Each call gets
     * its own list.
     */
    private static List<AdDataInfo> waterfall() {
        // sorted by weighted eCPM, highest first
        return CloudSmithWaterfall.sortByWeightEcpm(new ArrayList<>(Arrays.asList(
                ad("low", 1, 1, 0.5), ad("high", 2, 2, 3.0), ad("mid", 3, 3, 1.2))));
    }

    @Test
    public void theWaterfallAsksTheHighestPayingSourceFirstAndStopsAtTheFirstFill() {
        Result result = new Result();
        ScriptedLoader loader = new ScriptedLoader(waterfall(), new HashSet<>(), result);
        loader.startLoading();

        // A single entry proves that the first success ends the walk: mid and low are never
        // requested.
        assertEquals(Arrays.asList("high"), loader.asked);
        assertEquals("high", result.loaded.getAdId());
        // assertSame requires the loader to keep the very object it handed to the listener.
        assertSame(result.loaded, loader.getCurrentAd());
    }

    @Test
    public void aFailedSourceFallsBackToTheNextInOrder() {
        Result result = new Result();
        ScriptedLoader loader = new ScriptedLoader(waterfall(), new HashSet<>(Arrays.asList("high")), result);
        loader.startLoading();

        // high fails first, so the walk moves on to the next source in weighted order, which is
        // mid.
        assertEquals(Arrays.asList("high", "mid"), loader.asked);
        assertEquals("mid", result.loaded.getAdId());
        // A failure that a later source recovers from is not reported: failed stays 0 even though
        // high failed.
        assertEquals(0, result.failed);
    }

    @Test
    public void whenEverySourceFailsTheLoadFailsOnce() {
        Result result = new Result();
        ScriptedLoader loader = new ScriptedLoader(waterfall(),
                new HashSet<>(Arrays.asList("high", "mid", "low")), result);
        loader.startLoading();

        assertEquals(Arrays.asList("high", "mid", "low"), loader.asked);
        assertNull(result.loaded);
        // After three failures the listener hears onAdLoadFailed exactly once, not once per
        // source.
        assertEquals(1, result.failed);
        // No shower is kept when nothing loaded.
        assertNull(loader.getShower());
    }
}
