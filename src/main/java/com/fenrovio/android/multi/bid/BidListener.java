/*
 * Notified with the winning eCPM when a bid wins or loses, and with a reason when it loses.
 */
package com.fenrovio.android.multi.bid;

import com.fenrovio.android.multi.ad.data.AdDataInfo;

public interface BidListener {
    void onWin(AdDataInfo adData, double winEcpm);
    void onLose(AdDataInfo adData, double winEcpm, BidLoseReason reason);
}
