/*
 * Keeps one lazily built strategy in static state and rebuilds it when a placement's
 * ControllerData reports another strategy mode. refresh runs under the class lock: it syncs the
 * mode, destroys a strategy of the old mode, then asks the current one for ads with the type-5
 * cache count and binary config. After release, the next call builds a new strategy.
 */
package com.fenrovio.android.multi.admanager.cache;

import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;

/**
 * Holds one strategy for the type-5 format. Its mode is switched the same way as in
 * NativeStrategyManager.
 */
public class AppOpenStrategyManager {

    /**
     * volatile so the unlocked null check in getStrategy sees a fully published instance.
     */
    private static volatile AdStrategy strategy;
    /**
     * Holds the int default 0 until refresh copies a mode in.
     */
    private static int strategyMode;

    /**
     * WATERFALL builds RewardVideoStrategy. Any other value is normalised to MIX and builds
     * AppOpenMixStrategy.
     */
    public static AdStrategy getStrategy() {
        if (strategy == null) {
            synchronized (AppOpenStrategyManager.class) {
                if (strategy == null) {
                    if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                        strategy = new RewardVideoStrategy();
                    } else {
                        strategyMode = ControllerData.STRATEGY_MODE_MIX;
                        strategy = new AppOpenMixStrategy();
                    }
                }
            }
        }
        return strategy;
    }

    public static void refresh(String placementId) {
        synchronized (AppOpenStrategyManager.class) {
            ControllerData controllerData = AdCacheManager.getInstance().getControllerData(placementId);
            if (controllerData != null) {
                // Destroying and nulling here makes the getStrategy call below build the type that
                // matches the new mode. A null ControllerData keeps both the mode and the
                // strategy.
                if (controllerData.getStrategyMode() != strategyMode) {
                    if (strategy != null) {
                        strategy.destroy();
                        strategy = null;
                    }
                }
                strategyMode = controllerData.getStrategyMode();
            }
            getStrategy().requestAds(placementId,
                    AdCacheManager.getInstance().getType5CacheCount(),
                    AdCacheManager.getInstance().getType5BinaryConfig());
        }

    }

    public static void release() {
        if (strategy != null) {
            strategy.destroy();
            strategy = null;
        }
    }
}
