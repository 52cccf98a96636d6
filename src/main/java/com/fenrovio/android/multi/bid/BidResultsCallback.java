/*
 * Merges the two kinds of bid results and calls onBids a single time. The setHasBidType methods
 * must run before any results arrive: a kind not yet flagged is not waited for, so the other
 * kind's answer alone could trigger delivery. Each result method stores its array and marks its
 * kind done under the lock, then deliverIfComplete decides whether both are in.
 */
package com.fenrovio.android.multi.bid;

import android.util.LongSparseArray;

/**
 * Collects the client-side (bidType 1) and server-side (bidType 2) bid results of one round and
 * hands them to onBids once, when every kind that was started has answered.
 */
public abstract class BidResultsCallback {
    /**
     * A false flag means that kind is never waited for.
     */
    private boolean hasBidType1;
    private boolean hasBidType2;
    private LongSparseArray<BidResult> type1Results;
    private LongSparseArray<BidResult> type2Results;
    private boolean type1Done;
    private boolean type2Done;
    /**
     * Set once on delivery; any results arriving afterwards are stored but never passed on.
     */
    private boolean delivered;

    public abstract void onBids(LongSparseArray<BidResult> results);

    public synchronized void setHasBidType1(boolean hasBidType1) {
        this.hasBidType1 = hasBidType1;
    }

    public synchronized void setHasBidType2(boolean hasBidType2) {
        this.hasBidType2 = hasBidType2;
    }

    public void onBidType1Results(LongSparseArray<BidResult> results) {
        synchronized (this) {
            type1Results = results;
            type1Done = true;
        }
        deliverIfComplete();
    }

    public void onBidType2Results(LongSparseArray<BidResult> results) {
        synchronized (this) {
            type2Results = results;
            type2Done = true;
        }
        deliverIfComplete();
    }

    private void deliverIfComplete() {
        LongSparseArray<BidResult> all;
        synchronized (this) {
            if (delivered || (hasBidType1 && !type1Done) || (hasBidType2 && !type2Done)) {
                return;
            }
            delivered = true;
            all = new LongSparseArray<>();
            putAll(all, type1Results);
            putAll(all, type2Results);
        }
        // Called outside the lock, on the thread of whichever result arrived last.
        onBids(all);
    }

    private static void putAll(LongSparseArray<BidResult> to, LongSparseArray<BidResult> from) {
        // A null source adds nothing. Type 2 results are merged second, so if instance 5 appears
        // in both arrays, the type 2 bid is the one kept.
        for (int i = 0; from != null && i < from.size(); i++) {
            to.put(from.keyAt(i), from.valueAt(i));
        }
    }
}
