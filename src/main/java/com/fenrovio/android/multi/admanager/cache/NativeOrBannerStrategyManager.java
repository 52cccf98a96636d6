/*
 * Keeps one process-wide strategy for the type-7 cache: FullScreenAdStrategy when the recorded
 * mode is waterfall, NativeOrBannerMixStrategy otherwise. refreshStrategy looks up the controller
 * data for a request and destroys the strategy when its mode differs from the recorded one. It
 * then records the new mode and requests ads with the type-7 cache count and binary config.
 */
package com.fenrovio.android.multi.admanager.cache;

import com.fenrovio.android.multi.ad.data.ControllerData;

public class NativeOrBannerStrategyManager {
    private static volatile AdStrategy strategy;
    private static int strategyMode;

    /**
     * Any mode other than waterfall builds NativeOrBannerMixStrategy and sets strategyMode to MIX. A
     * later refresh then compares against the mode actually built.
     */
    public static AdStrategy getStrategy() {
        if (strategy == null) {
            synchronized (NativeOrBannerStrategyManager.class) {
                if (strategy == null) {
                    if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                        strategy = new FullScreenAdStrategy();
                    } else {
                        strategyMode = ControllerData.STRATEGY_MODE_MIX;
                        strategy = new NativeOrBannerMixStrategy();
                    }
                }
            }
        }

        return strategy;
    }

    /**
     * With no controller data the current strategy is kept and ads are still requested. Nulling
     * the destroyed strategy lets getStrategy build a fresh instance for the new mode, still under
     * the same class lock.
     */
    public static void refreshStrategy(String requestId) {
        synchronized (NativeOrBannerStrategyManager.class) {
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

            getStrategy().requestAds(requestId, com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType7CacheCount(), com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType7BinaryConfig());
        }
    }

    /**
     * A static synchronized method locks the same class object as refreshStrategy, so release
     * cannot interleave with a refresh. The next getStrategy rebuilds from the last recorded mode.
     */
    public static synchronized void release() {
        if (strategy != null) {
            strategy.destroy();
            strategy = null;
        }
    }
}
