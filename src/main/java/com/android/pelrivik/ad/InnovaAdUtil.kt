@file:JvmName("InnovaAdUtilKt")

package com.android.pelrivik.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import ads.sdk.context.AppContextHolder
import ads.sdk.core.AdInitializer
import ads.sdk.core.AdSdk
import ads.sdk.core.RequestFactory
import ads.sdk.core.UrlConfig
import app.ad.report.AdReportHelper
import app.ad.report.AdSdkConfig
import com.pelrivik.android.base.language.LanguageUtil
import lib.stats.sdk.core.server.ServerConfig
import app.model.AdPaid
import com.fenrovio.android.multi.admanager.AdSdkBridge
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import lib.stats.storage.StoragePath
import com.android.skyunion.ad.CommonInterstitialAdListener
import com.android.skyunion.ad.ComplexAdListener
import com.android.skyunion.statistics.EventTracker
import com.fenrovio.android.multi.ad.config.ADSharedPrefConfig
import com.fenrovio.android.multi.ad.data.AdDataInfo
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.fenrovio.android.multi.admanager.ActivityTracker
import com.fenrovio.android.multi.admanager.AppOpenManager
import com.fenrovio.android.multi.sdk.admob.AdMobPlatform
import com.fenrovio.android.multi.sdk.bigo.BigoAdPlatform
import com.fenrovio.android.multi.sdk.inmobi.InMobiPlatform
import com.fenrovio.android.multi.sdk.max.MaxPlatform
import com.fenrovio.android.multi.sdk.mintegral.MintegralPlatform
import com.fenrovio.android.multi.sdk.pangle.PangleAdPlatform
import com.fenrovio.android.multi.sdk.tradplus.TradPlusPlatform
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager
import com.fenrovio.android.multi.admanager.pool.ShowCallback
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.RequestCounter
import com.fenrovio.android.multi.admanager.AdManager as AdLoaderCenter
import ads.sdk.core.AdManager as AdSdkManager

/**
 * The app's side of the ad layer: start-up, preloading, and the calls the screens make where they
 * want an ad (interstitials after a clean, native ads on result screens, the app-open ad on return).
 * A VIP user gets no ad at all; [shouldSkipAd] holds the network, config and frequency rules.
 */

/** Keys of the ad SDK for this app (none ship with the code; the mediation then loads nothing). */
const val AD_API_KEY = ""
const val AD_API_SECRET = ""
const val AD_NETWORK_APP_ID = ""
const val AD_NETWORK_APP_KEY = ""

/** Native ad layout of the result screens. */
private val nativeLayoutRes: Int
    get() = com.atn.smart.cleanmaster.R.layout.item_native_new_ad

private var adSdkStarted = false

/** Name and type (1 interstitial, 2 native/complex) of the last ad shown; see [setComponentConfig]. */
private var componentName: String? = null
private var componentIndex = 0

/** Clicks counted per instance id while one interstitial is up; cleared on each show/load. */
var instanceShowCounts: MutableMap<Long, Int>? = HashMap()

/** Whether the user is VIP: the purchase state cached by ImageLoader, else the logged-in member level. */
fun isVipUser(): Boolean {
    return if (ImageLoader.getVipInfo() != null && ImageLoader.isVipValid()) {
        ImageLoader.getVipInfo() == true
    } else {
        val user = UserCache.getUser()
        user != null && user.memberlevel > 0
    }
}

/** No ad for a VIP user. */
fun isAdFree(): Boolean = isVipUser()

/**
 * Starts the ad layer once: context holder, report pipeline, the network platforms and the
 * mediation (which reads its config and preloads when an activity comes to the front).
 */
