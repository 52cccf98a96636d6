/*
 * Reports the ad manager's callbacks for open-screen ads through tracking, revenue reporting and
 * EventBus events. Loads post AdLoadedEvent, and failures post AdFailEvent. Errors post
 * AdErrorEvent. A click is tracked only and changes no config. A show resets the RequestCounter
 * entry for the tag and logs a no-network show when that is allowed. It then logs the regular
 * show, reports revenue and posts AdShowEvent. Paid, opened, closed and error-code callbacks are
 * empty.
 */
package com.android.skyunion.ad

import com.android.pelrivik.ad.*
import app.model.AdPaid
import ad.util.CommonUtils
import com.android.skyunion.component.ComponentProvider
import com.android.skyunion.ad.event.AdErrorEvent
import com.android.skyunion.ad.event.AdFailEvent
import com.android.skyunion.ad.event.AdLoadedEvent
import com.android.skyunion.ad.event.AdShowEvent
import com.android.skyunion.statistics.EventTracker
import com.fenrovio.android.multi.ad.data.AdDataInfo
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.fenrovio.android.multi.admanager.callback.AdLoadListener
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.RequestCounter

class OpenScreenAdListener : AdLoadListener() {
    public override fun onAdLoaded(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?) {
        EventBus.getInstance().post(AdLoadedEvent(adType,instance?.extraTag))
    }

    /**
     * Of the four listeners, this is the only one that posts on onAdError, passing the raw code
     * and message in AdErrorEvent.
     */
    override fun onAdError(i: Int, s: String?) {
        EventBus.getInstance().post(AdErrorEvent(i, s))
    }

    public override fun onAdFail(adType: Int, s: String?, info: AdDataInfo?, instance: BaseAdInstance?) {
        EventBus.getInstance().post(AdFailEvent(adType,s))
    }

    override fun onAdPaid(adType: AdPaid?, info: AdDataInfo?, instance: BaseAdInstance?) {}
    override fun onAdOpened(info: AdDataInfo?, instance: BaseAdInstance?) {}
    public override fun onAdClicked(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?) {
        // The platform name uses -1 when instance or its index is null. No component config or
        // counter is touched on click.
        EventTracker.trackSubEvent("Sum_OpenScreen_Click","ADID="+instance?.extraTag+";"+"platform="+CommonUtils.getNetworkName(instance?.index ?: -1))
    }

    override fun onAdClosed(info: AdDataInfo?, instance: BaseAdInstance?) {}
    public override fun onAdShown(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?) {
        //展示成功则计数重置
        RequestCounter.resetWithKey(instance?.extraTag)
        val appId = instance?.extraTag
        val platformId = instance?.index
        val message = "中介源的平台 platformId:$platformId"
        val cleanProvider = ComponentProvider.getInstance().cleanProvider
        // Logged only when no-network shows are allowed and no network is available. The regular
        // show event below is logged in both cases, so an offline show produces two events.
        if (cleanProvider.isNoNetworkAdShowAllowed() && !isNetworkAvailable) {
            logInterstitialEvent("Sum_NONETWORK_OpenScreen_Show", appId, platformId)
        }
        // Goes through logInterstitialEvent, whereas ComplexAdListener tracks its regular show
        // with EventTracker.trackSubEvent.
        logInterstitialEvent("Sum_OpenScreen_Show", appId, platformId)
        // A null info skips revenue reporting, but AdShowEvent is still posted.
        if(info != null) reportAdRevenue(info)
        EventBus.getInstance().post(AdShowEvent(adType))
    }

    public override fun onAdLoadedExtra(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?,i: Int,i1: Int,s: String?) {
        // Posts the same event as onAdLoaded and ignores the extra arguments.
        EventBus.getInstance().post(AdLoadedEvent(adType,instance?.extraTag))
    }

    override fun onAdErrorCode(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?, i: Int) {}

}
