/*
 * Supplies one shared, stateless comparator that puts CachedNativeLoader entries in descending
 * weighted-eCPM order and treats null entries as 0.0.
 */
package com.fenrovio.android.multi.admanager.cache;

import java.util.Comparator;

/**
 * Same descending weighted-eCPM order as AdPriceComparator, but it casts to
 * CachedNativeLoader. Passing any other type throws ClassCastException.
 */
public final class CachedNativeLoaderComparator implements Comparator {
    public static final CachedNativeLoaderComparator INSTANCE = new CachedNativeLoaderComparator();

    private CachedNativeLoaderComparator() {
    }

    public final int compare(Object first, Object second) {
        CachedNativeLoader firstAd = (CachedNativeLoader) first;
        CachedNativeLoader secondAd = (CachedNativeLoader) second;
        double secondEcpm = 0.0D;
        double firstEcpm = firstAd != null ? firstAd.getWeightEcpm() : 0.0D;
        if (secondAd != null) {
            secondEcpm = secondAd.getWeightEcpm();
        }

        // For example, first 3.0 and second 1.0 give -2.0, so -1 is returned and first sorts
        // ahead. Equal values or a NaN difference give 0.
        double difference = secondEcpm - firstEcpm;
        return difference > 0.0D ? 1 : (difference < 0.0D ? -1 : 0);
    }
}
