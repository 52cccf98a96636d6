/*
 * Turns the ad manager's callbacks for general interstitial ads into helper calls from the
 * wildcard-imported pelrivik ad package and into EventBus events. Both load callbacks reset the
 * component config and post AdLoadedEvent with the instance's extraTag, and a failure posts
 * AdFailEvent. Showing runs a fixed chain: clear per-instance show counts, mark the tag in
 * RequestCounter, log it, set the component config, report milestones and revenue, then post
 * AdShowEvent. Closing also posts AdLoadedEvent. The error, paid, opened and error-code callbacks
 * do nothing.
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

class CommonInterstitialAdListener : AdLoadListener() {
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
        val message = "innovaad-clean- 通用插页:onClickedAd,ad?.platformId："+instance?.index
        // A click records the impression count and logs the click with the tag and index; nothing
        // is posted to EventBus.
        recordImpressionCount(info,instance)
        logInterstitialClick(instance?.extraTag,instance?.index)
    }

    override fun onAdClosed(info: AdDataInfo?, instance: BaseAdInstance?) {
        // Closing reuses AdLoadedEvent, with true as its third argument, instead of a separate
        // close event. A null instance gives adType 0 and a null tag.
        EventBus.getInstance().post(AdLoadedEvent(instance?.adType ?: 0, instance?.extraTag, true))
    }
    public override fun onAdShown(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?) {
        val message = "innovaad-clean- 通用插页:onShowAd,ad?.app_ad_position:" + instance?.extraTag + "-ad?.platformId:" + instance?.index
        instanceShowCounts?.clear()
        //记录展示广告的通用商业逻辑 就是该展示对应的条目清零
        RequestCounter.setActiveKey(instance?.extraTag)
        logInterstitialShow(instance?.extraTag,instance?.index)
        // Passes 1 as the config value on show, while ComplexAdListener passes 2 on click.
        setComponentConfig(instance?.extraTag, 1)
        reportInsertShowMilestones()
        // Revenue is reported only when info is non-null, but AdShowEvent is posted either way.
        if(info != null) reportAdRevenue(info)
        EventBus.getInstance().post(AdShowEvent(adType))
    }

    public override fun onAdLoadedExtra(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?, i: Int, i1: Int, s: String?) {
        // Unlike onAdLoaded, this path also clears instanceShowCounts before the reset. The i, i1
        // and s arguments are ignored.
        instanceShowCounts?.clear()
        resetComponentConfig()
        EventBus.getInstance().post(AdLoadedEvent(adType,instance?.extraTag))
    }

    override fun onAdErrorCode(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?, i: Int) {}
}
