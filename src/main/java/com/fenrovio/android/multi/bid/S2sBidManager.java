package com.fenrovio.android.multi.bid;

import android.util.LongSparseArray;

/** Server-side (bidType 2) bidding: a BidTask per round reports its results to an S2sBidCallback. */
public final class S2sBidManager {
    private static final S2sBidManager INSTANCE = new S2sBidManager();

    public interface S2sBidCallback {
        void onComplete(LongSparseArray<BidResult> bidResults);
    }

    private S2sBidManager() {
    }

    public static S2sBidManager getInstance() {
        return INSTANCE;
    }
}
