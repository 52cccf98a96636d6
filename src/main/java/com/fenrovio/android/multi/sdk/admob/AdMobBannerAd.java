/*
 * Loads and shows AdMob banners. loadWithParams posts a runnable to the main-thread handler that
 * builds an AdView from the app context, sizes it from the ad type, wires an AdListener and a
 * paid-event listener, and starts the request; the view and the type are kept in fields. showAd
 * later puts that stored view into the caller's container, and destroy cancels any still-queued
 * load before releasing the view. showAd reports an error until the posted load has run and set
 * adView.
 */
package com.fenrovio.android.multi.sdk.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsBanner;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import ads.sdk.context.AppContextHolder;
import ad.util.CommonUtils;
import ad.util.DebugFlags;

import java.util.Map;

/**
 * Google Admob Banner 广告
 */
public class AdMobBannerAd extends AdsBanner<AdView> {

    private final String logTag = AdMobBannerAd.class.getSimpleName();
    /**
     * Set as soon as the posted load runs, before the request finishes; showAd and destroy read
     * it, and destroy clears it.
     */
    private AdView adView;
    /**
     * Ad type of the latest load, -1 until one runs; showAd compares it with 1002 to pick the
     * fixed size.
     */
    private int adType = -1;

    public AdMobBannerAd(AdEventListener eventListener) {
        super(eventListener);
    }

    @Override
    public void loadWithBid(final String adId, final int adType, final BidResult bidResult) {

    }

    /**
     * Bound to the main looper because an AdView must be built and loaded on the UI thread;
     * destroy empties its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void loadWithParams(final String adId, final int adType, Map<String, Object> localData) {
        // Load on the main thread
        handler.post(new AdMobBannerLoadCallback(AdMobBannerAd.this) {
            @Override
            public void run() {
                Context appContext = AppContextHolder.getInstance().getContext();
                final AdView adView = new AdView(appContext);
                AdMobBannerAd.this.adView = adView;
                AdMobBannerAd.this.adType = adType;
                // Resolved before setAdUnitId and loadAd because the size must be set on the
                // AdView before it can request.
                AdSize adSize = buildAdSize(appContext, adType);
                adView.setAdSize(adSize);
                adView.setAdUnitId(adId);
                // Google Ad Listener
                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdClosed() {
                        reportClose();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Code to be executed when an ad request fails.
                        AdLog.errorTagged(logTag, "BannerAd Load Fail, errorMsg = " + loadAdError.toString());
                        // Passes -1001 with the SDK error code and the error text as the failure
                        // message.
                        reportLoadFail(-1001, loadAdError.getCode(), "AdMob no msg, BannerAd Load Fail, errorMsg = " + loadAdError.toString());
                    }

                    @Override
                    public void onAdLoaded() {
                        try {
                            // Reads the field rather than the local view; a null ResponseInfo
                            // still counts as success and only changes the log line.
                            if (AdMobBannerAd.this.adView.getResponseInfo() == null) {
                                AdLog.debug2(logTag,"onAdLoaded success. Mediation:null");
                            } else {
                                AdLog.debug2(logTag,"onAdLoaded success. Mediation:" + AdMobBannerAd.this.adView.getResponseInfo().getMediationAdapterClassName());
                            }
                        } catch (Exception e) {
                            AdLog.debug2(logTag,"onAdLoaded success Exception. "+e.getMessage());
                            e.printStackTrace();
                        }

                        // reportLoaded
                        reportLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        // Opening the ad's overlay is counted as a click.
                        reportClick();
                    }
                };
                adView.setAdListener(adListener);
                adView.setOnPaidEventListener(new BannerPaidListener(this, adView));
                try {
                    // Any throwable from the request becomes a -1008 load failure that carries the
                    // stack trace. The nested catch keeps a failing report from escaping the
                    // posted runnable on the main thread.
                    adView.loadAd(new AdRequest.Builder().build());
                } catch (Throwable t) {
                    try {
                        reportLoadFail(-1008, 0, "load banner exception, platformId = 4error : " + CommonUtils.stackTraceToString(t));
                    } catch (Throwable ignore) {
                    }
                }
            }
        });
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    /**
     * Returns the fixed medium rectangle for type 1002. For any other type it takes the screen
     * width in pixels, divides it by density to get dp, and asks for an anchored adaptive banner
     * of that width. Example: 1080 px at density 2.625 gives 411.43, which the cast truncates to
     * 411 dp.
     */
    private AdSize buildAdSize(Context appContext, int adType) {
        // 1002: medium rectangle banner
        if (adType == 1002) {
            return AdSize.MEDIUM_RECTANGLE;
        }

        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Falls back to the resources' metrics when the window service is missing, so the width
        // never stays at the zero of a blank DisplayMetrics.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        } else {
            displayMetrics = appContext.getResources().getDisplayMetrics();
        }
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext,adWidth);
    }

    @Override
    public boolean showAd(ViewGroup parent) {
        if (adView != null) {
            // Clears the container first so the banner is its only child.
            parent.removeAllViews();
            if (adType == 1002) {
                // Type 1002 is laid out at 300 by 250 dp converted to pixels; other banners get
                // the container's default layout params.
                parent.addView(adView, DebugFlags.dpToPx(300f), DebugFlags.dpToPx(250f));
            } else {
                parent.addView(adView);
            }
            reportShow();
            AdLog.debug2(logTag, "show");
            return true;
        } else {
            // With no view, it reports -2002 and returns false without touching the container.
            reportError(-2002, 0, logTag + "mAdView = null");
        }
        return false;
    }

    @Override
    public void destroy() {
        // Removing queued callbacks first stops a load posted before destroy from running later
        // and creating a fresh AdView.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

}
