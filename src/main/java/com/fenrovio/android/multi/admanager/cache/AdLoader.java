/*
 * Wraps one ad configuration (AdDataInfo) together with the show instance that loads it, and
 * drives platform init and loading. It relays each outcome to an optional state listener and to
 * AdReportHelper. The first constructor builds the instance through the subclass's createAdView
 * and pushes load parameters and cache time into it. The second constructor adopts an instance
 * that already exists. The static helpers notifyLoaded, recordSuccess, reportShown and reportEvent
 * take the loader as an argument and are called from the callback classes in this package, so
 * loader state such as lastLoadTime changes from inside those callbacks.
 */
package com.fenrovio.android.multi.admanager.cache;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.ErrorMsg;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.admanager.waterfall.BaseLimiter;
import com.fenrovio.android.multi.admanager.waterfall.ShowFrequencyManager;
import com.fenrovio.android.multi.admanager.waterfall.WaterfallHelper;
import com.fenrovio.android.multi.admanager.waterfall.MixWaterfallHelper;

import ads.sdk.core.AdManager;
import app.callback.InitCallback;
import app.callback.InitError;
import app.model.AdPaid;
import app.ad.report.AdReportHelper;
import ads.sdk.context.AppContextHolder;

import java.util.UUID;

public abstract class AdLoader<T extends BaseAdInstance> {

    final String tag = AdLoader.class.getSimpleName();

    protected final long loadId;
    protected final String scene;
    protected final String placementId;

    protected final AdDataInfo adData;
    protected final T adView;

    /**
     * Assigned only by the first constructor; the second constructor leaves it null.
     */
    protected UUID requestId;

    /**
     * Wall-clock millis of the latest notifyLoaded call; 0 means no load has completed through
     * that path yet.
     */
    private long lastLoadTime = 0L;
    /**
     * -1 marks that no override has been set, so getWeightEcpm falls back to the value in adData.
     */
    private double weightEcpm = -1;

    /**
     * May be null; each notify path checks for null before calling it. The second constructor
     * leaves it null until setListener is called.
     */
    com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener listener;

    /**
     * createAdView is called from here, before any subclass constructor body runs, so subclass
     * fields are still unset when it executes. A null view skips setup. Expiry arrives in seconds
     * and is stored in milliseconds, so an expired time of 30 becomes 30000.
     */
    public AdLoader(long loadId, String scene, String placementId, AdDataInfo adData, UUID requestId, com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener callback) {
        this.loadId = loadId;
        this.scene = scene;
        this.placementId = placementId;
        this.adData = adData;
        this.listener = callback;
        this.adView = createAdView(adData);
        if (adView != null) {
            adView.setLoadParams(loadId, scene, placementId, adData);
            adView.setCacheTime(adData.getAdExpiredTime() * 1000L);
        }
        this.requestId = requestId;
    }

    /**
     * Adopts a prepared view without calling createAdView, setLoadParams or setCacheTime.
     * placementId is taken from adData here rather than passed in.
     */
    public AdLoader(long loadId, String scene, AdDataInfo adData, T adView) {
        this.loadId = loadId;
        this.scene = scene;
        this.placementId = adData.getPlacementId();
        this.adData = adData;
        this.adView = adView;
    }

    /**
     * Stamps lastLoadTime before notifying, so a listener that reads getLastLoadTime sees the new
     * value. platformId is accepted but not forwarded.
     */
    static void notifyLoaded(AdLoader loader, int adType, int platformId, BaseAdInstance instance) {
        loader.lastLoadTime = System.currentTimeMillis();
        if (loader.listener != null) {
            loader.listener.onAdLoaded(adType, loader.placementId, loader.adData, instance);
        }
    }

    /**
     * Reports load success with the view's request id and load duration, then records a show
     * against the frequency limits. Mix mode updates both BaseLimiter and ShowFrequencyManager,
     * and any Throwable they throw is reported with code -3007 instead of propagating. Every other
     * mode goes through WaterfallHelper. adView must be non-null.
     */
    static void recordSuccess(AdLoader loader) {
        AdReportHelper.reportLoadSuccess(loader.loadId, loader.scene, loader.placementId, loader.adData, loader.adView.getRequestId(), loader.adView.extraTag, loader.adView.getLoadDurationMs());

        if (loader.adData.getControllerDataStrategyMode() == ControllerData.STRATEGY_MODE_MIX) {
            int platformId = loader.adData.getPlatformId();
            int adType = loader.adData.getAdType();
            long instanceId = loader.adData.getInstanceId();
            AdDataInfo adData = loader.adData;
            int result = MixWaterfallHelper.RESULT_OK;

            try {
                BaseLimiter.recordShow(AppContextHolder.getInstance().getContext(), platformId, adType, instanceId);
                ShowFrequencyManager.getInstance().recordShow(adData);
            } catch (Throwable e) {
                AdReportHelper.reportError(-3007, e, "", adType, 0L, platformId, null);
            }

        } else {
            WaterfallHelper.recordAdShow(loader.adData.getPlatformId(), loader.adData.getAdType(), loader.adData.getInstanceId(), loader.adData);
        }

    }

