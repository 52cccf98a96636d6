package com.fenrovio.android.multi.bid;

/** Why a bid lost, told to the bidder's loss notice. */
public enum BidLoseReason {
    LOST_TO_HIGHER_BIDDER,
    TIMEOUT,
    BID_WIN_NOT_SHOW,
    AD_LOAD_FAIL
}
