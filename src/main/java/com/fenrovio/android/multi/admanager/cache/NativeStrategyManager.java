/*
 * Holds the single type-3 strategy and rebuilds it when a placement's ControllerData reports a new
 * mode. WATERFALL gives WaterfallAdStrategy; any other value is normalised to MIX and gives
 * MixAdStrategy. refresh syncs the mode under the class lock, then requests ads with the type-3
 * cache count and binary config.
 */
package com.fenrovio.android.multi.admanager.cache;

import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;

public class NativeStrategyManager {
    /**
     * volatile for the unlocked first check in getStrategy.
     */
    private static volatile AdStrategy strategy;
    private static int strategyMode;

    public static AdStrategy getStrategy() {
        if (strategy == null) {
            synchronized (NativeStrategyManager.class) {
                if (strategy == null) {
                    // Both classes are constructed directly here, not through their getInstance
                    // singletons.
                    if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                        strategy = new WaterfallAdStrategy();
                    } else {
                        strategyMode = ControllerData.STRATEGY_MODE_MIX;
                        strategy = new MixAdStrategy();
                    }
                }
            }
        }
        return strategy;
    }

    public static void refresh(String placementId) {
        synchronized (NativeStrategyManager.class) {
            ControllerData controllerData = AdCacheManager.getInstance()
                    .getControllerData(placementId);
            if (controllerData != null) {
                // A null ControllerData skips both the teardown and the mode update, so the
                // existing strategy serves the request.
                if (controllerData.getStrategyMode() != strategyMode) {
                    if (strategy != null) {
                        strategy.destroy();
                        strategy = null;
                    }
                }
                strategyMode = controllerData.getStrategyMode();
            }
            getStrategy().requestAds(placementId,
                    AdCacheManager.getInstance().getType3CacheCount(),
                    AdCacheManager.getInstance().getType3BinaryConfig());
        }

    }

    /**
     * static synchronized takes the same class lock as refresh, so release cannot interleave with
     * a refresh.
     */
    public static synchronized void release() {
        if (strategy != null) {
            strategy.destroy();
            strategy = null;
        }
    }
}
