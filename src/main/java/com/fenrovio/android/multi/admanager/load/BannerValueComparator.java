package com.fenrovio.android.multi.admanager.load;

import com.fenrovio.android.multi.admanager.limit.BannerAdRequest;
import com.fenrovio.android.multi.admanager.limit.LoadableAdRequest;

import java.util.Comparator;

/**
 * Orders BannerAdRequest items by load success time, ascending, so the oldest ad comes first. A
 * request without an ad view counts as time 0 and sorts first.
 */
class BannerValueComparator implements Comparator {
    BannerValueComparator(BannerAdManager manager) {
    }

    @Override
    public int compare(Object first, Object second) {
        LoadableAdRequest firstRequest = (BannerAdRequest) first;
        LoadableAdRequest secondRequest = (BannerAdRequest) second;
        long firstTime = firstRequest.getAdView() != null ? firstRequest.getAdView().getLoadSuccessTime() : 0L;
        long secondTime = secondRequest.getAdView() != null ? secondRequest.getAdView().getLoadSuccessTime() : 0L;
        long diff = firstTime - secondTime;
        return diff > 0L ? 1 : (diff < 0L ? -1 : 0);
    }
}
