package com.fenrovio.android.multi.bid.bean;

/** Body of the server-to-server bid answer (POST /v4/bidv1): {"data": {"results": [...]}}. */
public class BidResponse {
    private BidS2SDataResponse data;

    public BidS2SDataResponse getData() {
        return data;
    }
}
