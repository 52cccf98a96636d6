/*
 * Wraps AdMob's native loading: loadWithParams posts the AdLoader build to the main thread, where
 * one AdMobNativeLoadCallback serves as the ad listener for failures, impressions and clicks, and,
 * through NativeAdLoadedListener, receives the arriving ads. showAd renders the stored nativeAd
 * into the given view, and destroy cancels queued loads and releases every held ad.
 */
package com.fenrovio.android.multi.sdk.admob;

import android.os.Handler;
import android.os.Looper;

import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.bid.BidResult;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ads.sdk.context.AppContextHolder;

/**
 * AdMob native ad. The first loaded ad is the one shown; further ads of the same load are kept in
 * extraNativeAds (each with its own id in uuids) until destroy.
 */
public class AdMobNativeAd extends NativeAdPlatform<NativeAd> {

    final String logTag = AdMobNativeAd.class.getSimpleName();
    NativeAd nativeAd;
    final List<NativeAd> extraNativeAds = new ArrayList<>();
    final List<UUID> uuids = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdMobNativeAd(ExtendedAdEventListener eventListener) {
        super(eventListener);
    }

    @Override
    public void loadWithParams(final String adId, Map<String, Object> params) {
        // Posted rather than run here so the loader is built and started on the main thread;
        // destroy removes this post if it has not run yet.
        handler.post(() -> {
            AdMobNativeLoadCallback callback = new AdMobNativeLoadCallback(this);
            new AdLoader.Builder(AppContextHolder.getInstance().getContext(), adId)
                    .forNativeAd(new NativeAdLoadedListener(callback))
                    .withAdListener(callback)
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        });
    }

    @Override
    public void loadWithBid(String adId, BidResult bidResult) {
        // AdMob takes part in no server or client bidding here
    }

    /** Called by NativeAdLoadedListener for each ad that arrives. */
    void notifyAdLoaded() {
        reportLoaded();
    }

    @Override
    public boolean showAd(NativeAdView nativeAdView) {
        // Returns false with -2002 when nothing has loaded yet or no view is given, instead of
        // rendering.
        if (nativeAd == null || nativeAdView == null) {
            reportError(-2002, 0, logTag + " | nativeAd = null");
            return false;
        }
        return new AdMobNativeAdRender(nativeAd).renderNativeAd(nativeAdView);
    }

    @Override
    public void destroy() {
        // Drops any load still queued on the handler, so a load posted before destroy does not
        // start afterwards.
        handler.removeCallbacksAndMessages(null);
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // The extra ads are destroyed as well, then both lists are emptied together.
        for (NativeAd ad : extraNativeAds) {
            ad.destroy();
        }
        extraNativeAds.clear();
        uuids.clear();
    }

    @Override
    public String getPlatformName() {
        // Null until an ad has loaded and carries response info.
        if (nativeAd == null || nativeAd.getResponseInfo() == null) {
            return null;
        }
        return nativeAd.getResponseInfo().getMediationAdapterClassName();
    }
}
