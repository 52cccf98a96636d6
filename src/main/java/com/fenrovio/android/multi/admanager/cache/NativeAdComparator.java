/*
 * Orders CachedRewardedLoader items by getWeightEcpm() descending and treats null as 0. Example:
 * for weights 5.0 and 2.0, 2.0 - 5.0 is negative, so the 5.0 item sorts first. Other types throw
 * ClassCastException.
 */
package com.fenrovio.android.multi.admanager.cache;

import java.util.Comparator;

public final class NativeAdComparator implements Comparator {

    public static final NativeAdComparator INSTANCE = new NativeAdComparator();

    private NativeAdComparator() { }

    @Override
    public final int compare(Object o1, Object o2) {
        CachedRewardedLoader c1 = (CachedRewardedLoader) o1;
        CachedRewardedLoader c2 = (CachedRewardedLoader) o2;

        double d1 = c1 != null ? c1.getWeightEcpm() : 0;
        double d2 = c2 != null ? c2.getWeightEcpm() : 0;
        double result = d2 - d1;
        return result > 0 ? 1 : (result < 0 ? -1 : 0);
    }
}
