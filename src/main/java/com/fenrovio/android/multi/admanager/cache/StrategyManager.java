/*
 * Holds a single process-wide AdStrategy chosen from the current strategy mode, and replaces it
 * when a scene's controller data switches modes. getStrategy builds the strategy lazily: waterfall
 * mode gets a NoCacheStrategy, and any other mode is normalized to mix and gets a HybridStrategy.
 * updateStrategy and reset destroy the current strategy so that the next getStrategy builds a
 * fresh one.
 */
package com.fenrovio.android.multi.admanager.cache;

import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;

/**
 * 广告策略管理
 */
public class StrategyManager {

    /**
     * Holds the int default of 0 until updateStrategy reads controller data or getStrategy
     * normalizes it.
     */
    private static int strategyMode;
    /**
     * volatile so that the unlocked null check in getStrategy sees a strategy published under the
     * lock.
     */
    private static volatile AdStrategy strategy;

    public static AdStrategy getStrategy() {
        if (strategy == null) {
            synchronized (StrategyManager.class) {
                // Checked again under the lock, so two racing callers build only one strategy.
                if (strategy != null) {
                    return strategy;
                }
                if (strategyMode == ControllerData.STRATEGY_MODE_WATERFALL) {
                    strategy = new NoCacheStrategy();
                } else {
                    // Any mode other than waterfall is rewritten to mix, so strategyMode matches
                    // the strategy that was built.
                    strategyMode = ControllerData.STRATEGY_MODE_MIX;
                    strategy = new HybridStrategy();
                }
            }
        }
        return strategy;
    }

    /**
     * If the scene has no controller data, the mode stays as it is and the current strategy is
     * reused. Ads are requested on every call, after any swap, using the type-6 cache count and
     * priority.
     */
    public static void updateStrategy(String scene) {
        synchronized (StrategyManager.class) {
            ControllerData data = AdCacheManager.getInstance().getControllerData(scene);
            if (data != null) {
                // Only a mode change destroys the current strategy; an unchanged mode keeps it and
                // its pool.
                if (data.getStrategyMode() != strategyMode) {
                    if (strategy != null) {
                        strategy.destroy();
                        strategy = null;
                    }
                }
                strategyMode = data.getStrategyMode();
            }
            getStrategy().requestAds(scene, AdCacheManager.getInstance().getType6CacheCount(), AdCacheManager.getInstance().getType6Priority());
        }
    }

    /**
     * strategyMode is left as it is, so the next getStrategy rebuilds the same kind of strategy.
     */
    public static void reset() {
        if (strategy != null) {
            strategy.destroy();
            strategy = null;
        }
    }

}
