/*
 * Per-platform entry point of the ad system. A subclass initializes the third-party SDK and
 * creates one loader for each ad format, handing each loader the listener that will receive its
 * events. It also builds the platform's report, win and lose URLs and bid tokens from templates
 * and a price factor. It lazily creates a single AdShowHandler from the class that
 * getShowHandlerClass names and returns that handler.
 */
package com.fenrovio.android.multi.ad.view.show;

import android.app.Application;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsAppOpen;
import com.fenrovio.android.multi.ad.view.impl.AdsBanner;
import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import com.fenrovio.android.multi.ad.view.impl.FullScreenAdPlatform;
import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.impl.RewardAdPlatform;
import com.fenrovio.android.multi.ad.view.impl.SplashAdPlatform;
import com.fenrovio.android.multi.bid.BidLoseReason;

public abstract class AdPlatformFactory {

    /**
     * Cached handler, created at most once per factory on success and guarded by getShowHandler's
     * lock.
     */
    private AdShowHandler showHandler;

    // region ── 初始化与展示处理器 ────────────────────────────────────────────────

    /**
     * 初始化第三方广告 SDK
     */
    public abstract void initSdk(Application app);

    /**
     * 获取展示处理类（反射创建，线程安全单例）
     */
    public synchronized AdShowHandler getShowHandler() {
        // The lock makes concurrent first calls share one instance rather than racing to create
        // two.
        if (showHandler == null) {
            try {
                // newInstance needs a public no-argument constructor; if creation throws, the
                // error is swallowed, the field stays null, null is returned, and the next call
                // tries again.
                showHandler = getShowHandlerClass().newInstance();
            } catch (Exception ignored) {
            }
        }
        return showHandler;
    }

    /**
     * Must name a concrete AdShowHandler subclass that reflection can instantiate.
     */
    public abstract Class<? extends AdShowHandler> getShowHandlerClass();

    // endregion

    // region ── 广告位创建 ────────────────────────────────────────────────────────

    /**
     * 创建激励视频广告加载器
     */
    public abstract RewardAdPlatform<?> createReward(AdEventListener listener);

    /**
     * 创建全屏广告加载器（插屏）
     */
    public abstract FullScreenAdPlatform<?> createInterstitial(AdEventListener listener);

    /**
     * 创建开屏广告加载器
     */
    public abstract SplashAdPlatform<?> createSplash(AdEventListener listener);

    /**
     * 创建原生广告加载器
     */
    public abstract NativeAdPlatform<?> createNative(ExtendedAdEventListener listener);

    /**
     * 创建横幅广告加载器
     */
    public abstract AdsBanner<?> createBanner(AdEventListener listener);

    /**
     * 创建 App Open 广告加载器
     */
    public abstract AdsAppOpen<?> createAppOpen(AdEventListener listener);

    // endregion

    // region ── 竞价 URL 构建 ──────────────────────────────────────────────────

    /**
     * 构建上报 URL
     *
     * @param template 默认模板
     */
    public abstract String buildReportUrl(String template);

    /**
     * 构建胜出 URL
     *
     * @param template     默认模板
     * @param bidInfo      广告数据信息
     * @param cpmUSDFactor 价格倍率
     */
    public abstract String buildWinUrl(String template, AdDataInfo bidInfo, double cpmUSDFactor);

    /**
     * 构建失败 URL
     */
    public abstract String buildLoseUrl(String template, AdDataInfo bidInfo, double cpmUSDFactor, BidLoseReason loseReason);

    /**
     * 构建竞价 Token
     *
     * @param template     默认模板
     * @param bidInfo      广告数据信息
     * @param cpmUSDFactor 价格倍率
     */
    public abstract String buildBidToken(String template, AdDataInfo bidInfo, double cpmUSDFactor);

    // endregion
}
