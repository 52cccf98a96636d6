package com.fenrovio.android.multi.bid.bean;

import com.google.gson.annotations.SerializedName;

/** One instance's result: its id (as sent in the request's "instance_id") and the bid data. */
public class BidS2SResultResponse {
    @SerializedName(value = "instance_id", alternate = {"instanceId"})
    private long instanceId;
    private BidS2SResultDataResponse data;

    public long getInstanceId() {
        return instanceId;
    }

    public BidS2SResultDataResponse getData() {
        return data;
    }
}
