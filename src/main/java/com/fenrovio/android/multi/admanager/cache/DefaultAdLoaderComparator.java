/*
 * Orders DefaultAdLoader items by getWeightEcpm() descending and treats null as 0. Example: for
 * weights 3.0 and 4.0, 4.0 - 3.0 is positive, so the 4.0 item sorts first. Other types throw
 * ClassCastException.
 */
package com.fenrovio.android.multi.admanager.cache;

import java.util.Comparator;

public final class DefaultAdLoaderComparator implements Comparator {

    public static final DefaultAdLoaderComparator INSTANCE = new DefaultAdLoaderComparator();

    private DefaultAdLoaderComparator() { }

    @Override
    public final int compare(Object o1, Object o2) {
        DefaultAdLoader c1 = (DefaultAdLoader) o1;
        DefaultAdLoader c2 = (DefaultAdLoader) o2;
        double d1 = c1 != null ? c1.getWeightEcpm() : 0;
        double d2 = c2 != null ? c2.getWeightEcpm() : 0;
        double result = d2 - d1;
        return result > 0 ? 1 : (result < 0 ? -1 : 0);
    }
}
