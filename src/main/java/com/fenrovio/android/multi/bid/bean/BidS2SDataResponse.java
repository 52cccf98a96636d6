package com.fenrovio.android.multi.bid.bean;

import java.util.List;

/** The "data" of a bid answer: one result per bidding instance. */
public class BidS2SDataResponse {
    private List<BidS2SResultResponse> results;

    public List<BidS2SResultResponse> getResults() {
        return results;
    }
}
