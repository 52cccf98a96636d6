/*
 * Keeps one ImpressionLimiter per placement id for Type4 placements. It reports cache snapshots
 * and counts, and handles load requests. A load either hands back an available ad at once or
 * installs a new manager and starts it. Every access to the map synchronizes on the map.
 */
package com.fenrovio.android.multi.admanager.load;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.ad.report.AdReportHelper;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache.RewardedStrategyManager;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoadListener;
import com.fenrovio.android.multi.admanager.limit.ImpressionLimiter;
import com.fenrovio.android.multi.admanager.log.AdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告缓存（按广告位缓存广告管理对象）
 */
public class FeedAdCache {

    /**
     * Maps placement id to its ImpressionLimiter. The map is shared by all methods, and each one
     * locks on it.
     */
    private final Map<String, ImpressionLimiter> managers;


    public FeedAdCache() {
        managers = new HashMap<>();
    }

    /**
     * Entries without ad data are skipped. Available ads go to the first list, and loading ones to
     * the second.
     */
    public Pair<List<AdDataInfo>, List<AdDataInfo>> getAdDataLists() {
        synchronized (this.managers) {
            List<AdDataInfo> adDataInfos = new ArrayList<>(managers.size());
            List<AdDataInfo> pendingAdDataInfos = new ArrayList<>(managers.size());
            for (Map.Entry<String, ImpressionLimiter> entry : managers.entrySet()) {
                ImpressionLimiter limiter = entry.getValue();
                AdDataInfo adDataInfo = limiter.getAdData();
                if (adDataInfo != null) {
                    if (limiter.isAdAvailable()) {
                        adDataInfos.add(adDataInfo);
                    } else if (limiter.isReady()) {
                        pendingAdDataInfos.add(adDataInfo);
                    }
                }
            }
            return new Pair<>(adDataInfos, pendingAdDataInfos);
        }
    }

    /**
     * Available managers split into ready (the requested placement), current (the Type4 placement)
     * and other. Managers still loading count as pending. Example: requested available, two others
     * available and one loading gives current 0, ready 1, other 2, pending 1.
     */
    public CacheStats getStats(String placementId) {
        synchronized (this.managers) {
            int readyCount = 0;
            int currentCount = 0;
            int otherCount = 0;
            int pendingCount = 0;
            for (Map.Entry<String, ImpressionLimiter> entry : managers.entrySet()) {
                if (entry.getValue().isAdAvailable()) {
                    if (entry.getKey().equals(placementId)) {
                        readyCount++;
                    } else if (entry.getKey().equals(AdCacheManager.getInstance().getType4PlacementId())) {
                        currentCount++;
                    } else {
                        otherCount++;
                    }
                } else if (entry.getValue().isReady()) {
                    pendingCount++;
                }
            }
            return new CacheStats(currentCount, readyCount, otherCount, pendingCount);
        }
    }

    /**
     * The listener hears nothing when the request hits the Type4 cache placement, when the
     * rewarded strategy is loading, or when the Type4 placement is already mapped.
     */
    public void load(String placementId, @NonNull AdLoadListener listener) {
        try {
            if (TextUtils.isEmpty(placementId)) {
                listener.getStateListener().onAdLoadFailed(4, placementId);
                return;
            }

            // Requests for the Type4 cache placement are ignored, and so is any request while
            // RewardedStrategyManager's strategy is loading.
            if (placementId.equals(AdCacheManager.getInstance().getType4CachePlacementId())) {
                AdLog.isDebugEnabled();
                return;
            }

            if (RewardedStrategyManager.getStrategy().isLoading()) {
                AdLog.isDebugEnabled();
                return;
            }

            ImpressionLimiter manager;
            BaseAdInstance instance = null;
            synchronized (managers) {
                // 1. 当前广告缓存（只能加载一个，所以已存在则返回）
                if (placementId.equals(AdCacheManager.getInstance().getType4PlacementId()) && managers.containsKey(placementId)) {
                    AdLog.isDebugEnabled();
                    return;
                }

                // 2. 获取或创建 ImpressionLimiter
                manager = managers.get(placementId);
                // A manager that is present but holds no available ad, including one still
                // loading, is replaced below.
                if (manager != null && manager.isAdAvailable()) {
                    instance = manager.getAdView();
                }
                // 3. 获取或创建加载器
                if (manager == null || instance == null) {
                    manager = new ImpressionLimiter(placementId, listener.getStateListener());
                    // Overwrites any earlier manager for this placement. The listener passed to
                    // the constructor receives this load's events.
                    managers.put(placementId, manager);
                }
            }

            // 4. 已有可用广告，直接回调
            if (instance != null) {
                // The reused manager is rebound to this listener, so its later events reach the
                // current caller.
                manager.setListener(listener.getStateListener());
                listener.getStateListener().onAdLoaded(instance.getAdType(), placementId, manager.getAdData(),
                        instance);
                return;
            }

            // 5. 发起加载
            manager.start();
        } catch (Throwable e) {
            e.printStackTrace();
            // An exception is reported with code -3001, and the listener then receives a failure
            // for type 4.
            AdReportHelper.reportError(-3001, e,
                    placementId, 4, 0L, 0, null);
            listener.getStateListener().onAdLoadFailed(4, placementId);
        }
    }

}
