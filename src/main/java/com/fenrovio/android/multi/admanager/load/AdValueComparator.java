/*
 * Orders ActivityAdRequest items by the load success time of their ad view, ascending, so the
 * oldest ad sorts first. A request without a view counts as 0 and comes ahead.
 */
package com.fenrovio.android.multi.admanager.load;

import com.fenrovio.android.multi.admanager.limit.ActivityAdRequest;
import com.fenrovio.android.multi.admanager.limit.LoadableAdRequest;

import java.util.Comparator;

class AdValueComparator implements Comparator {

    AdValueComparator(InterstitialManager interstitialManager) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        LoadableAdRequest m1 = (ActivityAdRequest) o1;
        LoadableAdRequest m2 = (ActivityAdRequest) o2;
        long t1 = m1.getAdView() != null ? m1.getAdView().getLoadSuccessTime() : 0;
        long t2 = m2.getAdView() != null ? m2.getAdView().getLoadSuccessTime() : 0;
        long diff = t1 - t2;
        // Returns the sign of the difference rather than casting it, since narrowing a large long
        // gap to int could flip its sign.
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }
}
