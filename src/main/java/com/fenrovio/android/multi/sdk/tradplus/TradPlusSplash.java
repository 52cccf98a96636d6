/*
 * Wraps a TPSplash for the app-open ad contract. Loading uses the same shared TradPlusPlatform
 * checks as the other wrappers and marks the id loaded on success. showAd needs an activity and a
 * ready ad, then picks a container. If the activity's intent carries a view-id name under a fixed
 * extra key, that view is used; otherwise a new full-size FrameLayout is added over the first
 * child of the content view. Closing frees the id and hides that container. Every failed show step
 * goes through reportShowError, which frees the id and reports -2002 with code 5.
 */
package com.fenrovio.android.multi.sdk.tradplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ads.sdk.core.AdManager;
import app.ad.report.AdReportHelper;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.ad.view.impl.AdsAppOpen;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;

import ads.sdk.context.AppContextHolder;

import java.util.Map;

public class TradPlusSplash extends AdsAppOpen<TPSplash> {

    private static final String logTag = TradPlusSplash.class.getSimpleName();

    /**
     * Set by each load and cleared by destroy.
     */
    private TPSplash splashAd;
    /**
     * The view the splash was last shown in; hideContainer sets it to GONE when the ad closes.
     */
    private ViewGroup container;
    /**
     * Id of the latest load, freed by clearLoadedAd.
     */
    private String adId = "";

    public TradPlusSplash(AdEventListener adEventListener) {
        super(adEventListener);
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public void loadWithBid(int adFormat, String adId, BidResult bidResult) {

    }

    @Override
    public void loadWithParams(int adFormat, String adId, Map<String, Object> wrappers) {
        this.adId = adId;
        // A null lookup or a platform 22 entry of another type fails the load with -1008.
        AdPlatform adPlatform = AdManager.getInstance().getAd(22);
        if (!(adPlatform instanceof TradPlusPlatform)) {
            reportLoadFail(-1008, 0, "load interstitial exception, platformId = 22error : adPlatform error adId : " + adId);
            return;
        }

        final TradPlusPlatform platform = (TradPlusPlatform) adPlatform;
        // An id still in the shared loaded set fails the load with -1014.
        if (platform.isAdLoaded(adId)) {
            AdLog.debug2(logTag, " ad has loaded adId : " + adId);
            reportLoadFail(-1014, 0, "load interstitial exception, platformId = 22error : ad has loaded adId : " + adId);
            return;
        }

        Context context = AppContextHolder.getInstance().getContext();
        splashAd = new TPSplash(context, adId);
        splashAd.setAdListener(new SplashAdListener() {
            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                reportClick();
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                //开屏广告关闭回调
                clearLoadedAd();
                hideContainer(TradPlusSplash.this);
                reportClose();
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                // Show and paid are reported at impression time, not from showAd.
                reportShow();
                reportPaid();
            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                //开屏广告加载成功回调
                try {
                    // eCPM comes from ecpmExact when the precision is "exact", else from ecpm; a
                    // failed parse is ignored.
                    if ("exact".equals(tpAdInfo.ecpmPrecision)) {
                        reportEcpm(Double.parseDouble(tpAdInfo.ecpmExact));
                    } else {
                        reportEcpm(Double.parseDouble(tpAdInfo.ecpm));
                    }
                } catch (Exception ex) {
                    // no-op.
                }
                // The id stays marked until close, a failed show or destroy.
                platform.addLoadedAd(adId);
                reportLoaded();
            }

        });
        splashAd.loadAd(null);
    }

    @Override
    public boolean showAd(@Nullable Activity activity) {
        // Each precondition failure below returns false after reportShowError has freed the id.
        if (activity == null) {
            reportShowError( "| activity == null");
            return false;
        }
        //如果有mintegral_intent_key_splash_ad_container这个key，就放到这个容器显示。
        if (splashAd == null || !splashAd.isReady()) {
            reportShowError( "| tpSplash == null or tpSplash is not ready");
            return false;
        }
        Intent intent = activity.getIntent();
        // A missing intent is replaced by an empty one, so the extra is null and the default
        // container path is taken.
        if (intent == null) {
            intent = new Intent();
        }
        String containerId = intent.getStringExtra("mintegral_intent_key_splash_ad_container");

        // TextUtils.isEmpty treats null and "" alike, so either one selects the default path.
        if (TextUtils.isEmpty(containerId)) {
            //如果为null，则放到decorview那一层
            View contentView = activity.findViewById(android.R.id.content);
            if (contentView == null) {
                reportShowError( "| contentView == null");
                return false;
            }

            ViewGroup viewGroup = (ViewGroup) contentView;
            // The content view must have at least one child.
            if (viewGroup.getChildCount() <= 0) {
                reportShowError( "| getChildCount() <= 0");
                return false;
            }

            // The overlay goes into the first child of the content view, which must itself be a
            // ViewGroup.
            ViewGroup rootView = viewGroup.getChildAt(0) instanceof ViewGroup ? (ViewGroup) viewGroup.getChildAt(0) : null;
            if (rootView == null) {
                reportShowError( "| rootView == null");
                return false;
            }
            // A new match-parent FrameLayout is appended last, so it draws above that child's
            // existing views.
            container = new FrameLayout(rootView.getContext());
            container.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(container, layoutParams);
            splashAd.showAd(container);
        } else {
            // The extra is a resource entry name resolved in the app's own package; getIdentifier
            // returns 0 when no such id exists.
            int containerResId = activity.getResources().getIdentifier(containerId, "id", activity.getPackageName());
            if (containerResId <= 0) {
                reportShowError( "| containerResId <= 0");
                return false;
            }
            container = (ViewGroup) activity.findViewById(containerResId);
            if (container == null) {
                reportShowError( "| container == null");
                return false;
            }
            // Made visible in case a previous close left it GONE.
            container.setVisibility(View.VISIBLE);
            splashAd.showAd(container);
        }
        // true means the SDK was asked to show in the container.
        return true;
    }

    @Override
    public void destroy() {
        // Releases the SDK object and frees the id.
        if(splashAd != null){
            splashAd.onDestroy();
            splashAd = null;
        }
        clearLoadedAd();
    }

    private void clearLoadedAd() {
        AdPlatform adPlatform = AdManager.getInstance().getAd(22);
        if ((adPlatform instanceof TradPlusPlatform)) {
            final TradPlusPlatform platform = (TradPlusPlatform) adPlatform;
            platform.removeLoadedAd(adId);
        }
    }

    /**
     * Frees the id first, so a failed show always allows a new load, then reports -2002 under code
     * 5 with the message added to the tag.
     */
    private void reportShowError(String message) {
        clearLoadedAd();
        AdReportHelper.report(22, 5,
                -2002, 0,
                logTag + message);
    }

    /**
     * Static so the listener can hide this instance's container; nothing happens when no container
     * was set by showAd.
     */
    static void hideContainer(TradPlusSplash tradPlusSplash) {
        if(tradPlusSplash.container != null){
            tradPlusSplash.container.setVisibility(View.GONE);
        }
    }


}
