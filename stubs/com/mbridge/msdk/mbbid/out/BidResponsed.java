// Stand-in for the Mintegral SDK (com.mbridge.msdk): no network; ads load at once as blank placeholders.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

/** The stand-in's bid: price 0 in USD. */
public class BidResponsed {
    private final String token;

    BidResponsed(String token) {
        this.token = token;
    }

    public String getPrice() {
        return "0";
    }

    public String getCur() {
        return "USD";
    }

    public String getBidToken() {
        return token;
    }

    public void sendWinNotice(Context context) {
    }

    public void sendLossNotice(Context context, BidLossCode code) {
    }
}
