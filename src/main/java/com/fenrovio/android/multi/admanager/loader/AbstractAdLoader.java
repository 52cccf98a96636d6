/*
 * Base for loaders that fetch one ad for a slot position from an ordered list of candidate ads and
 * pass the winner to an AdStateListener. startLoading first tries the cache; otherwise it calls
 * the subclass's startLoad and arms a 60-second timeout. The subclass calls requestAd for each
 * candidate, which initialises the platform and builds a show instance whose AdShowListener routes
 * results back through a LoadCallback. Whichever of onAdLoaded or failLoad runs first sets
 * completed and reports the outcome, and later calls to either return early. close hands a
 * still-available instance to AdCacheManager or expires it.
 */
package com.fenrovio.android.multi.admanager.loader;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdExtraInfo;
import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.ad.view.show.AppOpenAdShow;
import com.fenrovio.android.multi.ad.view.show.BannerAdShow;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.InterstitialAdShow;
import com.fenrovio.android.multi.ad.view.show.NativeAdShow;
import com.fenrovio.android.multi.ad.view.show.RewardedAdShow;
import com.fenrovio.android.multi.ad.view.show.RewardedInterstitialAdShow;
import com.fenrovio.android.multi.admanager.ErrorMsg;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import com.fenrovio.android.multi.admanager.cache.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache.AdLoader;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.admanager.waterfall.WaterfallHelper;
import com.fenrovio.android.multi.bid.BidLoseReason;
import com.fenrovio.android.multi.bid.BidResult;

import ads.sdk.core.AdManager;
import app.ad.report.AdReportHelper;
import app.callback.ErrorCallback;
import app.callback.InitCallback;
import app.callback.InitError;

import ads.sdk.context.AppContextHolder;

