/*
 * Loads a Pangle native ad for a placement. When the SDK reports a positive price, it registers
 * the ad as a bid on the framework's ad data so the auction can later call back a win or a loss.
 * The loaded ad is kept in a field that showAd hands to a new renderer, and destroy only drops
 * that reference. Load outcomes reach the framework through the base class's reportLoaded,
 * reportLoadFail and reportEcpm.
 */
package com.fenrovio.android.multi.sdk.pangle;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import app.ad.report.AdReportHelper;

import java.util.Map;

public class PangleNativeLoader extends NativeAdPlatform<PAGNativeAd> {

    /**
     * Set on every load callback, even to null. showAd reads it and destroy clears it.
     */
    private PAGNativeAd nativeAd;

    private final String logTag = PangleNativeLoader.class.getSimpleName();

    public PangleNativeLoader(ExtendedAdEventListener adEventListener) {
        super(adEventListener);
    }


    @Override
    public String getPlatformName() {
        // The platform name returned is null.
        return null;
    }

    @Override
    public void destroy() {
        nativeAd = null;
    }

    @Override
    public void loadWithParams(String placementId, Map<String, Object> map) {
        AdLog.debug2(logTag, "load : " + placementId);
        AdDataInfo adDataInfo = null;
        try {
            // The ad data travels in the params map under "arg_ad_data_info". A missing map or
            // entry leaves it null, and a wrong type is swallowed by the catch; in both cases bid
            // registration is skipped.
            adDataInfo = map != null ?
                    (AdDataInfo) map.get("arg_ad_data_info") : null;
        } catch (Exception ignore) {

        }
        // Copied into a final local so the anonymous listener can capture it.
        final AdDataInfo finalAdDataInfo = adDataInfo;
        PAGNativeAd.loadAd(placementId, new PAGNativeRequest(), new PAGNativeAdLoadListener() {

            @Override
            public void onAdLoaded(PAGNativeAd pagNativeAd) {

                if (pagNativeAd != null && pagNativeAd.getMediaExtraInfo() != null) {
                    Double ecpm = 0.0;
                    try {
                        // A price value that is not a Double throws ClassCastException, which
                        // leaves ecpm at 0.0. A missing key gives null, which is handled below.
                        ecpm = (Double) pagNativeAd.getMediaExtraInfo().get("price");
                    }catch (Exception ignore){

                    }
                    double price = ecpm != null ? ecpm : 0.0;
                    // Prices below 1e-10 count as zero: the unit is treated as non-bidding, only
                    // an error is logged, and no ecpm or bid is reported.
                    if (price < 0.0000000001) {
                        AdLog.error2("Pangle 原生 非Bidding广告单元 ===========================");
                    } else {
                        PangleNativeLoader.this.reportEcpm(price);
                        if (finalAdDataInfo != null) {
                            // For example, a price of 1.25 reports an ecpm of 1.25 and attaches a
                            // USD bid. That bid's callback forwards the win or loss to this same
                            // ad.
                            finalAdDataInfo.setBidInfo(new BidResult(price, "USD", "",
                                    new PangleNativeBidCallback(PangleNativeLoader.this, pagNativeAd)));
                        }
                    }
                } else {
                    AdLog.error2("Pangle 原生 非Bidding广告单元 ===========================");
                }

                nativeAd = pagNativeAd;
                // reportLoaded runs before the null check, so a null ad is first reported as
                // loaded and then as a failed load, in that order.
                reportLoaded();

                if (pagNativeAd == null) {
                    reportLoadFail(-1001, -1, "feedAdListener loaded success .but ad no fill ");
                    AdLog.debug2(logTag, "feedAdListener loaded success .but ad no fill ");
                }
            }

            @Override
            public void onError(int code, String message) {
                AdLog.debug2(logTag, "onNativeFail : " + code + " : " + message);

                reportLoadFail(-1001, code, message);
            }
        });
    }


    @Override
    public void loadWithBid(String adPlacementKey, BidResult bidResult) {
        // The bid result is ignored and the load runs without a params map, so no bid info is
        // attached on this path.
        loadWithParams(adPlacementKey, null);
    }


    @Override
    public boolean showAd(NativeAdView containerView) {
        // Needs both a context on the container and a loaded ad. Otherwise it reports an error
        // event naming which one was missing and returns false. A null containerView would throw
        // instead.
        if (containerView.getContext() != null && nativeAd != null) {
            PangleNativeRenderer renderer = new PangleNativeRenderer(nativeAd, PangleNativeLoader.this);
            // A new renderer is built on each call, and its success flag becomes the result.
            return renderer.render(containerView);
        } else {
            String errorInfo = containerView.getContext() == null ?
                    logTag + " | containerView.getContext() = null" :
                    logTag + " | mNativeAd = null";
            AdReportHelper.reportEvent(6, 3, -2002, 0,
                    errorInfo);
        }
        return false;
    }


}
