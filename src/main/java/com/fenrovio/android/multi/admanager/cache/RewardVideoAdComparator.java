/*
 * Orders CachedAppOpenLoader items by getWeightEcpm() descending and treats null as 0. Example:
 * for weights 1.5 and 1.5, the difference is 0, so Collections.sort keeps their insertion order.
 * Other types throw ClassCastException.
 */
package com.fenrovio.android.multi.admanager.cache;

import java.util.Comparator;

public final class RewardVideoAdComparator implements Comparator {

    public static final RewardVideoAdComparator INSTANCE = new RewardVideoAdComparator();

    private RewardVideoAdComparator() { }

    @Override
    public final int compare(Object o1, Object o2) {
        CachedAppOpenLoader c1 = (CachedAppOpenLoader) o1;
        CachedAppOpenLoader c2 = (CachedAppOpenLoader) o2;
        double d1 = c1 != null ? c1.getWeightEcpm() : 0;
        double d2 = c2 != null ? c2.getWeightEcpm() : 0;
        double result = d2 - d1;
        return result > 0 ? 1 : (result < 0 ? -1 : 0);
    }
}
