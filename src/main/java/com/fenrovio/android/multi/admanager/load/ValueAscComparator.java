/*
 * Orders FullScreenAdRequest items by their ad view's load success time, ascending, so the oldest
 * loaded ad sorts first. A request without a view counts as 0.
 */
package com.fenrovio.android.multi.admanager.load;

import com.fenrovio.android.multi.admanager.limit.FullScreenAdRequest;
import com.fenrovio.android.multi.admanager.limit.LoadableAdRequest;

import java.util.Comparator;

class ValueAscComparator implements Comparator {
    ValueAscComparator(FullScreenAdManager manager) {
    }

    @Override
    public int compare(Object first, Object second) {
        LoadableAdRequest firstRequest = (FullScreenAdRequest) first;
        LoadableAdRequest secondRequest = (FullScreenAdRequest) second;
        long firstTime = firstRequest.getAdView() != null ? firstRequest.getAdView().getLoadSuccessTime() : 0L;
        long secondTime = secondRequest.getAdView() != null ? secondRequest.getAdView().getLoadSuccessTime() : 0L;
        long diff = firstTime - secondTime;
        // Returns only the sign of the long difference, because casting it to int could truncate a
        // large gap to a value of the wrong sign.
        return diff > 0L ? 1 : (diff < 0L ? -1 : 0);
    }
}
