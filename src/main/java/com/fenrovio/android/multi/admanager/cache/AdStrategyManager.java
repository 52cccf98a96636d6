/*
 * Keeps one process-wide strategy for the type-2 cache. It is built lazily as
 * WaterfallAdCacheManager when the recorded mode is waterfall and as MixAdCacheManager otherwise.
 * refreshStrategy reads the controller data for a request and destroys the current strategy when
 * the mode changed. It then asks the current or rebuilt strategy to request ads with the type-2
 * cache count and binary config. release destroys the strategy so the next getStrategy builds a
 * new one.
 */
package com.fenrovio.android.multi.admanager.cache;

import com.fenrovio.android.multi.ad.data.ControllerData;

public class AdStrategyManager {
    private static volatile AdStrategy strategy;
    /**
     * Mode of the strategy last built or last read from controller data. Building a strategy
     * rewrites any non-waterfall value to MIX.
     */
    private static int strategyMode;

    public static AdStrategy getStrategy() {
        if (strategy == null) {
            synchronized (AdStrategyManager.class) {
                if (strategy == null) {
                    if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                        strategy = new WaterfallAdCacheManager();
                    } else {
                        strategyMode = ControllerData.STRATEGY_MODE_MIX;
                        strategy = new MixAdCacheManager();
                    }
                }
            }
        }

        return strategy;
    }

    /**
     * Null controller data keeps the current strategy and mode, but ads are still requested.
     * Suppose the controller gives a mode that is neither waterfall nor mix. The strategy is
     * rebuilt as mix and the mode reset to MIX, so the next refresh with that mode sees a mismatch
     * again.
     */
    public static void refreshStrategy(String requestId) {
        synchronized (AdStrategyManager.class) {
            ControllerData controllerData = com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getControllerData(requestId);
            if (controllerData != null) {
                if (controllerData.getStrategyMode() != strategyMode) {
                    if (strategy != null) {
                        strategy.destroy();
                        strategy = null;
                    }
                }
                strategyMode = controllerData.getStrategyMode();
            }

            getStrategy().requestAds(requestId, com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType2CacheCount(), com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType2BinaryConfig());
        }
    }

    /**
     * The next getStrategy after this rebuilds from the last recorded mode.
     */
    public static void release() {
        synchronized (AdStrategyManager.class) {
            if (strategy != null) {
                strategy.destroy();
                strategy = null;
            }
        }
    }
}
