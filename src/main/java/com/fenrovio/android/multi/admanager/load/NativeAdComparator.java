/*
 * Orders ViewAdRequests ascending by their ad view's load success time, treating a missing view as
 * time 0, so view-less and earliest-loaded requests sort first.
 */
package com.fenrovio.android.multi.admanager.load;

import com.fenrovio.android.multi.admanager.limit.ViewAdRequest;

import java.util.Comparator;

class NativeAdComparator implements Comparator {
    NativeAdComparator(NativeManager manager) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        ViewAdRequest lhs2 = (ViewAdRequest) lhs;
        ViewAdRequest rhs2 = (ViewAdRequest) rhs;
        long l = lhs2.getAdView() != null ? lhs2.getAdView().getLoadSuccessTime() : 0;
        long r = rhs2.getAdView() != null ? rhs2.getAdView().getLoadSuccessTime() : 0;
        // Only the sign of the difference is returned; for example, times 500 and 200 give 1.
        l = l - r;
        if (l > 0) {
            return 1;
        } else if (l < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
