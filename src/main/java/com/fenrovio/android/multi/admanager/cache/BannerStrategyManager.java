/*
 * Keeps one strategy per control type in a SparseArray, and every type shares a single static
 * mode. refresh reads the placement's ControllerData. A changed mode destroys and drops every
 * cached strategy; getOrCreate then builds a fresh one for the requested type and asks it for ads
 * with that type's cache count and binary config.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.util.SparseArray;

import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;

public class BannerStrategyManager {

    /**
     * Null until the first getOrCreate and again after releaseAll, so getStrategies can return
     * null.
     */
    private static volatile SparseArray<AdStrategy<CachedBannerLoader>> strategies;

    private static int strategyMode;

    public static SparseArray<AdStrategy<CachedBannerLoader>> getStrategies() {
        return strategies;
    }

    public static AdStrategy<CachedBannerLoader> getOrCreate(int controlType) {
        synchronized (BannerStrategyManager.class) {
            if (strategies == null) {
                strategies = new SparseArray<>();
            }
            AdStrategy strategy;
            if (strategies.get(controlType) == null) {
                // The mode picks the class for every type built from now on. WATERFALL yields
                // MixStrategy; any other value becomes MIX and yields CacheStrategy. Each gets its
                // control type stored in type.
                if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                    MixStrategy mixStrategy = new MixStrategy();
                    strategy = mixStrategy;
                    mixStrategy.type = controlType;
                } else {
                    strategyMode = ControllerData.STRATEGY_MODE_MIX;
                    CacheStrategy cacheStrategy = new CacheStrategy();
                    strategy = cacheStrategy;
                    cacheStrategy.type = controlType;
                }
                strategies.put(controlType, strategy);
            } else {
                strategy = strategies.get(controlType);
            }
            return strategy;
        }
    }

    public static void refresh(String placementId, int controlType) {
        synchronized (BannerStrategyManager.class) {
            ControllerData controllerData = AdCacheManager.getInstance()
                    .getControllerData(placementId);
            if (controllerData != null) {
                if (controllerData.getStrategyMode() != strategyMode) {
                    // releaseAll takes the same class lock, which a Java monitor lets this block
                    // re-enter. Afterwards the array is null, so getOrCreate below builds anew.
                    releaseAll();
                }
                strategyMode = controllerData.getStrategyMode();
            }
            getOrCreate(controlType).requestAds(placementId,
                    AdCacheManager.getInstance().getCacheCount(controlType),
                    AdCacheManager.getInstance().getCacheBinaryConfig(controlType));
        }

    }

    public static synchronized void releaseAll() {
        if (strategies != null) {
            if (strategies != null && strategies.size() > 0) {
                for (int i = 0; i < strategies.size(); i++) {
                    if (strategies.valueAt(i) != null) {
                        strategies.valueAt(i).destroy();
                    }
                }
            }
            strategies = null;
        }
    }
}
