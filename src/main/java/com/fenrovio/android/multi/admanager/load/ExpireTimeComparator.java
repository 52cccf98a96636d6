/*
 * Orders ViewShowLimiters by ascending load-success time of their view. A limiter with no view
 * counts as 0 and sorts first.
 */
package com.fenrovio.android.multi.admanager.load;

import com.fenrovio.android.multi.admanager.limit.ViewShowLimiter;

import java.util.Comparator;

class ExpireTimeComparator implements Comparator<ViewShowLimiter> {

    @Override
    public int compare(ViewShowLimiter o1, ViewShowLimiter o2) {
        long t1 = (o1.getAdView() != null) ? o1.getAdView().getLoadSuccessTime() : 0L;
        long t2 = (o2.getAdView() != null) ? o2.getAdView().getLoadSuccessTime() : 0L;
        return t1 - t2 > 0 ? 1 : (t1 - t2 == 0 ? 0 : -1);
    }

}
