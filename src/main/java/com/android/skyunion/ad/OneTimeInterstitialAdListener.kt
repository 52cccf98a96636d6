/*
 * Handles callbacks for one-time interstitial ads in the same way as the general interstitial
 * listener, with two differences. A show under either open-screen tag also saves the current time
 * in SharedPrefs, and closing posts nothing. Loads clear per-instance show counts on the extra
 * path, reset the component config and post AdLoadedEvent. A show clears counts, sets the
 * RequestCounter active key, logs, sets config 1, reports milestones and revenue, and finally
 * posts AdShowEvent. Failures post AdFailEvent and the remaining callbacks are empty.
 */
package com.android.skyunion.ad

import com.android.pelrivik.ad.*
import app.model.AdPaid
import com.android.skyunion.ad.event.AdFailEvent
import com.android.skyunion.ad.event.AdLoadedEvent
import com.android.skyunion.ad.event.AdShowEvent
import com.fenrovio.android.multi.ad.data.AdDataInfo
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.fenrovio.android.multi.admanager.callback.AdLoadListener
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs

/**
 * 一次性插页
 */
class OneTimeInterstitialAdListener : AdLoadListener() {
    public override fun onAdLoaded(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?) {
        resetComponentConfig()
        EventBus.getInstance().post(AdLoadedEvent(adType,instance?.extraTag))
    }
    override fun onAdError(adType: Int, s: String?) {}
    public override fun onAdFail(adType: Int, s: String?, info: AdDataInfo?, instance: BaseAdInstance?) {
        EventBus.getInstance().post(AdFailEvent(adType,s))
    }
    override fun onAdPaid(adType: AdPaid?, info: AdDataInfo?, instance: BaseAdInstance?) {}
    override fun onAdOpened(info: AdDataInfo?, instance: BaseAdInstance?) {}
    public override fun onAdClicked(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?) {
        // A click records the impression count and logs the click, with no EventBus post.
        recordImpressionCount(info,instance)
        logInterstitialClick(instance?.extraTag,instance?.index)
    }
    /**
     * Unlike CommonInterstitialAdListener, closing posts no AdLoadedEvent here.
     */
    override fun onAdClosed(info: AdDataInfo?, instance: BaseAdInstance?) {}
    public override fun onAdShown(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?) {
        val message = "innovaad-clean- 一次性插页:onShowAd,ad?.app_ad_position:" + instance?.extraTag + "-ad?.platformId:" + instance?.index
        instanceShowCounts?.clear()
        RequestCounter.setActiveKey(instance?.extraTag)
        logInterstitialShow(instance?.extraTag,instance?.index)
        setComponentConfig(instance?.extraTag, 1)
        // Only the tags OpenScreen_Insert and OpenScreen_Insert_1 match. Because each comparison
        // puts the literal first, a null tag simply fails the test.
        if ("OpenScreen_Insert" == instance?.extraTag
            || "OpenScreen_Insert_1" == instance?.extraTag) {
            // 开屏插页展示时记录展示时间戳
            SharedPrefs.getInstance().putLong("openscreenshowtime", System.currentTimeMillis())
        }
        reportInsertShowMilestones()
        // Revenue is reported only for a non-null info, and AdShowEvent is posted either way.
        if(info != null) reportAdRevenue(info)
        EventBus.getInstance().post(AdShowEvent(adType))
    }
    public override fun onAdLoadedExtra(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?,i: Int,i1: Int,s: String?) {
        // Show counts are cleared before the config reset, as in the general interstitial
        // listener.
        instanceShowCounts?.clear()
        resetComponentConfig()
        EventBus.getInstance().post(AdLoadedEvent(adType,instance?.extraTag))
    }

    override fun onAdErrorCode(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?, i: Int) {}
}
