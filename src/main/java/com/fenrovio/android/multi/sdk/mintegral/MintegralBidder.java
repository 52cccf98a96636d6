/*
 * Runs a Mintegral bid request for one ad and passes the outcome to the caller through
 * AdShowCallback. show chooses request parameters by ad type, registers a listener and starts the
 * bid. On success it wraps the price, currency and token in a BidResult. That result's BidListener
 * later sends the win or loss notice back through the same response object. SDK failures and
 * exceptions thrown while building or starting the request both reach callback.onShowError.
 * getShowName returns the buyer id from BidManager.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.AdShowCallback;
import com.fenrovio.android.multi.ad.view.show.AdShowHandler;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidListener;
import com.fenrovio.android.multi.bid.BidLoseReason;
import com.fenrovio.android.multi.bid.BidResult;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams;

import ad.util.DebugFlags;

public class MintegralBidder extends AdShowHandler {

    private final String tag = MintegralBidder.class.getSimpleName();

    @Override
    public void init(Context context) {

    }

    @Override
    public void show(final Context context, final String placementId, final AdDataInfo adData, final AdShowCallback callback) {
        adData.getAdId();
        AdLog.isDebugEnabled();
        try {
            BidManager adapter;
            // Ad type 1 asks for a 320x50 banner and type 8 for a 300x250 banner, with both sizes
            // passed through dpToPx. Type 5 uses splash parameters, and any other type gets a
            // request with only the unit id.
            if (adData.getAdType() == 1) {
                adapter = new BidManager(new BannerBidRequestParams(
                        "",
                        adData.getAdId(), DebugFlags.dpToPx(320.0f), DebugFlags.dpToPx(50)));
            } else if (adData.getAdType() == 8) {
                adapter = new BidManager(new BannerBidRequestParams(
                        "",
                        adData.getAdId(), DebugFlags.dpToPx(300.0f), DebugFlags.dpToPx(250)));
            } else if (adData.getAdType() == 5) {
                adapter = new BidManager(new SplashBidRequestParams("",
                        adData.getAdId(), true, 2, 30, 30));
            } else {
                adapter = new BidManager("", adData.getAdId());
            }
            adapter.setBidListener(new BidListennning() {
                @Override
                public void onFailed(String msg) {
                    adData.getAdId();
                    AdLog.isDebugEnabled();
                    if (callback != null) {
                        callback.onShowError(msg);
                    }
                }

                @Override
                public void onSuccessed(final BidResponsed responsed) {
                    adData.getAdId();
                    AdLog.isDebugEnabled();
                    // A null response ends the callback quietly, so the caller gets neither a
                    // result nor an error.
                    if (responsed == null) {
                        return;
                    }

                    // A missing or unparsable price string leaves price at 0, and the bid still
                    // reaches the caller at that price.
                    double price = 0;
                    try {
                        price = Double.parseDouble(responsed.getPrice());
                    } catch (Exception e) {
                        /*ignore*/
                    }

                    // The listener captures responsed and context, so the win or loss notice goes
                    // to this same response once the outcome is known.
                    BidResult bidResult = new BidResult(price, responsed.getCur(), responsed.getBidToken(), new BidListener() {
                        @Override
                        public void onWin(AdDataInfo adInfo, double p) {
                            adInfo.getAdId();
                            AdLog.isDebugEnabled();
                            responsed.sendWinNotice(context);
                        }

                        @Override
                        public void onLose(AdDataInfo adInfo, double p, BidLoseReason reason) {
                            adInfo.getAdId();
                            reason.name();
                            AdLog.isDebugEnabled();
                            BidLossCode code;
                            // Only LOST_TO_HIGHER_BIDDER and TIMEOUT have their own loss codes.
                            // Every other reason is sent as bidWinButNotShow.
                            if (reason == BidLoseReason.LOST_TO_HIGHER_BIDDER) {
                                code = BidLossCode.bidPriceNotHighest();
                            } else if (reason == BidLoseReason.TIMEOUT) {
                                code = BidLossCode.bidTimeOut();
                            } else {
                                code = BidLossCode.bidWinButNotShow();
                            }
                            responsed.sendLossNotice(context, code);
                        }
                    });

                    if (callback != null) {
                        callback.onBidFetched(bidResult);
                    }
                }
            });
            adapter.bid();
        } catch (Throwable e) {
            // Any Throwable from building the request or starting the bid becomes this one fixed
            // message.
            callback.onShowError("Mintegral bid failed");
        }

    }

    @Override
    public String getShowName(@NonNull Context context) {
        // Delegates to BidManager.getBuyerUid with the given context.
        return BidManager.getBuyerUid(context);
    }
}
