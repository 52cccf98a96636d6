package com.fenrovio.android.multi.bid.bean;

/** The bid of one result with its currency. */
public class BidS2SResultDataResponse {
    private String cur;
    private BidS2SBidResponse bid;

    public String getCur() {
        return cur;
    }

    public BidS2SBidResponse getBid() {
        return bid;
    }
}
