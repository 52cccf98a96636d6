/*
 * Loads an InMobi native ad by ad id and renders it into a NativeAdView through
 * InmobiNativeRenderer, reporting events through the NativeAdPlatform base. Loading runs on the
 * main thread via mainHandler. An inner listener turns SDK callbacks into loaded, fail, click,
 * show and close reports and keeps the AdMetaInfo of the last load, so that the impression can
 * report revenue. showAd works only after loadWithParams has created nativeAd, and destroy cancels
 * a pending load task and releases the SDK object.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;

import app.ad.report.AdReportHelper;
import ad.util.CommonUtils;
import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import ads.sdk.context.AppContextHolder;

import app.model.AdPaid;

import java.util.Map;

public class InmobiNativeAdapter extends NativeAdPlatform<InMobiNative> {

    /**
     * Used as the log tag and as the prefix of the failure messages in showAd.
     */
    private final String logTag = InmobiNativeAdapter.class.getSimpleName();

    public InmobiNativeAdapter(ExtendedAdEventListener listener) {
        super(listener);
    }

    private InMobiNative nativeAd;
    private VideoEventListener videoListener;

    /**
     * Bound to the main looper, so the posted load runs on the UI thread whatever thread calls
     * loadWithParams.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void destroy() {
        // Removing all callbacks first means a load that was posted but has not yet run cannot
        // create a new nativeAd after this teardown.
        mainHandler.removeCallbacksAndMessages(null);
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        videoListener = null;
    }

    @Override
    public void loadWithBid(String adId, BidResult bidResult) {

    }

    private final class InmobiNativeEventListener extends NativeAdEventListener {

        /**
         * Metadata from the most recent successful load; it stays null until then, and the
         * impression handler skips revenue reporting while it is null.
         */
        AdMetaInfo lastMetaInfo;

        // Provides the click handler for the native ad.
        @Override
        public void onAdClicked(@NonNull final InMobiNative inMobiNative) {
            reportClick();
        }

        //Triggered when the ad comes into full screen
        @Override
        public void onAdFullScreenDisplayed(final InMobiNative inMobiNative) {
            AdLog.debug2(logTag, "Ad fullscreen displayed.");
        }

        //Triggered when the ad exits full screen
        @Override
        public void onAdFullScreenDismissed(final InMobiNative inMobiNative) {
            // Leaving full screen counts as the ad's close event; entering full screen is only
            // logged.
            AdLog.debug2(logTag, "Ad fullscreen dismissed.");
            reportClose();
        }

        //Triggered when the user is taken away from the application
        @Override
        public void onUserWillLeaveApplication(final InMobiNative inMobiNative) {
            AdLog.debug2(logTag, "User left app.");
        }

        //Triggered when the ad is going to come into full screen
        @Override
        public void onAdFullScreenWillDisplay(final InMobiNative inMobiNative) {
            AdLog.debug2(logTag, "Ad going fullscreen.");
        }

        //Ad tracking callbacks
        @Override
        public void onAdImpressed(@NonNull final InMobiNative inMobiNative) {
            reportShow();
            // If an impression comes before any load success, only the show is reported.
            if (lastMetaInfo != null) {
                AdPaid adPaid = CommonUtils.createBidInfo(lastMetaInfo, 3);
                reportBidInfo(adPaid);
                reportPaidInfo(adPaid);
            }
        }

        @Override
        public void onAdLoadSucceeded(@NonNull final Object placementId, @NonNull
        AdMetaInfo info) {
            AdLog.debug2(logTag, "Strand loaded at position mPosition");
            // lastMetaInfo is set after reportLoaded, so an impression fired synchronously from
            // reportLoaded would still see the previous value.
            reportLoaded();
            lastMetaInfo = info;
        }

        @Override
        public void onAdFetchSuccessful(@NonNull final Object placementId, @NonNull
        AdMetaInfo info) {
            AdLog.debug2(logTag, "onAdFetchSuccessful with bid " + info.getBid());
        }

        @Override
        public void onAdLoadFailed(@NonNull final Object placementId, @NonNull
        InMobiAdRequestStatus requestStatus) {
            AdLog.debug2(logTag, "Ad Load failed " + " formPosition(" + requestStatus.getMessage() + ")");
            // Failures use the same reporting as the interstitial listeners: the fixed code -1001
            // with the ordinal of the SDK status code as sub-code.
            reportLoadFail(-1001, requestStatus.getStatusCode().ordinal(), requestStatus.getMessage());
        }

        @Override
        public void onAdStatusChanged(@NonNull final InMobiNative inMobiNative) {
            AdLog.debug2(logTag, "Ad status changed");
        }
    }

    @Override
    public void loadWithParams(final String adId, Map<String, Object> params) {
        AdLog.debug2(logTag, "load : " + adId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = AppContextHolder.getInstance().getContext();
                // Each load builds a fresh InmobiNativeEventListener, so lastMetaInfo starts as
                // null for the new ad.
                nativeAd = new InMobiNative(context, CommonUtils.parseLongSafe(adId),
                        new InmobiNativeEventListener());
                // The video listener only logs audio, completion and skip events, each after
                // running the default behaviour from super; it is attached before load() is
                // called.
                videoListener = new VideoEventListener() {
                    @Override
                    public void onAudioStateChanged(final InMobiNative inMobiNative, final
                    boolean isAudioMuted) {
                        super.onAudioStateChanged(inMobiNative, isAudioMuted);
                        AdLog.debug2(logTag, "Audio state changed");
                    }

                    @Override
                    public void onVideoCompleted(final InMobiNative inMobiNative) {
                        super.onVideoCompleted(inMobiNative);
                        AdLog.debug2(logTag, "Video completed");
                    }

                    @Override
                    public void onVideoSkipped(final InMobiNative inMobiNative) {
                        super.onVideoSkipped(inMobiNative);
                        AdLog.debug2(logTag, "Video skipped");
                    }
                };
                nativeAd.setVideoEventListener(videoListener);

                // Calling the load() method starts fetching the ad from InMobi
                nativeAd.load();
            }
        });
    }

    @Override
    public boolean showAd(NativeAdView nativeAdView) {
        // The view's context is checked first, then the ad; each failure is reported with a
        // message naming its cause and returns false before any rendering.
        if (nativeAdView.getContext() == null) {
            AdReportHelper.reportEvent(13, 3, -2002, 0, logTag + " | nativeAdView.getContext() == null");
            return false;
        }

        if (nativeAd == null) {
            AdReportHelper.reportEvent(13, 3, -2002, 0, logTag + " | mNativeAd == null");
            return false;
        }

        // The renderer fills the view from the ad, and its boolean becomes the result: false if
        // the ad is null or if any step of rendering throws.
        InmobiNativeRenderer renderer = new InmobiNativeRenderer(nativeAd, this);
        return renderer.render(nativeAdView);
    }

    @Override
    public String getPlatformName() {
        return "";
    }
}
