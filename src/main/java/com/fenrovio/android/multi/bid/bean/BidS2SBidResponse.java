/*
 * Holds one server bid as Gson fills it from JSON: price, payload and three notice URLs, each read
 * from its lower-case key or a camel-case alternate (nurl or nUrl).
 */
package com.fenrovio.android.multi.bid.bean;

import com.google.gson.annotations.SerializedName;

/** A server bid: price, the payload the platform renders, and the win/billing/loss notice URLs. */
public class BidS2SBidResponse {
    /**
     * Stays 0.0 when the JSON has no price, since Gson leaves an unset primitive at its default.
     */
    private double price;
    private String payload;
    @SerializedName(value = "nurl", alternate = {"nUrl"})
    private String nUrl;
    @SerializedName(value = "burl", alternate = {"bUrl"})
    private String bUrl;
    @SerializedName(value = "lurl", alternate = {"lUrl"})
    private String lUrl;

    public double getPrice() {
        return price;
    }

    public String getPayload() {
        return payload;
    }

    public String getnUrl() {
        return nUrl;
    }

    public String getbUrl() {
        return bUrl;
    }

    public String getlUrl() {
        return lUrl;
    }
}
