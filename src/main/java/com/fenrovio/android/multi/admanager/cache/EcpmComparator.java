/*
 * Sorts ad loaders by weighted eCPM, highest first, and counts a null loader as 0.0.
 */
package com.fenrovio.android.multi.admanager.cache;

import java.util.Comparator;

class EcpmComparator implements Comparator<AdLoader<?>> {

        EcpmComparator(BaseMixCachePoolManager manager) {}

        @Override
        public int compare(AdLoader<?> o1, AdLoader<?> o2) {
            final double ecpm1 = o1 != null ? o1.getWeightEcpm() : 0.0;
            final double ecpm2 = o2 != null ? o2.getWeightEcpm() : 0.0;
            // Only the sign of ecpm2 - ecpm1 is returned, so 1.5 against 1.2 gives -1 instead of a
            // truncated 0, and o1 sorts first.
            final double diff = ecpm2 - ecpm1;
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }
