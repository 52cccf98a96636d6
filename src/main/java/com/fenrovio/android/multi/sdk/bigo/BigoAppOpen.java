/*
 * Loads and shows a Bigo splash ad for the app-open slot. loadWithParams requests the ad, using a
 * logo and a name that the constructor takes from the platform object. It records a bid price when
 * one is given and stores the loaded SplashAd. showAd attaches interaction callbacks, finds or
 * creates a container view and posts the display into it. Ad events go through the base class
 * report methods, and show failures go to AdReportHelper with the logTag prefix. destroy releases
 * the stored ad and clears it.
 */
package com.fenrovio.android.multi.sdk.bigo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.ad.view.impl.AdsAppOpen;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import ads.sdk.core.AdManager;
import com.fenrovio.android.multi.admanager.AdTaskRunner;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import app.ad.report.AdReportHelper;

import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

/**
 * 开屏形式封装
 */
public class BigoAppOpen extends AdsAppOpen<SplashAd> {

    private static final String logTag = "e";
    private SplashAd splashAd;

    /**
     * Assigned by each showAd call that passes its checks, either to a new FrameLayout or to the
     * activity view named by the intent extra. hideContainer hides it later.
     */
    private ViewGroup adContainer;
    private String appName = "";
    private int appLogo;

    public BigoAppOpen(AdEventListener mAdEventListener) {
        super(mAdEventListener);
        // If the ad registered under 19 is not a BigoAdPlatform, appLogo stays 0 and appName stays
        // empty, and requests are built with those values.
        AdPlatform ad = AdManager.getInstance().getAd(19);
        if (ad instanceof BigoAdPlatform) {
            BigoAdPlatform platform = (BigoAdPlatform) ad;
            appLogo = platform.getPlatformId2();
            appName = platform.getSlotId();
        }
    }

