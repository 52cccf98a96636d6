/*
 * Forwards the ad manager's callbacks for complex ads to event tracking, revenue reporting and the
 * EventBus. Loads post AdLoadedEvent and failures post AdFailEvent, and neither touches the
 * component config or show counts. A click tracks Sum_ComplexAd_Click and sets the component
 * config to 2. A show stores the tag as the pending key in RequestCounter and tracks the show,
 * with an extra no-network event when that is allowed. It then reports revenue and posts
 * AdShowEvent. Closing, errors, paid and opened callbacks are empty.
 */
package com.android.skyunion.ad

import com.android.pelrivik.ad.*
import app.model.AdPaid
import ad.util.CommonUtils
import com.android.skyunion.component.ComponentProvider
import com.android.skyunion.ad.event.AdFailEvent
import com.android.skyunion.ad.event.AdLoadedEvent
import com.android.skyunion.ad.event.AdShowEvent
import com.android.skyunion.statistics.EventTracker
import com.fenrovio.android.multi.ad.data.AdDataInfo
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.fenrovio.android.multi.admanager.callback.AdLoadListener
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.RequestCounter

class ComplexAdListener : AdLoadListener() {
    public override fun onAdLoaded(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?) {
        EventBus.getInstance().post(AdLoadedEvent(adType,instance?.extraTag))
    }

    override fun onAdError(adType: Int, s: String?) {}
    public override fun onAdFail(adType: Int, s: String?, info: AdDataInfo?, instance: BaseAdInstance?) {
        EventBus.getInstance().post(AdFailEvent(adType,s))
    }

    override fun onAdPaid(adType: AdPaid?, info: AdDataInfo?, instance: BaseAdInstance?) {}
    override fun onAdOpened(info: AdDataInfo?, instance: BaseAdInstance?) {}
    public override fun onAdClicked(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?) {
        // The platform name comes from CommonUtils.getNetworkName, with -1 passed when instance or
        // its index is null. For example, tag X gives "ADID=X;platform=" followed by that name.
        EventTracker.trackSubEvent("Sum_ComplexAd_Click","ADID="+instance?.extraTag+";"+"platform="+CommonUtils.getNetworkName(instance?.index ?: -1))
        // Uses config value 2, whereas the interstitial listeners set 1 on show.
        setComponentConfig(instance?.extraTag, 2)
    }

    override fun onAdClosed(info: AdDataInfo?, instance: BaseAdInstance?) {}
    public override fun onAdShown(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?) {
        val message = "innovaad-clean- 复合:onShowAd,ad?.app_ad_position:" + instance?.extraTag + "-,ad?.platformId:" + instance?.index
        // Uses setPendingKey, not the setActiveKey that the interstitial listeners call on show.
        RequestCounter.setPendingKey(instance?.extraTag)
        val appId = instance?.extraTag
        val platformId = instance?.index
        val cleanProvider = ComponentProvider.getInstance().cleanProvider
        // The no-network event is logged only when the provider allows such shows and no network
        // is available. The Sum_ComplexAd_Show event below is tracked in every case.
        if (cleanProvider.isNoNetworkAdShowAllowed() && !isNetworkAvailable) {
            logInterstitialEvent("Sum_NONETWORK_ComplexAd_Show", appId, platformId)
        }
        EventTracker.trackSubEvent("Sum_ComplexAd_Show","ADID="+appId
                +";"+"platform="+CommonUtils.getNetworkName(platformId ?: -1))
        // Revenue needs a non-null info, but AdShowEvent is posted regardless.
        if(info != null) reportAdRevenue(info)
        EventBus.getInstance().post(AdShowEvent(adType))
    }

    public override fun onAdLoadedExtra(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?, i: Int,i1: Int,s: String?) {
        EventBus.getInstance().post(AdLoadedEvent(adType,instance?.extraTag))
    }

    override fun onAdErrorCode(adType: Int, info: AdDataInfo?, instance: BaseAdInstance?, i: Int) {}

}
