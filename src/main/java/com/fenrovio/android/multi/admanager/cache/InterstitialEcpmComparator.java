/*
 * Orders CachedInterstitialLoader items by getWeightEcpm() descending and treats null as 0.
 * Example: for weights 0.8 and 1.2, the result 0.4 is positive, so the 1.2 item comes first. Other
 * types throw ClassCastException.
 */
package com.fenrovio.android.multi.admanager.cache;

import java.util.Comparator;

public final class InterstitialEcpmComparator implements Comparator {

    public static final InterstitialEcpmComparator INSTANCE = new InterstitialEcpmComparator();

    private InterstitialEcpmComparator() { }

    @Override
    public final int compare(Object o1, Object o2) {
        CachedInterstitialLoader c1 = (CachedInterstitialLoader) o1;
        CachedInterstitialLoader c2 = (CachedInterstitialLoader) o2;
        double d1 = c1 != null ? c1.getWeightEcpm() : 0;
        double d2 = c2 != null ? c2.getWeightEcpm() : 0;
        double result = d2 - d1;
        return result > 0 ? 1 : (result < 0 ? -1 : 0);
    }
}
