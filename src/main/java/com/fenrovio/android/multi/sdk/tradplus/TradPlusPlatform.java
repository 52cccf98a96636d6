/*
 * Registers TradPlus as platform 22. doInit starts the SDK with the app id and signals the result
 * through the InitCallback. The class also holds the synchronized set of loaded ad ids that every
 * TradPlus wrapper checks before loading, adds to on load and removes from when an ad is used or
 * released.
 */
package com.fenrovio.android.multi.sdk.tradplus;

import androidx.annotation.NonNull;

import app.callback.InitCallback;
import app.callback.InitError;
import com.fenrovio.android.multi.ad.view.impl.AbstractAdPlatform;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.tradplus.ads.open.TradPlusSdk;

import ads.sdk.context.AppContextHolder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TradPlusPlatform extends AbstractAdPlatform {

    /**
     * App id passed to TradPlusSdk.initSdk.
     */
    private final String appId;

    public TradPlusPlatform(String appId) {
        this.appId = appId;
    }

    @Override
    public Class<? extends AdPlatformFactory> getShowClass() {
        return TradPlusAdPlatformFactory.class;
    }

    @Override
    protected void doInit(@NonNull final InitCallback callback) {
        try {
            // If the SDK is already initialised, the status is reported at once and no listener is
            // set.
            if (TradPlusSdk.getIsInit()) {
                callback.onStatusChanged(getPlatformId());
                return;
            }

            // The listener is set before initSdk is called. Only success calls onStatusChanged; a
            // failure reaches the callback only as a thrown exception.
            TradPlusSdk.setTradPlusInitListener(new TradPlusSdk.TradPlusInitListener() {
                @Override
                public void onInitSuccess() {
                    callback.onStatusChanged(getPlatformId());
                }

            });
            TradPlusSdk.initSdk(AppContextHolder.getInstance().getContext(), appId);

        } catch (Exception e) {
            // For example, an exception with the message "x" gives the error text "22 init
            // fail:x".
            callback.onResult(getPlatformId(), InitError.createWithMessage(getPlatformId() + " init fail:" + e.getMessage()));
        }
    }

    @Override
    public int getPlatformId() {
        return 22;
    }

    /**
     * 记录已经加载未释放的adId
     */
    private Set<String> loadedAdIds = Collections.synchronizedSet(new HashSet<String>());

    public void addLoadedAd(String adId) {
        loadedAdIds.add(adId);
    }

    public boolean isAdLoaded(String adId) {
        return loadedAdIds.contains(adId);
    }

    public void removeLoadedAd(String adId) {
        loadedAdIds.remove(adId);
    }

}
