/*
 * Holds the single type-4 strategy and switches it like the other managers. WATERFALL builds
 * NativeStrategy; any other mode is normalised to MIX and builds WaterfallStrategy. refresh syncs
 * the mode from the placement's ControllerData, destroys a strategy of the old mode, then requests
 * ads with the type-4 cache count and binary config.
 */
package com.fenrovio.android.multi.admanager.cache;

import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;

public class RewardedStrategyManager {
    private static volatile AdStrategy strategy;
    /**
     * Holds the int default 0 until refresh copies a mode in, so the first build depends on
     * whether 0 equals STRATEGY_MODE_WATERFALL.
     */
    private static int strategyMode;

    public static AdStrategy getStrategy() {
        if (strategy == null) {
            synchronized (RewardedStrategyManager.class) {
                if (strategy == null) {
                    if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                        strategy = new NativeStrategy();
                    } else {
                        strategyMode = ControllerData.STRATEGY_MODE_MIX;
                        strategy = new WaterfallStrategy();
                    }
                }
            }
        }
        return strategy;
    }

    public static void refresh(String placementId) {
        synchronized (RewardedStrategyManager.class) {
            ControllerData controllerData = AdCacheManager.getInstance()
                    .getControllerData(placementId);
            if (controllerData != null) {
                if (controllerData.getStrategyMode() != strategyMode) {
                    if (strategy != null) {
                        strategy.destroy();
                        strategy = null;
                    }
                }
                strategyMode = controllerData.getStrategyMode();
            }

            getStrategy().requestAds(placementId,
                    AdCacheManager.getInstance().getType4CacheCount(),
                    AdCacheManager.getInstance().getType4BinaryConfig());
        }

    }

    /**
     * After release, the next getStrategy or refresh builds a new strategy for the last recorded
     * mode.
     */
    public static void release() {
        if (strategy != null) {
            strategy.destroy();
            strategy = null;
        }
    }
}
