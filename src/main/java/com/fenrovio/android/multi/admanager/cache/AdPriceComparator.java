/*
 * Supplies one shared, stateless comparator that ranks CachedNativeOrBannerLoader entries by
 * getWeightEcpm.
 */
package com.fenrovio.android.multi.admanager.cache;

import java.util.Comparator;

/**
 * Orders CachedNativeOrBannerLoader items by weighted eCPM, highest first. Null entries count as 0.0.
 */
public final class AdPriceComparator implements Comparator {
    public static final AdPriceComparator INSTANCE = new AdPriceComparator();

    private AdPriceComparator() {
    }

    public final int compare(Object first, Object second) {
        CachedNativeOrBannerLoader firstAd = (CachedNativeOrBannerLoader) first;
        CachedNativeOrBannerLoader secondAd = (CachedNativeOrBannerLoader) second;
        double secondEcpm = 0.0D;
        double firstEcpm = firstAd != null ? firstAd.getWeightEcpm() : 0.0D;
        if (secondAd != null) {
            secondEcpm = secondAd.getWeightEcpm();
        }

        // The order comes from second minus first. For example, first 2.5 and second 4.0 give 1.5,
        // so 1 is returned and first sorts after second. A NaN difference fails both tests and
        // yields 0.
        double difference = secondEcpm - firstEcpm;
        return difference > 0.0D ? 1 : (difference < 0.0D ? -1 : 0);
    }
}
