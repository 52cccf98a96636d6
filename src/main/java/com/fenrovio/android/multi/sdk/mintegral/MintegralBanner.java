/*
 * Loads a Mintegral banner view and places it into a caller's ViewGroup. Both load methods get the
 * application context and go through loadAd. loadAd creates a new MBBannerView, maps the requested
 * size type, sets a refresh time of 10 and allows a close button. It then attaches a listener that
 * turns SDK events into report calls and loads either normally or from the bid token. showAd adds
 * the last loaded view, with a height taken from the stored size. bannerView and bannerSize are
 * replaced on each load.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsBanner;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ads.sdk.context.AppContextHolder;
import app.ad.report.AdReportHelper;
import ad.util.DebugFlags;
import outlined.base.app.util.ContextProvider;

import java.util.Map;

public class MintegralBanner extends AdsBanner<MBBannerView> {

    private static final String TAG = "h";

    /**
     * Both are set together in loadAd. showAd reads the height from bannerSize, so the view and
     * the size come from the same load.
     */
    private MBBannerView bannerView;
    private BannerSize bannerSize;

    public MintegralBanner(
            AdEventListener listener) {
        super(listener);
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public void destroy() {
        // Releases the last loaded view, if there is one.
        if (bannerView != null) {
            bannerView.release();
        }
    }

    @Override
    public void loadWithParams(final String adUnitId, int bannerAdSizeType, Map<String, Object> extraParams) {
        AdLog.isDebugEnabled();
        Context context = AppContextHolder.getInstance().getContext();
        // An empty token makes loadAd call load rather than loadFromBid.
        loadAd(context, adUnitId, bannerAdSizeType, "");
    }

    @Override
    public void loadWithBid(final String adUnitId, final int bannerAdSizeType, BidResult bidResult) {
        bidResult.getMessage();
        AdLog.isDebugEnabled();
        Context context = AppContextHolder.getInstance().getContext();
        // The bid response message is the token. If it is empty, loadAd falls back to a plain
        // load.
        loadAd(context, adUnitId, bannerAdSizeType, bidResult.getMessage());
    }

    private void loadAd(Context context, final String adUnitId, int bannerAdSizeType, String bidToken) {
        bannerView = new MBBannerView(context);
        int mbSizeType;
        // For example, bannerAdSizeType 1001 gives BannerSize(4, 320, 50), and showAd later uses
        // 50 as the height.
        int width = 1294;
        int height = 720;

        // Maps the caller's size type to the SDK size type: 1002 becomes 2 (300x250), 1001 becomes
        // 4 (320x50), and any other value becomes 5, with width 1294 and height 720.
        if (bannerAdSizeType == 1002) {
            mbSizeType = 2;
            width = 300;
            height = 250;
        } else if (bannerAdSizeType == 1001) {
            mbSizeType = 4;
            width = 320;
            height = 50;
        } else {
            mbSizeType = 5;
        }
        bannerSize = new BannerSize(mbSizeType, width, height);

        bannerView.init(bannerSize, "", adUnitId);

        //set bannerView refresh time
        bannerView.setRefreshTime(10);

        //allow the close button
        bannerView.setAllowShowCloseBtn(true);

        // The listener is an anonymous class, so its report calls go to this banner. The
        // close-full-screen, leave-app and show-full-screen events are only logged.
        bannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
                AdLog.debug2(TAG,"closeFullScreen: " + mBridgeIds.toString());
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                AdLog.debug2(TAG,"onAdClick: " + mBridgeIds.toString());
                reportClick();
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                AdLog.debug2(TAG,"onCloseBanner: " + mBridgeIds.toString());
                reportClose();
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
                AdLog.debug2(TAG,"onLeaveApp: " + mBridgeIds.toString());
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String reason) {
                AdLog.debug2(TAG, "onLoadFailed: " + reason + "  " + mBridgeIds.toString());
                // Load failures use code -1001 and -1, the same pair that the interstitial and
                // splash listeners use.
                reportLoadFail(-1001, -1, reason);
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                AdLog.debug2(TAG,
                        "onLoadSuccessed: " + mBridgeIds.toString());
                reportLoaded();
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                AdLog.debug2(TAG,
                        "onLogImpression: " + mBridgeIds.toString());
                // An impression triggers both reportShow and reportPaid, in that order.
                reportShow();
                reportPaid();
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
                AdLog.debug2(TAG,
                        "showFullScreen: " + mBridgeIds.toString());
            }
        });

        //load ad, from the bid token when there is one
        if (TextUtils.isEmpty(bidToken)) {
            bannerView.load();
        } else {
            bannerView.loadFromBid(bidToken);
        }
    }

    @Override
    public boolean showAd(ViewGroup adShowPoint) {
        if (bannerView != null) {
            // Removes any earlier content, including this banner from an earlier showAd into the
            // same view, so that addView is not given a child that already has a parent.
            adShowPoint.removeAllViews();
            // The height comes from the stored BannerSize (250 or 50 dp for the two banner types).
            // The width wraps the content.
            int dpHeight = DebugFlags.dpToPx(bannerSize.getHeight());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpHeight);
            adShowPoint.addView(bannerView,params);
            return true;
        } else {
            // With no loaded view, this reports platform 14, type 1 and code -2002, then returns
            // false.
            AdReportHelper.report(
                    14,
                    1,
                    -2002,
                    0,
                    ContextProvider.appendToString(new StringBuilder(), TAG, " | mbBannerView = null"));
        }
        return false;
    }
}