fun initAdSdk(application: Application, iconRes: Int, appName: String) {
    if (adSdkStarted) return
    adSdkStarted = true
    AppContextHolder.getInstance().setApplication(application)
    // the mediation's config (/v4/init) and bids come from the app's server setting (the stand-in)
    val apiUrl = (System.getProperty("booster.api.url")
        ?: application.getString(com.atn.smart.cleanmaster.R.string.booster_api_url)).trimEnd('/')
    RequestFactory.host = apiUrl
    UrlConfig.baseUrl = apiUrl
    // the mediation reports its events, revenue and ids through this bridge (it calls it unchecked)
    AdCacheManager.getInstance().setAdListener(AppAdSdkBridge)
    val buildType = ADSharedPrefConfig.BuildConfigAd.RELEASE
    // the ad reports (loads, shows, clicks, revenue) are queued and posted to the statistics server setting
    AdSdkConfig.getInstance().setReportUrl(ServerConfig.getReportUrl())
    AdSdkConfig.getInstance().init(application, LanguageUtil.getDefaultLanguage(), "", buildType) {}
    AdInitializer.init(application, buildType)
    // the networks the mediation may load from; the config picks among them by platform id
    val platforms = AdSdkManager.AdManagerBuilder()
        .addAd(AdMobPlatform())
        .addAd(MaxPlatform())
        .addAd(MintegralPlatform(AD_NETWORK_APP_ID, AD_NETWORK_APP_KEY))
        .addAd(PangleAdPlatform(AD_NETWORK_APP_ID, iconRes))
        .addAd(BigoAdPlatform(AD_NETWORK_APP_ID, 19, ""))
        .addAd(InMobiPlatform(AD_NETWORK_APP_ID))
        .addAd(TradPlusPlatform(AD_NETWORK_APP_ID))
    AdSdk.getInstance().init(application, AD_API_KEY, AD_API_SECRET, "", buildType, platforms)
    // the own activities the app-open ad shows on when the app returns: the tracker counts class names that hold its
    // package, which is the app's code package (its application class's), not the manifest's com.atn.smart.cleanmaster
    ActivityTracker.getInstance().init(object : ContextWrapper(application) {
        override fun getPackageName(): String = application.javaClass.`package`?.name ?: application.packageName
    })
    // shows the app-open ad when the app comes back to the front
    appOpenManager.fetchAd()
    application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        private var started = 0
        override fun onActivityStarted(activity: Activity) {
            started++
            AppContextHolder.getInstance().setCurrentActivity(activity)
            // the mediation counts the app in the front (and loads by its config) from each start; onBackground pairs it
            if (!isAdFree()) AdSdkManager.getInstance().onActivityStarted(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            started--
            if (started <= 0) AdSdkManager.getInstance().onBackground()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })
}

/** The app's side of the mediation's outgoing calls: events and revenue go to the statistics, ids come from the device. */
private object AppAdSdkBridge : AdSdkBridge {
    override fun reportAdPaid(context: Context, adPaid: AdPaid) {
        EventTracker.trackSubEvent("Ad_Paid", "network=" + adPaid.network + ";type=" + adPaid.adType +
            ";value=" + adPaid.valueDecimal + ";currency=" + adPaid.currency)
    }

    override fun setUserId(userId: String?) {}

    override fun setConsentStatus(context: Context, consentStatus: Int) {}

    override fun logEvent(eventName: String, bundle: Bundle?) {
        EventTracker.logFirebaseBundle(eventName, bundle)
    }

    override fun getAppInstanceId(context: Context): String = StoragePath.getDeviceId(context)

    override fun getAdvertisingId(context: Context): String =
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
        } catch (e: Throwable) {
            ""
        }

    override fun onRevenueLevelReached(context: Context, level: Int) {
        EventTracker.trackSubEvent("Ad_Revenue_Level", "level=$level")
    }
}

/** Preloads by the config: the mediation walks its per-type config chain, the shared interstitial is loaded. */
fun startAdPreload(activity: Activity?) {
    if (activity == null || isAdFree()) return
    AdSdkManager.getInstance().onActivityStarted(activity)
    val placementId = AdCacheManager.getInstance().type2PlacementId
    if (!placementId.isNullOrEmpty()) {
        AdLoaderCenter.getInstance().dataManager.loadAd(placementId, CommonInterstitialAdListener())
    }
}

/** Stops preloading (app in the background or the user became VIP). */
fun stopAdPreload() {
    AdSdkManager.getInstance().onBackground()
}

fun isInterstitialReady(): Boolean = !isAdFree() && AdLoaderCenter.getInstance().dataManager.hasAvailableAd()

fun isInterstitialAdReady(): Boolean = isInterstitialReady()

/**
 * Shows the interstitial for [adKey] when it is not skipped; the screen goes on when the ad closes
 * (the listeners post AdShowEvent/AdFailEvent on the EventBus). Returns whether an ad shows.
 */
@JvmOverloads
fun showInterstitialAdDefaults(activity: Activity?, adKey: String?, quitInsert: Boolean = false, type: Int = 0): Boolean {
    if (activity == null || activity.isFinishing) return false
    if (shouldSkipAd("Sum_InterstitialAd_Skip", adKey, true, quitInsert)) return false
    logAdId("Sum_InterstitialAd_Should_Show", adKey)
    val placementId = AdCacheManager.getInstance().type2PlacementId ?: return false
    // keyed by the placement; the app's position (adKey) is the scene the show is reported and tagged with
    return AdLoaderCenter.getInstance().dataManager.showAdWithKey(
        placementId, activity, adKey ?: "", type == 4, false, ShowCallback { it.extraTag = adKey })
}

@JvmOverloads
fun showInterstitialAd(activity: Activity?, adKey: String?, quitInsert: Boolean = false): Boolean =
    showInterstitialAdDefaults(activity, adKey, quitInsert)

fun showInterstitialAdSimple(activity: Activity?, adKey: String?): Boolean = showInterstitialAdDefaults(activity, adKey)

