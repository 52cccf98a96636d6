/*
 * Gives AdLoader a rewarded ad view, either built from the ad data or passed in ready-made; unlike
 * the other loaders here, it adds no show method.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.RewardedAdShow;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import java.util.UUID;

/**
 * Loader whose ad view is a RewardedAdShow. Results are delivered through AdLoaderCallback.
 */
public class CachedRewardedLoader extends AdLoader<BaseAdInstance> {
    public CachedRewardedLoader(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, UUID requestId, AdLoaderStateListener listener) {
        // Only this constructor takes a requestId and a state listener; the wrapping constructor
        // below passes neither to the base class.
        super(time, placementId, pageScene, adDataInfo, requestId, listener);
        AdLog.isDebugEnabled();
    }

    /**
     * Wraps an existing RewardedAdShow instead of calling createAdView.
     */
    public CachedRewardedLoader(long time, String placementId, AdDataInfo adDataInfo, RewardedAdShow rewardedAdShow) {
        super(time, placementId, adDataInfo, rewardedAdShow);
    }

    @Override
    protected BaseAdInstance createAdView(AdDataInfo adDataInfo) {
        // Both ids are read from adDataInfo, so it must be non-null here, or a
        // NullPointerException is thrown before any view is built.
        return new RewardedAdShow(adDataInfo.getPlatformId(), adDataInfo.getAdId(), new AdLoaderCallback(this));
    }
}