    private void logError(final String msg) {
        String message = logTag + msg;
        AdReportHelper.report(19, 5, -2002, 0, message);
    }

    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd.destroy();
            // Nulling the field makes later showAd calls fail with a report, and it lets a show
            // task that is already posted skip the display.
            splashAd = null;
        }
    }

    @Override
    public void loadWithParams(int positionId, String adId, final Map<String, Object> params) {
        AdDataInfo data = null;
        // A missing map or key leaves data null. So does a value of another type, because the
        // ClassCastException is swallowed. In these cases the ad loads without bid info.
        try {
            if (params != null) {
                data = (AdDataInfo) params.get("arg_ad_data_info");
            }
        } catch (Exception e) {
        }
        final AdDataInfo dataInfo = data;
        final String slotId = adId;
        SplashAdRequest request = new SplashAdRequest.Builder()
                .withSlotId(slotId)
                .withAppLogo(appLogo)
                .withAppName(appName)
                .build();
        SplashAdLoader loader = new SplashAdLoader.Builder().withAdLoadListener(new AdLoadListener() {

            @Override
            public void onError(@NonNull AdError adError) {
                int errorCode = adError.getCode();
                AdLog.errorTagged(logTag, "failedToReceiveAd = errorCode:" + errorCode);
                reportLoadFail(-1001, errorCode, "failedToReceiveAd");
            }

            @Override
            public void onAdLoaded(@NonNull Ad ad) {
                SplashAd splashAd = (SplashAd) ad;

                // A missing bid, or a price under 1e-10 (including 0), counts as a non-bidding
                // unit: there is no ECPM report and no BidResult. A price of 1.25 instead calls
                // reportEcpm(1.25). When dataInfo exists, it also attaches a 1.25 USD BidResult
                // whose listener sends the win or loss to this SplashAd.
                if (splashAd != null && splashAd.getBid() != null) {
                    double price = splashAd.getBid().getPrice();
                    if (price < 0.0000000001) {
                        AdLog.error2("Bigo 开屏 非Bidding广告单元 ===========================");
                    } else {
                        reportEcpm(price);
                        if (dataInfo != null) {
                            BigoSplashBidListener bidListener = new BigoSplashBidListener(BigoAppOpen.this, splashAd);
                            BidResult bidResult = new BidResult(price, "USD", "",
                                    bidListener);
                            dataInfo.setBidInfo(bidResult);
                        }
                    }

                } else {
                    AdLog.error2("Bigo 开屏 非Bidding广告单元 ===========================");
                }

                // Stored on both paths and before reportLoaded, so a caller reacting to the load
                // can call showAd at once.
                BigoAppOpen.this.splashAd = splashAd;
                reportLoaded();
            }
        }).build();

        loader.loadAd(request);
    }

    @Override
    public boolean showAd(@Nullable final Activity activity) {
        if (activity == null) {
            logError("| activity == null");
            return false;
        }
        if (splashAd == null) {
            String message = logTag + " | BigoAppOpen = null";
            AdReportHelper.report(19, 5, -2002, 0, message);
            return false;
        }
        // Callbacks are set before the display is posted, so the first events of this show reach
        // them.
        splashAd.setAdInteractionListener(new SplashAdInteractionListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdError(@NonNull AdError adError) {
                AdReportHelper.report(19, 2,
                        -2002, adError.getCode(), logTag + " | " + adError.getMessage());
            }

            @Override
            public void onAdClicked() {
                reportClick();
            }

            // Closed, skipped and finished are handled the same way: the container is hidden and a
            // close is reported.
            @Override
            public void onAdClosed() {
                hideContainer(BigoAppOpen.this);
                reportClose();
            }

            @Override
            public void onAdSkipped() {
                hideContainer(BigoAppOpen.this);
                reportClose();
            }

            @Override
            public void onAdFinished() {
                hideContainer(BigoAppOpen.this);
                reportClose();
            }

            @Override
            public void onAdImpression() {
                // Show and paid are counted at the SDK impression, not when showAd returns.
                reportShow();
                reportPaid();
            }
        });

        Intent intent = activity.getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        // An empty or absent extra takes the default path, which builds a full-size container
        // under the first child of the content view. Any other value is treated as the resource-id
        // name of a container already in the activity layout.
        String containerId = intent.getStringExtra("mintegral_intent_key_splash_ad_container");
        if (TextUtils.isEmpty(containerId)) {
            View contentView = activity.findViewById(android.R.id.content);
            if (contentView == null) {
                logError("| contentView == null");
                return false;
            }
            // Throws ClassCastException if the content view is not a ViewGroup.
            ViewGroup contentGroup = (ViewGroup) contentView;
            if (contentGroup.getChildCount() <= 0) {
                logError("| getChildCount() <= 0");
                return false;
            }
            View rootChild = contentGroup.getChildAt(0);
            ViewGroup rootView = rootChild instanceof ViewGroup ? (ViewGroup) rootChild : null;
            if (rootView == null) {
                logError("| rootView == null");
                return false;
            }
            adContainer = new FrameLayout(rootView.getContext());
            adContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(adContainer, params);

            // The display is posted, and the field is read again inside the task. A destroy before
            // the task runs therefore just skips the display, although showAd has already returned
            // true by then.
            AdTaskRunner.post(() -> {
                if (splashAd != null) {
                    splashAd.showInAdContainer(adContainer);
                }
            });

        } else {
            // getIdentifier returns 0 when no id resource of that name exists in the app package,
            // which ends the show here.
            int containerResId = activity.getResources().getIdentifier(containerId, "id", activity.getPackageName());
            if (containerResId <= 0) {
                logError("| containerResId <= 0");
                return false;
            }

            adContainer = (ViewGroup) activity.findViewById(containerResId);
            if (adContainer == null) {
                logError("| adContainer == null");
                return false;
            }
            adContainer.setVisibility(View.VISIBLE);
            AdTaskRunner.post(() -> {
                if (splashAd != null) {
                    splashAd.showInAdContainer(adContainer);
                }
            });
        }
        return true;
    }

    /**
     * Static so that the anonymous listener can pass its owning instance. It does nothing when no
     * container was ever set.
     */
    static void hideContainer(BigoAppOpen openAd) {
        if (openAd.adContainer != null) {
            openAd.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadWithBid(int positionId, String adId, BidResult bidResult) {

    }

    @Override
    public String getPlatformName() {
        return null;
    }
}
