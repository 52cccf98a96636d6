/*
 * Holds one bidder for CandidateSelector. A bidder is either a cached manager, set through
 * setManager, or a loader, set through setData, together with its eCPM and the time used to break
 * ties.
 */
package com.fenrovio.android.multi.admanager.load;

import com.fenrovio.android.multi.admanager.cache.AdLoader;
import com.fenrovio.android.multi.admanager.limit.LoadableAdRequest;

public class BidCandidate<AdManager extends LoadableAdRequest, T extends AdLoader<?>> {

    private double ecpm;
    private long time;
    private AdManager manager;
    private T data;

    /**
     * Both default to -1. AdCache treats an eCPM of -1 as no usable bid.
     */
    public BidCandidate() {
        this.ecpm = -1.0;
        this.time = -1;
    }

    public AdManager getManager() {
        return manager;
    }

    public T getData() {
        return data;
    }

    public double getEcpm() {
        return ecpm;
    }

    public long getTime() {
        return time;
    }

    public void setManager(AdManager manager) {
        this.manager = manager;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
