package ads.sdk.core.app.tracking;

import android.util.SparseArray;

/** The eCPM of the last shown ad of each ad type. */
public final class ShowEcpmTracker {
    private static final SparseArray<Double> LAST_SHOW_ECPM = new SparseArray<>();

    private ShowEcpmTracker() {
    }

    public static synchronized void recordShow(int adType, double ecpm) {
        LAST_SHOW_ECPM.put(adType, ecpm);
    }
}