    /**
     * Exposure report that carries the view's render duration.
     */
    static void reportShown(AdLoader loader) {
        AdReportHelper.reportExposure(loader.loadId, loader.scene, loader.placementId, loader.adData, loader.adView.getRequestId(), loader.adView.extraTag, loader.adView.getRenderDurationMs());
    }

    /**
     * Forwards the paid value, currency and precision from the AdPaid event with the loader's own
     * identifiers.
     */
    static void reportEvent(AdLoader loader, AdPaid adPaid) {
        AdReportHelper.reportPaid(loader.loadId, loader.scene, loader.placementId, loader.adData, loader.adView.getRequestId(), adPaid.getPaidValue(), adPaid.getCurrency(), adPaid.getPrecision());
    }

    /**
     * The listener is told first and receives only the type, order number and placement. The
     * report that follows also carries the priority and the message. adView must be non-null
     * because its request id is read.
     */
    final void notifyFailure(int adType, int orderNum, int priority, String errorMsg) {
        if (listener != null) {
            listener.onAdLoadFailed(adType, orderNum, placementId);
        }
        AdReportHelper.reportLoadFail(loadId, scene, placementId, adData, adView.getRequestId(), orderNum, priority, errorMsg);
    }

    public AdDataInfo getAdData() {
        return adData;
    }

    public long getInstanceId() {
        return adData.getInstanceId();
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public T getAdView() {
        return adView;
    }

    /**
     * Values below 1e-10, including the -1 default and 0, count as unset and fall back to adData's
     * weight. With weightEcpm at -1 and an adData weight of 1.8 the result is 1.8; after
     * setWeightEcpm(2.5) it is 2.5. With no adData the result is 0.
     */
    public double getWeightEcpm() {
        double result = weightEcpm;
        if (result < 0.0000000001) {
            if (adData == null) {
                return 0;
            }
            result = adData.getWeightEcpm();
        }
        return result;
    }

    public boolean isLoaded() {
        return adView.isLoadPending();
    }

    public boolean isShowing() {
        return adView.isAvailable();
    }

    /**
     * True when AdManager has no platform registered for the id, the platform is not yet
     * initialized, or the view reports that its load failed.
     */
    public boolean isInvalid() {
        AdPlatform adPlatform = AdManager.getInstance().getAd(adData.getPlatformId());
        return adPlatform == null || !adPlatform.isInitialized() || adView.isLoadFailed();
    }

    public boolean isRendered() {
        return adView.isNotLoaded();
    }

    /**
     * Initializes the platform first and starts the view's load only from onStatusChanged. An
     * onResult call reports failure with order number -1009 and passes the init error code in the
     * priority slot. A platform that is not registered fails at once with the not-supported error,
     * with priority 0.
     */
    public void load() {
        AdPlatform adPlatform = AdManager.getInstance().getAd(adData.getPlatformId());
        if (adPlatform != null) {
            adPlatform.init(new InitCallback() {
                @Override
                public void onResult(int platformId, @NonNull InitError initError) {
                    initError.toString();
                    AdLog.isDebugEnabled();
                    notifyFailure(adData.getAdType(), -1009, initError.getErrorCode(), initError.getErrorMessage());
                }

                @Override
                public void onStatusChanged(int status) {
                    adView.startLoad();
                }
            });
        } else if (adPlatform == null) {
            AdLog.isDebugEnabled();
            notifyFailure(adData.getAdType(), ErrorMsg.ERROR_INIT_PLATFORM_NOT_SUPPORTED.getCode(), 0, ErrorMsg.ERROR_INIT_PLATFORM_NOT_SUPPORTED.getMsg());
        } else {
            AdLog.isDebugEnabled();
            notifyFailure(adData.getAdType(), ErrorMsg.ERROR_INIT_PLATFORM_APPLICATION.getCode(), 0, ErrorMsg.ERROR_INIT_PLATFORM_APPLICATION.getMsg());
        }
    }

    /**
     * Replaces the listener that notify paths and callbacks read from here on.
     */
    public void setListener(com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener listener) {
        this.listener = listener;
    }

    public void setWeightEcpm(double result) {
        weightEcpm = result;
    }

    /**
     * Called from the first constructor. It may return null, in which case the view is left
     * unconfigured.
     */
    protected abstract T createAdView(AdDataInfo adData);

}