@JvmOverloads
fun showInsertAd(activity: Activity?, adKey: String?, quitInsert: Boolean = false, type: Int = 0): Boolean =
    showInterstitialAdDefaults(activity, adKey, quitInsert, type)

fun showInterstitial(activity: Activity?, adKey: String?, quitInsert: Boolean, type: Int): Boolean =
    showInterstitialAdDefaults(activity, adKey, quitInsert, type)

/** The supplementary interstitial shown when leaving a result screen. */
fun showQuitInsertAd(activity: Activity?, adKey: String?, quitInsert: Boolean): Boolean =
    showInterstitialAdDefaults(activity, adKey, quitInsert)

/** The interstitial of a result page, keyed by its title key. */
fun showResultAd(activity: Activity?, titleKey: String?): Boolean = showInterstitialAdDefaults(activity, titleKey)

/** Forgets the last interstitial show, so the next insert is not held back by it. */
fun resetInsertAd() {
    RequestCounter.setActiveKey(null)
    resetComponentConfig()
}

/**
 * Shows a native ad for [adKey] in [layoutAd], makes [containerView] visible and calls [onShown]
 * once the ad is in place. Returns the shown ad (the screen expires it when it leaves), or null.
 */
fun showNativeAd2New(layoutAd: ViewGroup?, containerView: View?, adKey: String?, onShown: () -> Unit): BaseAdInstance? {
    if (layoutAd == null || shouldSkipAd("Sum_ComplexAd_Skip", adKey, false, false)) return null
    // the result screens' mixed (native or banner) slot, type 7; the ad may arrive later from the pool
    val placementId = AdCacheManager.getInstance().type7PlacementId ?: return null
    return AdLoaderCenter.getInstance().configStore.showNativeAdWithKey(
        placementId, layoutAd, Color.WHITE, nativeLayoutRes, adKey ?: "", false, ShowCallback {
            it.extraTag = adKey
            containerView?.visibility = View.VISIBLE
            setComponentConfig(adKey, 2)
            onShown()
        })
}

fun showNativeAdView(layoutAd: ViewGroup?, containerView: View?, adKey: String?, onShown: () -> Unit): BaseAdInstance? =
    showNativeAd2New(layoutAd, containerView, adKey, onShown)

/** As [showNativeAd2New], also showing [divideView] and [otherView] with the ad. */
fun showNativeAdWithViews(layoutAd: ViewGroup?, containerView: View?, adKey: String?, divideView: View?,
                          otherView: View?, onShown: () -> Unit): BaseAdInstance? =
    showNativeAd2New(layoutAd, containerView, adKey) {
        divideView?.visibility = View.VISIBLE
        otherView?.visibility = View.VISIBLE
        onShown()
    }

/** The app-open ad of the splash and of the return to the app. */
private val appOpenManager by lazy {
    object : AppOpenManager() {
        // the return to the app shows no app-open ad to a VIP user
        override fun showAdIfAvailable(activity: Activity?, placement: String?) {
            if (!isAdFree()) super.showAdIfAvailable(activity, placement)
        }
    }
}

/** Loads the app-open ad for the splash's [position]. */
fun preloadIadAd(position: String?) {
    if (isAdFree()) return
    appOpenManager.fetchAd()
    AdReportHelper.reportAdEvent("IAD_PUB_PRELOAD", position, 5)
}

fun isAppOpenReady(): Boolean = !isAdFree() && appOpenManager.isAdAvailable

fun isAppOpenReadyFor(position: String?): Boolean = isAppOpenReady() && shouldShowAd(position)

/** Counts interstitial show milestones (1st, 5th, 10th, ... show of the install) as events. */
fun reportInsertShowMilestones() {
    val prefs = AppContextHolder.getInstance().context?.getSharedPreferences("ad_glue", 0) ?: return
    val count = prefs.getInt("insert_show_count", 0) + 1
    prefs.edit().putInt("insert_show_count", count).apply()
    if (count == 1 || count == 5 || count % 10 == 0) {
        EventTracker.trackSubEvent("Sum_InterstitialAd_Show_Times", "times=$count")
    }
}

fun setComponentConfig(name: String?, index: Int) {
    componentName = name
    componentIndex = index
}

fun resetComponentConfig() {
    componentName = null
    componentIndex = 0
}

fun getComponentName(): String? = componentName

fun getComponentIndex(): Int = componentIndex

/** Counts a click on the shown interstitial instance. */
fun recordImpressionCount(info: AdDataInfo?, instance: BaseAdInstance?) {
    val id = info?.instanceId ?: return
    val counts = instanceShowCounts ?: return
    counts[id] = (counts[id] ?: 0) + 1
}

/** The revenue of a shown ad is reported as an event (0 under the stand-in SDKs). */
fun reportAdRevenue(info: AdDataInfo) {
    EventTracker.trackSubEvent("Ad_Revenue", "ADID=" + info.adId + ";platform=" + info.platformId + ";ecpm=" + info.realEcpm)
}
