/*
 * Loads and shows InMobi banners for the shared ad layer, either by creating and loading a fresh
 * banner from an ad unit id or by taking over a banner already fetched during bidding. Both load
 * paths post their work to the main looper, size the banner from the requested type, and attach a
 * listener that stores the SDK's meta info and forwards load, fail, click and close events to the
 * base class. showAd later places the banner in a container and, when meta info was stored,
 * reports its bid and paid data. destroy clears pending posts and destroys the current banner.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsBanner;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import ads.sdk.context.AppContextHolder;
import com.fenrovio.android.multi.admanager.AdTaskRunner;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import app.model.AdPaid;
import app.ad.report.AdReportHelper;
import ad.util.CommonUtils;

import java.util.Map;

public class InMobiBannerAd extends AdsBanner<InMobiBanner> {
    /**
     * Shared with InMobiBannerListener so that both listener paths log under the same tag.
     */
    static final String logTag = "l";
    /**
     * Every banner creation and configuration runs through this handler, which lets destroy drop
     * any load that is still queued.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by whichever listener sees a load succeed and read by showAd; while it is null,
     * showAd reports the show but no bid or paid info.
     */
    AdMetaInfo metaInfo;
    /**
     * Set only on the bid path; the anonymous listener used by loadWithParams is not kept here.
     */
    private BannerAdEventListener listener;
    private InMobiBanner banner;

    public InMobiBannerAd(AdEventListener adEventListener) {
        super(adEventListener);
    }

    // Banner type 1001 is 320x50, anything else 300x250; sizes are in dp.
    private void applySize(Context context, int bannerType, InMobiBanner inMobiBanner) {
        int[] targetSize;
        if (bannerType == 1001) {
            targetSize = new int[] { 320, 50 };
        } else {
            targetSize = new int[] { 300, 250 };
        }
        int width = targetSize[0];
        int height = targetSize[1];
        // For a 320x50 banner on a screen with density 2.75 this gives 880 by 137.5, which
        // Math.round turns into 880 by 138 pixels.
        width = Math.round(width * context.getResources().getDisplayMetrics().density);
        height = Math.round(height * context.getResources().getDisplayMetrics().density);
        inMobiBanner.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    @Override
    public void destroy() {
        // Removing queued runnables first stops a load posted just before destroy from creating
        // and loading a new banner afterwards.
        mainHandler.removeCallbacksAndMessages(null);
        if (banner != null) {
            banner.destroy();
        }
        this.listener = null;
    }
    @Override
    public void loadWithParams(String adUnitId, final int adSize, Map<String, Object> adExtra) {
        // The banner is an Android view that gets layout params and is later added to a ViewGroup,
        // so it is built and configured on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = AppContextHolder.getInstance().getContext();
                // Each call replaces the current banner reference without destroying the previous
                // one.
                InMobiBannerAd.this.banner = new InMobiBanner(context, CommonUtils.parseLongSafe(adUnitId));
                InMobiBannerAd bannerAd = InMobiBannerAd.this;
                bannerAd.applySize(context, adSize, bannerAd.banner);
                InMobiBannerAd.this.banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
                // This listener repeats the event handling of InMobiBannerListener; a change to
                // one path usually needs the same change in the other.
                InMobiBannerAd.this.banner.setListener(new BannerAdEventListener() {
                    @Override
                    public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
                        AdLog.debug2(InMobiBannerAd.logTag, "onRewardsUnlocked");
                    }

                    @Override
                    public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
                        AdLog.debug2(InMobiBannerAd.logTag, "onUserLeftApplication");
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull Object obj, @NonNull AdMetaInfo adMetaInfo) {
                        InMobiBanner inMobiBanner = (InMobiBanner) obj;
                        AdLog.debug2(InMobiBannerAd.logTag, "onAdLoadSucceeded with bid " + adMetaInfo.getBid());
                        // Meta info is stored before reportLoaded so that a show triggered by the
                        // loaded event can already report bid and paid data.
                        InMobiBannerAd.this.metaInfo = adMetaInfo;
                        InMobiBannerAd.this.reportLoaded();
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull Object obj, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        StringBuilder append;
                        InMobiBanner inMobiBanner = (InMobiBanner) obj;
                        String str = InMobiBannerAd.logTag;
                        append = new StringBuilder().append("Banner ad failed to load with error: ");
                        AdLog.debug2(str, append.append(inMobiAdRequestStatus.getMessage()).toString());
                        // The second code is the ordinal of the SDK status enum, so its value
                        // follows the declaration order of that enum.
                        InMobiBannerAd.this.reportLoadFail(-1001, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
                        AdLog.debug2(InMobiBannerAd.logTag, "onAdDisplayed");
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                        AdLog.debug2(InMobiBannerAd.logTag, "onAdDismissed");
                        InMobiBannerAd.this.reportClose();
                    }

                    @Override
                    public void onAdClicked(@NonNull Object obj, @NonNull Map map) {
                        InMobiBanner inMobiBanner = (InMobiBanner) obj;
                        AdLog.debug2(InMobiBannerAd.logTag, "onAdClicked");
                        InMobiBannerAd.this.reportClick();
                    }
                });
                // Load is called only after the listener is attached, so no load callback arrives
                // before it is set.
                InMobiBannerAd.this.banner.load();
            }
        });

    }

    @Override
    public void loadWithBid(String adUnitId, int bannerType, BidResult bidResult) {
        // A missing or wrongly typed extra fails at once on the calling thread, without posting to
        // the main looper.
        if (bidResult.getExtra("bidAd") == null || !(bidResult.getExtra("bidAd") instanceof InMobiBanner)) {
            reportLoadFail(-1012, -1, "inmobi load with bid error, load failed");
        } else {
            // Like loadWithParams, this path configures the banner on the main thread.
            mainHandler.post(() -> {
                Context context = AppContextHolder.getInstance().getContext();
                // Reuses the banner that BannerBidListener fetched and attached to the BidResult,
                // instead of building a new one from the ad unit id.
                banner = (InMobiBanner) bidResult.getExtra("bidAd");
                applySize(context, bannerType, banner);
                banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
                InMobiBannerListener bannerAdEventListener = new InMobiBannerListener(this);
                listener = bannerAdEventListener;
                banner.setListener(bannerAdEventListener);
                // Loads through the banner's preload manager, which BannerBidListener's fetch
                // callback was attached to, rather than calling banner.load().
                banner.getPreloadManager().load();
            });
        }
    }

    @Override
    public boolean showAd(ViewGroup viewGroup) {
        if (banner != null && viewGroup != null) {
            // Clearing the container first leaves the banner as its only child.
            viewGroup.removeAllViews();
            viewGroup.addView(banner);
            reportShow();
            if (metaInfo != null) {
                // The second argument is 1 here, while the interstitial listener passes 4 for the
                // same call.
                AdPaid createBidInfo = CommonUtils.createBidInfo(metaInfo, 1);
                reportBidInfo(createBidInfo);
                reportPaidInfo(createBidInfo);
            }
            return true;
        } else if (viewGroup != null) {
            // The first argument, 13, is the same value InMobiPlatform.getPlatformId returns; with
            // a null container the else branch below is taken first, so this message only covers a
            // null banner.
            AdReportHelper.report(13, 1, -2002, 0, logTag + " | banner = null");
            return false;
        } else {
            AdReportHelper.report(13, 1, -2002, 0,  logTag + " | container = null");
            return false;
        }
    }

    @Override
    public String getPlatformName() {
        return null;
    }
}
