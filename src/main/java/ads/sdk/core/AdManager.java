/*
 * Keeps one shared instance that holds the registered ad platforms and runs a foreground preload
 * chain through them. Once init has run and the app is in the foreground, configLoad starts a
 * fixed sequence: the type-5 load, then primary, secondary, the banner slots, tertiary, quaternary
 * and quinary, ending in applyConfig. A step with an empty placement id reports a failure to its
 * chain and calls the next step at once. Otherwise the next step is handed to ListenerProxy along
 * with the load. The inited field doubles as the lock for init, activity start, background and
 * applyConfig, and inProgress allows one chain run at a time.
 */
package ads.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.fenrovio.android.multi.ad.view.show.PlatformRegistry;
import com.fenrovio.android.multi.admanager.load.BannerAdManager;
import com.fenrovio.android.multi.admanager.cache.AdStrategy;
import com.fenrovio.android.multi.admanager.cache.AdStrategyManager;
import com.fenrovio.android.multi.admanager.cache.NativeStrategyManager;
import com.fenrovio.android.multi.admanager.cache.NativeOrBannerStrategyManager;
import com.fenrovio.android.multi.admanager.cache.AppOpenStrategyManager;
import com.fenrovio.android.multi.admanager.cache.RewardedStrategyManager;
import com.fenrovio.android.multi.admanager.cache.CachedBannerLoader;
import com.fenrovio.android.multi.admanager.cache.BannerStrategyManager;
import com.fenrovio.android.multi.admanager.cache.StrategyManager;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;
import com.fenrovio.android.multi.admanager.callback.ListenerProxy;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ads.sdk.context.AppContextHolder;
import app.ad.report.AdReportHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager {
    private static AdManager sInstance;
    /**
     * Set by the first init call; it is also the monitor that serializes init, onActivityStarted,
     * onBackground and applyConfig.
     */
    private final AtomicBoolean inited = new AtomicBoolean(false);
    /**
     * Set true by onActivityStarted and false by onBackground; applyConfig does nothing while it
     * is false.
     */
    private final AtomicBoolean appInForeground = new AtomicBoolean(false);
    /**
     * Becomes true on the first configLoad, so only that call runs the full request chain; later
     * calls go straight to applyConfig.
     */
    private final AtomicBoolean configLoaded = new AtomicBoolean(false);
    /**
     * Allows one configLoad run at a time; a call made while it is set returns without doing
     * anything, and applyConfig clears it.
     */
    private final AtomicBoolean inProgress = new AtomicBoolean(false);
    /**
     * Registered platforms keyed by platform id, filled through AdManagerBuilder.addAd.
     */
    private final SparseArray<AdPlatform> ads = new SparseArray<>();

    private void configLoad() {
        if (this.inProgress.compareAndSet(false, true)) {
            if (this.configLoaded.compareAndSet(false, true)) {
                String configPlaceId = AdCacheManager.getInstance().getType5PlacementId();
                // An empty type-5 id skips straight to requestPrimaryConfig and only then reports
                // code 5 as failed to the native chain.
                if (TextUtils.isEmpty(configPlaceId)) {
                    this.requestPrimaryConfig();
                    AdCacheManager.getInstance().getNativeChain().onAdLoadFailed(5, "");
                } else {
                    com.fenrovio.android.multi.admanager.AdManager.getInstance().getActivityTracker().load(configPlaceId, new ListenerProxy(AdCacheManager.getInstance().getNativeChain(), () -> AdManager.this.requestPrimaryConfig()));
                }
            } else {
                this.applyConfig();
            }
        }
    }

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (sInstance == null) {
            synchronized (AdManager.class) {
                if (sInstance == null) {
                    sInstance = new AdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Refreshes each strategy manager that has a non-empty cached placement id and then pauses the
     * resulting strategy.
     */
    private void applyConfig() {
        synchronized (this.inited) {
            if (this.appInForeground.get()) {
                String inCachePlaceId;
                AdDataCache adDataCache = AdCacheManager.getInstance().getAdDataCache();
                // Proceeds when cache data exists with a load-from-cache flag other than 1, or
                // when the cache manager reports itself initialized. For example, a null data
                // cache on an uninitialized manager takes the else branch and retries after
                // initAsync.
                if (!(adDataCache == null || adDataCache.getLoadFromCache() == 1) || AdCacheManager.getInstance().isInitialized()) {
                    inCachePlaceId = AdCacheManager.getInstance().getType2CachePlacementId();
                    if (!TextUtils.isEmpty(inCachePlaceId)) {
                        AdStrategyManager.refreshStrategy(inCachePlaceId);
                        AdStrategyManager.getStrategy().pause();
                    }

                    inCachePlaceId = AdCacheManager.getInstance().getType3CachePlacementId();
                    if (!TextUtils.isEmpty(inCachePlaceId)) {
                        NativeStrategyManager.refresh(inCachePlaceId);
                        NativeStrategyManager.getStrategy().pause();
                    }

                    // Banner strategies are kept per ad type, so each key of the id array gets its
                    // own refresh and pause.
                    SparseArray<String> bannerCachePlaceIds = AdCacheManager.getInstance().getCachePlacementIds();
                    int count = bannerCachePlaceIds.size();
                    for (int i = 0; i < count; i++) {
                        int type = bannerCachePlaceIds.keyAt(i);
                        inCachePlaceId = bannerCachePlaceIds.get(type);
                        if (!TextUtils.isEmpty(inCachePlaceId)) {
                            BannerStrategyManager.refresh(inCachePlaceId, type);
                            BannerStrategyManager.getOrCreate(type).pause();
                        }
                    }

                    inCachePlaceId = AdCacheManager.getInstance().getType7CachePlacementId();
                    if (!TextUtils.isEmpty(inCachePlaceId)) {
                        NativeOrBannerStrategyManager.refreshStrategy(inCachePlaceId);
                        NativeOrBannerStrategyManager.getStrategy().pause();
                    }

                    inCachePlaceId = AdCacheManager.getInstance().getType4CachePlacementId();
                    if (!TextUtils.isEmpty(inCachePlaceId)) {
                        RewardedStrategyManager.refresh(inCachePlaceId);
                        RewardedStrategyManager.getStrategy().pause();
                    }

                    inCachePlaceId = AdCacheManager.getInstance().getType6CachePlacementId();
                    if (!TextUtils.isEmpty(inCachePlaceId)) {
                        StrategyManager.updateStrategy(inCachePlaceId);
                        StrategyManager.getStrategy().pause();
                    }

                    inCachePlaceId = AdCacheManager.getInstance().getType5CachePlacementId();
                    if (!TextUtils.isEmpty(inCachePlaceId)) {
                        AppOpenStrategyManager.refresh(inCachePlaceId);
                        AppOpenStrategyManager.getStrategy().pause();
                    }
                } else {
                    // cache not ready yet: retry once initialization is done
                    AdCacheManager.getInstance().initAsync(() -> AdManager.this.applyConfig());
                }
            }
        }
        // Runs on every path, including when only a retry was queued through initAsync or when the
        // app was in the background, so a later configLoad can start again.
        this.inProgress.set(false);
    }

    /**
     * Starts a load for every banner slot and calls requestTertiaryConfig once all of them have
     * reported. With no slots, it fails chains 1001 and 1002 with code 1 and moves on directly.
     */
    private void loadAdSlots() {
        SparseArray<String> numArray = AdCacheManager.getInstance().getBannerPlacementIds();
        final int size = numArray.size();
        if (size == 0) {
            AdCacheManager.getInstance().getChainByType(1001).onAdLoadFailed(1, "");
            AdCacheManager.getInstance().getChainByType(1002).onAdLoadFailed(1, "");
            this.requestTertiaryConfig();
            return;
        }
        // moves on once every banner slot has reported back
        Runnable completionCallback = new Runnable() {
            // Counts calls to the shared runnable. With three slots, the third call starts
            // requestTertiaryConfig, and any calls past size do nothing.
            int completed = 0;

            @Override
            public void run() {
                completed++;
                if (completed == size) {
                    AdManager.this.requestTertiaryConfig();
                }
            }
        };
        for (int i = 0; i < size; i++) {
            final int adType = numArray.keyAt(i);
            final String placementId = numArray.get(adType);
            BannerAdManager bin = com.fenrovio.android.multi.admanager.AdManager.getInstance().getBidManager();
            final ListenerProxy listener = new ListenerProxy(AdCacheManager.getInstance().getChainByType(adType), completionCallback);
            // Checked outside the try, so a null bid manager throws out of this method instead of
            // being reported as a slot failure.
            Objects.requireNonNull(bin);
            try {
                // An empty id is reported as failed through the slot's own proxy rather than
                // skipped.
                if (TextUtils.isEmpty(placementId)) {
                    listener.getStateListener().onAdLoadFailed(0, placementId);
                } else {
                    // The load waits for the placement's controller data and then passes it to the
                    // bid manager.
                    AdCacheManager.getInstance().getControllerDataAsync(placementId,
                            controllerData -> bin.load(placementId, listener, controllerData));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Any throw while starting a slot is printed, reported under error code -3001 with
                // the placement id, and turned into a failure on that slot's listener.
                AdReportHelper.reportError(-3001, e, placementId, 0, 0L, 0, null);
                listener.getStateListener().onAdLoadFailed(0, placementId);
            }
        }
    }

    /**
     * First link after the type-5 load: an empty type-2 id reports code 2 to the primary chain and
     * goes straight to requestSecondaryConfig.
     */
    private void requestPrimaryConfig() {
        String placementId = AdCacheManager.getInstance().getType2PlacementId();
        if (TextUtils.isEmpty(placementId)) {
            AdCacheManager.getInstance().getPrimaryChain().onAdLoadFailed(2, "");
            this.requestSecondaryConfig();
        } else {
            com.fenrovio.android.multi.admanager.AdManager.getInstance().getDataManager().loadAd(placementId, new ListenerProxy(AdCacheManager.getInstance().getPrimaryChain(), () -> AdManager.this.requestSecondaryConfig()));
        }
    }

    /**
     * Runs after the banner slots: the type-7 placement, then requestQuaternaryConfig.
     */
    private void requestTertiaryConfig() {
        String placementId = AdCacheManager.getInstance().getType7PlacementId();
        if (TextUtils.isEmpty(placementId)) {
            AdCacheManager.getInstance().getType7Chain().onAdLoadFailed(7, "");
            this.requestQuaternaryConfig();
        } else {
            com.fenrovio.android.multi.admanager.AdManager.getInstance().getConfigStore().loadAd(placementId, new ListenerProxy(AdCacheManager.getInstance().getType7Chain(), () -> AdManager.this.requestQuaternaryConfig()));
        }
    }

    /**
     * The type-3 placement on the type-3 chain, followed by loadAdSlots.
     */
    private void requestSecondaryConfig() {
        String placementId = AdCacheManager.getInstance().getType3PlacementId();
        if (TextUtils.isEmpty(placementId)) {
            AdCacheManager.getInstance().getType3Chain().onAdLoadFailed(3, "");
            this.loadAdSlots();
        } else {
            com.fenrovio.android.multi.admanager.AdManager.getInstance().getAdLoader().load(placementId, new ListenerProxy(AdCacheManager.getInstance().getType3Chain(), () -> AdManager.this.loadAdSlots()));
        }
    }

    /**
     * The type-4 placement on the banner chain, then requestQuinaryConfig.
     */
    private void requestQuaternaryConfig() {
        String placementId = AdCacheManager.getInstance().getType4PlacementId();
        if (TextUtils.isEmpty(placementId)) {
            AdCacheManager.getInstance().getBannerChain().onAdLoadFailed(4, "");
            this.requestQuinaryConfig();
        } else {
            com.fenrovio.android.multi.admanager.AdManager.getInstance().getReporter().load(placementId, new ListenerProxy(AdCacheManager.getInstance().getBannerChain(), () -> AdManager.this.requestQuinaryConfig()));
        }
    }

    /**
     * Last link: the type-6 placement on the reward chain, then applyConfig, which ends the run.
     */
    private void requestQuinaryConfig() {
        String placementId = AdCacheManager.getInstance().getType6PlacementId();
        if (TextUtils.isEmpty(placementId)) {
            AdCacheManager.getInstance().getRewardChain().onAdLoadFailed(6, "");
            this.applyConfig();
        } else {
            com.fenrovio.android.multi.admanager.AdManager.getInstance().getSdkInitializer().load(placementId, new ListenerProxy(AdCacheManager.getInstance().getRewardChain(), () -> AdManager.this.applyConfig()));
        }
    }

    /**
     * Returns null for a platform id that was never added through the builder.
     */
    public AdPlatform getAd(int platformId) {
        return ads.get(platformId);
    }

    /**
     * Only the first call initializes platform SDKs. Every call releases all strategy managers
     * and, if the app is already in the foreground, fetches controller data and starts configLoad.
     */
    public void init(Application application) {
        synchronized (inited) {
            if (inited.compareAndSet(false, true)) {
                // Only platforms added before the first init get initialized; ids with no factory
                // in the registry are skipped.
                for (int i = 0; i < ads.size(); i++) {
                    AdPlatformFactory object = PlatformRegistry.getPlatform(ads.keyAt(i));
                    if (object != null) {
                        object.initSdk(application);
                    }
                }
                // Prefetches controller data for the fixed id "-999" with no callback.
                AdCacheManager.getInstance().getControllerDataAsync("-999", null);
            }
            AdStrategyManager.release();
            NativeStrategyManager.release();
            BannerStrategyManager.releaseAll();
            NativeOrBannerStrategyManager.release();
            RewardedStrategyManager.release();
            StrategyManager.reset();
            AppOpenStrategyManager.release();
        }

        // Covers an activity that started before init ran: onActivityStarted has already set the
        // foreground flag but returned false, so loading starts here instead.
        if (appInForeground.get()) {
            AdCacheManager.getInstance().getControllerDataAsync("-999",
                    controllerData -> AdManager.this.configLoad());
        } else {
            AdLog.isDebugEnabled();
        }
    }

    /**
     * Records the application and current activity on every call. Returns false only when this
     * start moves the app into the foreground before init has run.
     */
    public boolean onActivityStarted(Activity activity) {
        synchronized (this.inited) {
            AppContextHolder.getInstance().setApplication(activity.getApplication());
            AppContextHolder.getInstance().setCurrentActivity(activity);
            // Only the background-to-foreground transition triggers loading; later activity starts
            // just update the current activity.
            if (this.appInForeground.compareAndSet(false, true)) {
                if (!this.inited.get()) {
                    return false;
                }
                AdCacheManager.getInstance().getControllerDataAsync("-999",
                        controllerData -> AdManager.this.configLoad());
            }
            return true;
        }
    }

    public void onBackground() {
        synchronized (this.inited) {
            // The teardown runs once per foreground-to-background transition; repeated calls while
            // already in the background do nothing.
            if (this.appInForeground.compareAndSet(true, false)) {
                AppOpenStrategyManager.getStrategy().destroy();
                SparseArray<AdStrategy<CachedBannerLoader>> strategies = BannerStrategyManager.getStrategies();
                // The banner strategy array is checked for null and empty before each per-type
                // strategy is destroyed.
                if (strategies != null && strategies.size() > 0) {
                    for (int i = 0; i < strategies.size(); i++) {
                        strategies.valueAt(i).destroy();
                    }
                }
                AdStrategyManager.getStrategy().destroy();
                NativeStrategyManager.getStrategy().destroy();
                RewardedStrategyManager.getStrategy().destroy();
                StrategyManager.getStrategy().destroy();
                NativeOrBannerStrategyManager.getStrategy().destroy();
                AdLog.isDebugEnabled();
                AdReportHelper.release();
            }
        }
    }

    /**
     * Registers platforms into the shared singleton, so every builder writes to the same instance.
     */
    public static class AdManagerBuilder {
        private final AdManager adManager = AdManager.getInstance();

        public AdManagerBuilder addAd(@NonNull AdPlatform ad) {
            int type = ad.getPlatformId();
            // The first platform registered for an id wins; later ones with the same id are
            // ignored.
            if (this.adManager.ads.get(type) == null) {
                this.adManager.ads.put(type, ad);
            }
            return this;
        }

        public AdManager build() {
            return this.adManager;
        }
    }
}
