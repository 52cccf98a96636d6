/*
 * Orders CachedBannerLoader items by getWeightEcpm() descending and treats null as 0. Example: for
 * weights 2.5 and 1.0, 1.0 - 2.5 is negative, so the 2.5 item sorts first. Any other type throws
 * ClassCastException.
 */
package com.fenrovio.android.multi.admanager.cache;

import java.util.Comparator;

public final class BannerAdComparator implements Comparator {

    public static final BannerAdComparator INSTANCE = new BannerAdComparator();

    private BannerAdComparator() { }

    @Override
    public final int compare(Object o1, Object o2) {
        CachedBannerLoader c1 = (CachedBannerLoader) o1;
        CachedBannerLoader c2 = (CachedBannerLoader) o2;
        double d1 = c1 != null ? c1.getWeightEcpm() : 0;
        double d2 = c2 != null ? c2.getWeightEcpm() : 0;
        double result = d2 - d1;
        return result > 0 ? 1 : (result < 0 ? -1 : 0);
    }
}
