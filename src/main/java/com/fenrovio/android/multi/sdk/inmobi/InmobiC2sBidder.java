/*
 * Starts a client-side bid request for one InMobi ad unit and hands the outcome to an
 * AdShowCallback. show picks a loader from the ad type in AdDataInfo and runs it inside a task
 * posted through AdTaskRunner, so the SDK objects are built inside that task; unsupported types
 * fail at once through onShowError. Each loader builds an InMobi banner or interstitial from the
 * ad id, attaches a listener that holds this handler and the callback, and calls preload, so the
 * result arrives later through that listener. The listener from the latest load of each kind is
 * kept in a field.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.AdShowCallback;
import com.fenrovio.android.multi.ad.view.show.AdShowHandler;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import com.fenrovio.android.multi.admanager.AdTaskRunner;
import ad.util.CommonUtils;

public class InmobiC2sBidder extends AdShowHandler {
    @Override
    public void show(Context context, String adPlacementId, final AdDataInfo adDataInfo, final AdShowCallback adShowCallback) {
        // Type 2 goes to the interstitial loader, types 1 and 8 to the banner loader and type 4 to
        // the rewarded loader; any other value, such as 3, reports an error through the callback
        // and posts nothing.
        if (adDataInfo.getAdType() == 2) {
            AdTaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    loadInterstitial(context, adDataInfo, adShowCallback);
                }
            });
        } else if (adDataInfo.getAdType() == 1
                || adDataInfo.getAdType() == 8) {
            AdTaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner(context, adDataInfo, adShowCallback);
                }
            });
        } else if (adDataInfo.getAdType() == 4) {
            AdTaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    loadRewarded(context, adDataInfo, adShowCallback);
                }
            });
        } else {
            adShowCallback.onShowError("InmobiBidConfig executeC2SBid AdType = " + adDataInfo.getAdType() + " not supported");
        }
    }

    /**
     * 加载banner广告
     *
     * @param context        上下文
     * @param adDataInfo     广告参数
     * @param adShowCallback 回调
     */
    public void loadBanner(Context context, AdDataInfo adDataInfo, AdShowCallback adShowCallback) {
        // The ad id is held as a string in AdDataInfo, but the SDK constructor takes a long, so it
        // goes through CommonUtils.parseLongSafe.
        String mAdUnitId = adDataInfo.getAdId();
        int mBannerSize = adDataInfo.getBannerSize();

        // 创建一个InMobiBanner的实例
        // 用适合bannerView容器的上下文实例化它
        InMobiBanner banner = new InMobiBanner(context, CommonUtils.parseLongSafe(mAdUnitId));
        // 根据bannerSize选择尺寸(dp)
        int width;
        int height;
        // Only bannerSize 1001 gives 320 x 50 dp; every other value, including 0, falls back to
        // 300 x 250 dp.
        if (mBannerSize == 1001) {
            width = 320;
            height = 50;
        } else {
            width = 300;
            height = 250;
        }

        // 按屏幕密度换算为像素
        int _MediaWidth = Math.round(width * context.getResources().getDisplayMetrics().density);
        int _MediaHeight = Math.round(height * context.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(_MediaWidth, _MediaHeight);
        banner.setLayoutParams(params);

        // 设置动画传递方式
        banner.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
        // Storing the listener in bannerListener keeps a reference to it after this method
        // returns; a later banner load overwrites it.
        bannerListener = new BannerBidListener(this, banner, adShowCallback);
        banner.setListener(bannerListener);
        // preload only starts the fetch; the outcome can reach adShowCallback only through the
        // listener set just above.
        banner.getPreloadManager().preload();
    }

    /**
     * These hold the listeners from the most recent load of each kind; each load method overwrites
     * only its own field, so overlapping loads of one kind keep just the last listener.
     */
    private InterstitialAdEventListener interstitialListener;
    private BannerAdEventListener bannerListener;
    private InterstitialAdEventListener rewardedListener;


    /**
     * 加载插屏广告
     *
     * @param context        上下文
     * @param adDataInfo     广告参数
     * @param adShowCallback 回调
     */
    public void loadInterstitial(Context context, AdDataInfo adDataInfo, AdShowCallback adShowCallback) {
        String mAdUnitId = adDataInfo.getAdId();
        // The constructor gets no listener here; the bid listener is attached with setListener
        // right after, before preload starts.
        InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(context, CommonUtils.parseLongSafe(mAdUnitId), null);
        interstitialListener = new InterstitialBidListener(this, inMobiInterstitial, adShowCallback);
        inMobiInterstitial.setListener(interstitialListener);
        inMobiInterstitial.getPreloadManager().preload();
    }


    public void loadRewarded(Context context, AdDataInfo adDataInfo, AdShowCallback adShowCallback) {
        String mAdUnitId = adDataInfo.getAdId();
        InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(context, CommonUtils.parseLongSafe(mAdUnitId), null);
        // Rewarded ads use the same InMobiInterstitial class as interstitials and differ only in
        // the listener, SecondaryInterstitialBidListener.
        rewardedListener = new SecondaryInterstitialBidListener(this, inMobiInterstitial, adShowCallback);

        inMobiInterstitial.setListener(rewardedListener);
        inMobiInterstitial.getPreloadManager().preload();
    }


    /**
     * Nothing is set up here; the loaders create their SDK objects on each call.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String getShowName(@NonNull Context context) {
        return "";
    }
}
