/*
 * AdLoader for rewarded-interstitial style ads. The first constructor lets AdLoader call
 * createAdView, which builds a RewardedInterstitialAdShow wired to an AdLoaderCallback for this
 * loader. The second constructor wraps a view that already exists.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.RewardedInterstitialAdShow;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import java.util.UUID;

public class DefaultAdLoader extends AdLoader<BaseAdInstance> {

    public DefaultAdLoader(Context context, long loadId, String scene, String placementId, AdDataInfo adData, UUID requestId, AdLoaderStateListener callback) {
        super(loadId, scene, placementId, adData, requestId, callback);
        AdLog.isDebugEnabled();
    }

    @Override
    protected BaseAdInstance createAdView(AdDataInfo adData) {
        // Runs inside the super constructor, so this is a partly built loader at that point;
        // AdLoaderCallback's constructor only stores the reference.
        return new RewardedInterstitialAdShow(adData.getPlatformId(), adData.getAdId(), new AdLoaderCallback(this));
    }

    /**
     * Skips createAdView, so no AdLoaderCallback is created for this loader.
     */
    public DefaultAdLoader(long loadId, String scene, AdDataInfo adData, RewardedInterstitialAdShow adView) {
        super(loadId, scene, adData, adView);
    }

}