import util.ListFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class AbstractAdLoader implements Loadable {

    /**
     * Set by startLoading and cancelled and cleared by both failLoad and onAdLoaded, so whichever
     * finishes first stops the pending timeout.
     */
    private RunnableScheduledFuture<?> timeoutTask;

    protected final long sceneId;
    protected final String placementId;
    protected final String slotId;
    protected final int positionId;
    final AdStateListener listener;
    protected final UUID requestId;
    protected final Object lock = new Object();
    /**
     * Candidates not yet requested, in the order given to the constructor; subclasses remove
     * entries as they start requests, and onAdLoaded notifies whatever is left here that it lost.
     */
    protected final List<AdDataInfo> pendingAds = ListFactory.newList();

    /**
     * The loaded show instance and its ad data, set by onAdLoaded or attachShow and cleared by
     * close.
     */
    BaseAdInstance shower;
    AdDataInfo currentAd;

    /**
     * One-shot flag: once onAdLoaded or failLoad sets it, neither reports again.
     */
    protected volatile boolean completed;
    protected volatile boolean closed;

    private long startTime;
    /**
     * Taken from the first candidate only; stays null when the list is null or empty and is passed
     * as is to every load report.
     */
    private AdExtraInfo extraInfo;

    /**
     * Idempotent under lock: a second call returns at once. An instance that can still be shown
     * goes to the shared cache for later reuse; otherwise it is expired. Either way the loader
     * drops its reference.
     */
    public void close() {
        synchronized (lock) {
            if (closed) {
                return;
            }
            closed = true;
            if (null != shower) {
                if (shower.isAvailable()) {
                    AdCacheManager.getInstance().addItem(sceneId, placementId, positionId, shower, currentAd);
                } else {
                    shower.expire();
                }
                shower = null;
            }
        }
    }

    public AdDataInfo getCurrentAd() {
        return currentAd;
    }

    public BaseAdInstance getShower() {
        return shower;
    }

    public boolean isShowReady() {
        return shower == null ? false : shower.isAvailable();
    }

    /**
     * Candidates are copied and numbered by list position, so ads [A, B, C] get indexes 0, 1 and
     * 2. A null or empty list leaves nothing to load, and the subclass's first load attempt then
     * fails the load.
     */
    public AbstractAdLoader(long sceneId, String placementId, String slotId, int positionId,
            @Nullable List<AdDataInfo> ads, UUID requestId, AdStateListener listener) {
        getClass().getSimpleName();
        this.sceneId = sceneId;
        this.placementId = placementId;
        this.slotId = slotId;
        this.positionId = positionId;
        this.listener = listener;
        this.requestId = requestId;
        if (null != ads && !ads.isEmpty()) {
            extraInfo = ads.get(0).getAdExtraInfo();
            pendingAds.addAll(ads);
            int index = 0;
            for (AdDataInfo ad : pendingAds) {
                ad.setIndex(index++);
            }
        }
    }

    /**
     * Callback results arrive asynchronously from platform init and from the show instance.
     * Failures found here pass 0 as the loading time. The app context must be an Application, and
     * the ad's platform must be registered with AdManager.
     */
    protected void requestAd(@NonNull final AdDataInfo ad, @NonNull LoadCallback callback) {
        final Context application = AppContextHolder.getInstance().getContext();
        ad.toString();
        AdLog.isDebugEnabled();
        if (application instanceof Application) {
            AdPlatform platform = AdManager.getInstance().getAd(ad.getPlatformId());
            if (platform == null) {
                ad.toString();
                ad.getPlatformId();
                AdLog.isDebugEnabled();
                callback.onFailed(ad.getAdType(), ad.getPlatformId(), ad.getAdId(),
                        -1009, 0,
                        "platform no find platformId = " + ad.getPlatformId());
                return;
            }
            // onResult is handled only as an init failure and reported with code -1007; the show
            // instance is built only in onStatusChanged.
            platform.init(new InitCallback() {
                @Override
                public void onResult(int status, @NonNull InitError error) {
                    ad.toString();
                    error.toString();
                    AdLog.isDebugEnabled();
                    callback.onFailed(ad.getAdType(), ad.getPlatformId(), ad.getAdId(),
                            -1007, 0,
                            error.toString());
                }

                @Override
                public void onStatusChanged(int status) {
                    ad.toString();
                    AdLog.isDebugEnabled();
                    BaseAdInstance instance = null;
                    // A fresh listener per request ties this loader, this ad and this request's
                    // callback together, so load events reach the right LoadCallback.
                    final AdShowListener showListener = new AdShowListener(AbstractAdLoader.this, ad, callback);
                    switch (ad.getAdType()) {
                        case 1:
                        case 8:
                            // Banner show takes an ErrorCallback; AdShowListener is passed
                            // directly if it is one, otherwise it is wrapped in
                            // ShowListenerAdapter, which adds onError handling.
                            instance = new BannerAdShow(ad.getPlatformId(),
                                    ad.getAdId(), ad.getBannerSize(), showListener instanceof ErrorCallback ? (ErrorCallback) showListener : new ShowListenerAdapter(AbstractAdLoader.this,showListener));
                            break;
                        case 2:
                            instance = new InterstitialAdShow(ad.getPlatformId(), ad.getAdId(), showListener);
                            break;
                        case 3:
                            instance = new NativeAdShow(ad.getPlatformId(), ad.getAdId(), showListener);
                            break;
                        case 4:
                            instance = new RewardedAdShow(ad.getPlatformId(), ad.getAdId(), showListener);
                            break;
                        case 5:
                            instance = new AppOpenAdShow(ad.getPlatformId(), ad.getAdId(), 1, showListener);
                            break;
                        case 6:
                            instance = new RewardedInterstitialAdShow(ad.getPlatformId(), ad.getAdId(), showListener);
                            break;
                        default:
                            ad.toString();
                            AdLog.isDebugEnabled();
                            // Unsupported types are fed to onLoadSuccessDetailed with a null
                            // instance. AdShowListener then skips the fail report and calls
                            // callback.onFailed with the not-supported code, so the subclass
                            // treats it as an ordinary load failure.
                            showListener.onLoadSuccessDetailed(ad.getAdType(), ad.getPlatformId(),
                                    ad.getAdId(), ErrorMsg.ERROR_AD_TYPE_NOT_SUPPORTED.getCode(), 0,
                                    ErrorMsg.ERROR_AD_TYPE_NOT_SUPPORTED.getMsg(), null);
                            break;
                    }

                    if (instance != null) {
                        instance.setLoadParams(sceneId, placementId, slotId, ad);
                        // The expiry is stored in seconds and converted here, so 3600 becomes
                        // 3,600,000 ms.
                        instance.setCacheTime(ad.getAdExpiredTime() * 1000L);
                        instance.startLoad();
                        WaterfallHelper.saveAdRecord(slotId, ad);
                    }
                }
            });
        } else {
            ad.toString();
            if (application != null) application.getClass().getName();
            AdLog.isDebugEnabled();
            callback.onFailed(ad.getAdType(), ad.getPlatformId(), ad.getAdId(),
                    ErrorMsg.ERROR_INIT_PLATFORM_APPLICATION.getCode(), 0,
                    ErrorMsg.ERROR_INIT_PLATFORM_APPLICATION.getMsg());
        }
    }

    /**
     * Also reached from the timeout task and from subclasses once no candidate is left. currentAd
     * is usually null here, so the failure report carries no ad.
     */
    protected void failLoad() {
        if (null != timeoutTask) {
            TaskExecutor.cancelTask(timeoutTask);
        }
        timeoutTask = null;
        if (completed) {
            return;
        }
        completed = true;
        listener.onAdLoadFailed(positionId, slotId);
        AdLog.isDebugEnabled();
        AdReportHelper.reportLoadResult(sceneId, placementId, slotId, requestId, currentAd, positionId,
                System.currentTimeMillis() - startTime, false, 0L, extraInfo);
    }

    /**
     * Later successes return early and are not stored here; subclasses must cache or drop those
     * instances themselves.
     */
    protected void onAdLoaded(BaseAdInstance instance, AdDataInfo ad) {
        if (null != timeoutTask) {
            TaskExecutor.cancelTask(timeoutTask);
        }
        timeoutTask = null;
        if (completed) {
            return;
        }
        shower = instance;
        // The listener is replaced with one that has no LoadCallback, so further load events from
        // this instance no longer reach the request callback, while show events still reach the
        // listener.
        shower.setListener(new AdShowListener(this, ad, null));
        currentAd = ad;
        completed = true;
        // every ad still pending has lost against the loaded one
        synchronized (pendingAds) {
            if (!pendingAds.isEmpty()) {
                for (AdDataInfo pendingAd : pendingAds) {
                    if (pendingAd == null) {
                        continue;
                    }
                    BidResult bidInfo = pendingAd.getBidInfo();
                    if (bidInfo != null && bidInfo.getNotifier() != null) {
                        bidInfo.getNotifier().onLose(pendingAd, ad.getRealEcpm(), BidLoseReason.LOST_TO_HIGHER_BIDDER);
                    }
                }
            }
        }
        listener.onAdLoaded(positionId, slotId, ad, shower);
        ad.toString();
        AdLog.isDebugEnabled();
        long loadDurationMs = System.currentTimeMillis() - startTime;
        // The measured duration fills both duration arguments of the success report.
        AdReportHelper.reportLoadResult(sceneId, placementId, slotId, requestId, ad, positionId,
                loadDurationMs, true, loadDurationMs, extraInfo);
    }

    /**
     * Called when a shown ad closes. The cache-discard report needs the current shower's request
     * id and timing and is skipped without one; the show record is always written.
     */
    protected void reportDiscard(AdDataInfo ad) {
        if (shower != null) {
            AdReportHelper.reportCacheDiscard(sceneId, placementId, slotId, ad, shower.getRequestId(),
                    shower.extraTag, shower.getLoadDurationMs());
        }
        WaterfallHelper.recordAdShow(ad.getPlatformId(),ad.getAdType(),ad.getInstanceId(),ad);
    }

    /**
     * Swaps in a different loaded instance without touching completed, the timeout or the
     * listener's onAdLoaded, and without reporting; QueuedAdLoader uses it after completion to
     * replace the current ad with a better one.
     */
    protected void attachShow(BaseAdInstance instance, AdDataInfo adDataInfo) {
        shower = instance;
        shower.setListener(new AdShowListener(this, adDataInfo, null));
        currentAd = adDataInfo;
    }


    /**
     * Hook run on a candidate taken from the cache just before it is passed to onAdLoaded.
     */
    protected abstract void prepareAd(AdDataInfo ad);

    /**
     * Must be called once per loader; it records the start time used by every duration report.
     */
    public void startLoading() {
        synchronized (lock) {
            startTime = System.currentTimeMillis();
            AdReportHelper.reportLoadStart(sceneId, placementId, slotId, requestId, positionId, extraInfo);
            // Iterates a copy, because onAdLoaded walks pendingAds and subclasses change it.
            List<AdDataInfo> list = new ArrayList<>(pendingAds);
            // a usable cached ad finishes the load at once
            for (AdDataInfo adDataInfo : list) {
                // Only the first cached item that exists and reports isShowing is taken; its index
                // is reset to 0 and it completes the load at once, so the loop stops there.
                AdLoader item = AdCacheManager.getInstance().findItemById(adDataInfo.getInstanceId(),
                        positionId, true);
                if (item != null && item.isShowing()) {
                    BaseAdInstance instance = item.getAdView();
                    adDataInfo.setIndex(0);
                    prepareAd(adDataInfo);
                    onAdLoaded(instance, adDataInfo);
                    break;
                }
            }
            if (completed || closed) {
                return;
            }
            startLoad();
            // The 60-second timeout runs failLoad, which does nothing if a result has already
            // arrived.
            timeoutTask = TaskExecutor.schedule(this::failLoad, 60L, TimeUnit.SECONDS);
        }
    }

    /**
     * Per-request result channel from AdShowListener to the subclass: exactly one of its methods
     * is used for each outcome seen by the listener.
     */
    protected interface LoadCallback {
        void onLoaded(int adType, int platformId, String adId, BaseAdInstance instance);

        void onFailed(int adType, int platformId, String adId, int errorCode, int loadingTimeMs,
                String msg);
    }
}
