/*
 * Loads and shows app-open ads when the app returns to the foreground. The constructor subscribes
 * this object to the process lifecycle. ON_START takes the top own activity from ActivityTracker
 * and calls showAdIfAvailable. Loading runs fetchAd, then getControllerDataAsync with key "-999",
 * then loadAd, then FullScreenAdManager.load with a listener that writes back into appOpenAd and
 * isShowingAd. Showing goes through AdShowCallback, and a close clears both fields and starts a
 * new fetch. ActivityTracker.init must have run, or onStart never finds an activity.
 */
package com.fenrovio.android.multi.admanager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.view.show.AppOpenAdShow;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoadListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.model.AdPaid;

import java.util.Objects;

/**
 * Prefetches app open ads.
 */
public class AppOpenManager implements LifecycleObserver {

    /**
     * Set only by onAdLoaded, and only when the loaded instance is an AppOpenAdShow. Cleared when
     * the ad closes.
     */
    private AppOpenAdShow appOpenAd = null;
    /**
     * True from onAdShown until onAdClosed. While true, showAdIfAvailable fetches instead of
     * showing.
     */
    private boolean isShowingAd = false;

    /**
     * Load ad before shown.
     */
    public void loadAd(ControllerData controllerData) {
        // Read again here because the configured placement may have changed since fetchAd checked
        // it.
        String placementId = AdCacheManager.getInstance().getType5NonCachePlacementId();
        AdLog.isDebugEnabled();
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        AdManager.getInstance().getActivityTracker().load(placementId, getAdManagerListener());
    }

    private AdLoadListener getAdManagerListener() {
        return new AdLoadListener() {
            @Override
            public void onAdClosed(AdDataInfo adDataInfo, BaseAdInstance baseAdInstance) {
                AdLog.isDebugEnabled();
                // Clearing appOpenAd first makes isAdAvailable false, so the fetchAd that follows
                // actually starts a load for the next foreground.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFail(int adRequestStartTime, String adUnitId, AdDataInfo adDataInfo, BaseAdInstance baseAdInstance) {
                AdLog.isDebugEnabled();
            }

            @Override
            public void onAdLoaded(int adRequestStartTime, AdDataInfo adDataInfo, BaseAdInstance baseAdInstance) {
                AdLog.isDebugEnabled();
                // Other instance types are ignored, so isAdAvailable stays false after such a
                // load.
                if (baseAdInstance instanceof AppOpenAdShow) {
                    AdLog.isDebugEnabled();
                    appOpenAd = (AppOpenAdShow) baseAdInstance;
                }
            }

            @Override
            public void onAdPaid(AdPaid adPaid, AdDataInfo adDataInfo, BaseAdInstance baseAdInstance) {

            }

            @Override
            public void onAdOpened(AdDataInfo adDataInfo, BaseAdInstance baseAdInstance) {

            }

            @Override
            public void onAdClicked(int i, AdDataInfo adDataInfo, BaseAdInstance baseAdInstance) {

            }

            @Override
            public void onAdError(int adRequestStartTime, String errorMessage) {

            }

            @Override
            public void onAdShown(int adRequestStartTime, AdDataInfo adDataInfo, BaseAdInstance baseAdInstance) {
                isShowingAd = true;
            }

            @Override
            public void onAdLoadedExtra(int adRequestStartTime, AdDataInfo adDataInfo, BaseAdInstance baseAdInstance, int errorCode, int thirdSdkErrorCode, String errorMessage) {

            }

            @Override
            public void onAdErrorCode(int adRequestStartTime, AdDataInfo adDataInfo, BaseAdInstance baseAdInstance, int repeatCount) {

            }
        };
    }

    public void fetchAd() {
        AdLog.isDebugEnabled();
        // the return-to-app placement loadAd uses (type 5, non-cache); none configured: nothing is fetched
        String placementId = AdCacheManager.getInstance().getType5NonCachePlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        // An unexpired ad is already held, so no second load is started.
        if (isAdAvailable()) {
            return;
        }

        // loadAd runs only once controller data for this key is delivered. showAdIfAvailable uses
        // the same key.
        AdCacheManager.getInstance().getControllerDataAsync("-999",
                this::loadAd);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && !appOpenAd.isExpired();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        AdLog.isDebugEnabled();
        // ON_START fires when the first activity starts after all were stopped. With no tracked
        // own activity, the show is skipped.
        if (ActivityTracker.Holder.instance.getTopStartedActivity() != null) {
            Activity activity = ActivityTracker.Holder.instance.getTopStartedActivity();
            Objects.requireNonNull(AdCacheManager.getInstance());
            showAdIfAvailable(activity, null);
        }
    }


    public void showAdIfAvailable(Activity activity, String placement) {
        AdLog.isDebugEnabled();
        // The show request is not queued. It is replaced by a fetch, so the ad appears at the next
        // ON_START at the earliest.
        if (isShowingAd || !isAdAvailable()) {
            fetchAd();
            return;
        }

        // The stored appOpenAd is not passed on. AdShowCallback looks up the placement again and
        // FullScreenAdManager shows by that id.
        AdCacheManager.getInstance().getControllerDataAsync(
                "-999", new AdShowCallback(activity, placement));


    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        AdLog.isDebugEnabled();
    }

    public AppOpenManager() {
        // Each new instance becomes another observer, so each one fetches and shows independently
        // on every ON_START.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
}
