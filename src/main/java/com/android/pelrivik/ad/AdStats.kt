/*
 * Top-level helpers that send ad analytics events and decide whether an ad slot should be skipped.
 * The main decision, shouldSkipAd, checks ad-free status, network state, the remote ad-position
 * config and request counters in that order, and stops at the first one that asks for a skip.
 * Skips are recorded as sub-events under the caller's action name. Event payloads are
 * semicolon-separated key=value strings passed to EventTracker.trackSubEvent. A private enabled
 * flag is kept here and only read through isEnabled.
 */
package com.android.pelrivik.ad

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import ad.util.CommonUtils
import outlined.base.app.util.ContextProvider
import com.android.skyunion.component.ComponentProvider
import com.android.skyunion.statistics.EventTracker
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.model.AdPositionMode
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.NetworkUtils
import com.pelrivik.android.base.utils.RemoteConfigUtils
import com.pelrivik.android.base.utils.RequestCounter

/**
 * 统计事件 & 广告点位控制判断
 *
 */

val isNetworkAvailable: Boolean
    get() {
        // With no app context, the property reports the network as available, so callers act as if
        // online.
        val context = ContextProvider.getAppContext("BaseApp.getInstance()") ?: return true
        // A failure while querying the connectivity service also yields true; only a null or
        // unavailable active network gives false.
        return try {
            val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo =
                connectivityManager.activeNetworkInfo
            activeNetworkInfo?.isAvailable
                ?: false
        } catch (e: Throwable) {
            e.printStackTrace()
            true
        }
    }

/**
 * Builds a payload from alternating key and value arguments, for example logEvent("E", "a", 1,
 * "b", 2) sends "a=1;b=2;". With no arguments the payload is ";", and with an odd count it is
 * null.
 */
fun logEvent(eventName: String?, vararg kvs: Any?) {
    val logBuilder = StringBuilder()
    var kvsToString: String? = null //kv数据转换成String字符串类型
    if (kvs.size % 2 != 1) { // 子事件数组为偶数才处理
        for (i in kvs.indices) {
            if (i % 2 == 0) {
                // index是0,2,4,... ==》key
                logBuilder.append(kvs[i])
                logBuilder.append("=")
            } else {
                // index是1,3,5,... ==》value
                logBuilder.append(kvs[i])
                logBuilder.append(";")
            }
        }
        kvsToString = logBuilder.toString()
        // Any key/value pair leaves the string ending in ";", so only the empty case reaches this
        // append.
        if (!kvsToString.endsWith(";")) {
            logBuilder.append(";")
        }
        kvsToString = logBuilder.toString()
    } else { //子ID数组为奇数时只打印异常
        try {
            // The exception is thrown and caught on the spot, so only a stack trace is printed and
            // the event below is still tracked, with null data.
            throw NullPointerException("kvsToString() 子ID数组不能为奇数 length:" + kvs.size + " - kvs:" + kvs)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    EventTracker.trackSubEvent(eventName, kvsToString)
}

/**
 * The payload is "ADID=<id>;platform=<name>", and a null platform id is passed to
 * CommonUtils.getNetworkName as -1.
 */
fun logInterstitialClick(adId: String?, platformId: Int?) {
    EventTracker.trackSubEvent(
            "Sum_InterstitialAd_Click",
            ContextProvider.newBuilder("ADID=", adId, ";platform=").append(
                    CommonUtils.getNetworkName(
                            (platformId ?: -1)
                    )
            ).toString()
    )
}

fun logInterstitialShow(adId: String?, platformId: Int?) {
    // When offline showing is allowed and the device is offline, an extra NONETWORK event is
    // logged before the normal show event, so such a show is counted under both names.
    if (ComponentProvider.getInstance().cleanProvider
                    .isNoNetworkAdShowAllowed() && !isNetworkAvailable
    ) { //全局无网时额外统计
        logInterstitialEvent(
                "Sum_NONETWORK_InterstitialAd_Show",
                adId,
                platformId
        )
    }
    logInterstitialEvent(
            "Sum_InterstitialAd_Show",
            adId,
            platformId
    )
}

/**
 * Uses the same payload format as logInterstitialClick, but under an event name chosen by the
 * caller.
 */
fun logInterstitialEvent(eventName: String?, adId: String?, platformId: Int?) {
    EventTracker.trackSubEvent(
            eventName,
            ContextProvider.newBuilder("ADID=", adId, ";platform=").append(
                    CommonUtils.getNetworkName(
                            (platformId ?: -1)
                    )
            )
                    .toString()
    )
}

fun logAdId(eventName: String?, adId: String?) {
    // A null or empty ad id sends no event at all.
    if (null != adId && !adId.isEmpty()) {
        EventTracker.trackSubEvent(eventName, "ADID=$adId")
    }
}

fun shouldShowAd(adKey: String?): Boolean {
    // Reads the current remote ad-position mode on every call.
    return shouldShow(RemoteConfigUtils.getAdPositionMode(), adKey)
}

/**
 * Starts as false until setEnabled is called, and is read only by isEnabled.
 */
private var enabled = false
const val defaultValue = 0

fun isEnabled(): Boolean {
    return enabled
}

/**
 * 设置 enabled 标志
 */
fun setEnabled(enabled: Boolean) {
    // The package qualifier is needed because the parameter shadows the top-level property.
    com.android.pelrivik.ad.enabled = enabled
}

// 配置值 1 表示不展示，2 或其它情况都展示
private fun shouldShow(adPositionMode: AdPositionMode?, adKey: String?): Boolean {
    // A null mode, a null config or a key missing from the config gives a null flag, which falls
    // through to true. For example, a config of {"X": 1} hides "X" and shows every other key.
    val config = adPositionMode?.getConfig()
    val adFlag =
            if (adPositionMode != null && config != null) config[adKey] else null
    if (adFlag != null && adFlag == 2) {
        return true
    }
    if (adFlag != null && adFlag == 1) {
        return false
    }
    return true
}

/**
 * Returns true when the ad should be skipped. Each check that skips returns at once, so later
 * checks such as the request limits only run once ad-free status, network and config have all
 * allowed the ad.
 */
fun shouldSkipAd(
        adPositionAction: String?,
        adId: String?,
        result: Boolean,
        quitInsert: Boolean
): Boolean {
    if (isAdFree()) {
        val builder = ContextProvider.newBuilder("ADID=", adId, ";SkipType=")
        // Decides whether the skip type is "vip" or "other". Stored VIP info that is still valid
        // uses the purchase flag; otherwise the cached user's member level above zero is used.
        val isVip = if (ImageLoader.getVipInfo() != null && ImageLoader.isVipValid()) {
            ContextProvider.isVipPurchased()
        } else {
            val user = UserCache.getUser()
            ContextProvider.isVipMember(user != null && user.memberlevel > 0)
        }
        EventTracker.trackSubEvent(
                adPositionAction,
                builder.append(if (isVip) "vip" else "other").toString()
        )
        return true
    } else if (!isNetworkAvailable) { //没网时的处理
        // When offline ads are allowed, the ad is not skipped. The three known skip actions log a
        // matching NONETWORK Should_Show event, other actions log nothing, and false is returned.
        if (ComponentProvider.getInstance().cleanProvider.isNoNetworkAdShowAllowed()) {
            var event: String? = null
            when (adPositionAction) {
                "Sum_OpenScreen_Skip" -> event = "Sum_NONETWORK_OpenScreen_Should_Show"
                "Sum_ComplexAd_Skip" -> event = "Sum_NONETWORK_ComplexAd_Should_Show"
                "Sum_InterstitialAd_Skip" -> event = "Sum_NONETWORK_InterstitialAd_Should_Show"
            }
            if (event != null) EventTracker.trackSubEvent(event, "ADID=$adId")
            return false
        }
        val builder = ContextProvider.newBuilder("ADID=", adId, ";SkipType=NotNetwork")
        // Without an app context the wifi and mobile part is left empty, so the payload ends at
        // "SkipType=NotNetwork".
        val context = ContextProvider.getAppContext("BaseApp.getInstance()")
        var networkState = ""
        if (context != null) {
            networkState = ContextProvider.concat(getWifiState(context), getMobileState(context))
        }
        EventTracker.trackSubEvent(
                adPositionAction,
                builder.append(networkState).toString()
        )
        return true
    }
    val adPositionMode = RemoteConfigUtils.getAdPositionMode()
    // shouldShow is false only when the config maps adId to 1, so containsKey below holds in that
    // case. The skip is still returned when the mode id is null or empty, but then no event is
    // logged.
    if (!shouldShow(adPositionMode, adId)) {
        var configId: String? = null
        if (adPositionMode != null) {
            configId = adPositionMode.id
        }
        if (configId != null && !configId.isEmpty() && adPositionMode != null) {
            val aConfig = adPositionMode.getConfig()
            if (aConfig != null && aConfig.containsKey(adId)) {
                EventTracker.trackSubEvent(
                        adPositionAction,
                        ContextProvider.newBuilder("ADID=", adId, ";Skip_Type=Config_Skip;Config_Skip_ID=").append(
                                adPositionMode.id
                        )
                                .toString()
                )
            }
        }
        return true
    }
    if (result) {
        // Without quitInsert the key stays "". A quit-insert id not listed maps to null. Either
        // value is still passed to RequestCounter.isRefreshNeeded.
        var showAdId: String? = ""
        if (quitInsert) {
            showAdId = when (adId) {
                "PhoneBooster_SpeedUpResult_Quit_Insert_Supplement" -> {
                    "PhoneBooster_SpeedUpResult_Mix"
                }
                "Junkfiles_CleanResult_Quit_Insert_Supplement" -> {
                    "Junkfiles_CleanResult_Mix"
                }
                "CpuCool_CoolingResult_Quit_Insert_Supplement" -> {
                    "CpuCool_CoolingResult_Mix"
                }
                "Battry_SpeedUpResult_Quit_Insert_Supplement" -> {
                    "Battry_SpeedUpResult_Mix"
                }
                "Safety_RepairResult_Quit_Insert_Supplement" -> {
                    "Safety_RepairResult_Mix"
                }
                else -> null
            }
        }
        // A false from the counter is logged as hitting the ad limit.
        if (!RequestCounter.isRefreshNeeded(showAdId)) {
            EventTracker.trackSubEvent(adPositionAction, "ADID=" + adId + ";SkipType=" + "ad_limit")
            return true
        }
    }
    if (!result) {
        // Maps a "_Mix" result id to its counter key; any other id passes null to
        // RequestCounter.isKeyChanged.
        var slotId: String? = null
        when (adId) {
            "Battry_SpeedUpResult_Mix" -> {
                slotId = "Battry_SpeedUp_Insert_Supplement_Permission"
            }
            "Junkfiles_CleanResult_Mix" -> {
                slotId = "Junkfiles_Clean_Insert_Supplement"
            }
            "PhoneBooster_SpeedUpResult_Mix" -> {
                slotId = "PhoneBooster_SpeedUp_Insert_Supplement_Permission"
            }
            "CpuCool_CoolingResult_Mix" -> {
                slotId = "CpuCool_Result_Insert"
            }
            "Safety_RepairResult_Mix" -> {
                slotId = "Safety_Scan_Insert"
            }
        }
        if (!RequestCounter.isKeyChanged(slotId)) {
            EventTracker.trackSubEvent(adPositionAction, "ADID=" + adId + ";SkipType=" + "ad_limit")
            return true
        }
    }
    // Reaching this point means no check asked for a skip.
    return false
}

/**
 * 获取Wifi信息
 * @return ;wifi=1 代表Wifi已开启;0 代表未开启;2 代表获取失败
 */
private fun getWifiState(context: Context): String {
    // Starts at "2", so an exception from the service lookup or the flag read leaves the failure
    // code.
    var result = "2"
    try {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager //获取WIFI状态
        if (wifiManager.isWifiEnabled) {
            result = "1"
        } else {
            result = "0"
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
    return ";wifi=$result"
}

/**
 * 获取移动网络的情况
 */
private fun getMobileState(context: Context): String {
    var hasSim = false
    try {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState = telephonyManager.simState
        // Any SIM state other than unknown or absent counts as a SIM being present.
        if (simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT) {
            hasSim = true
        }
    } catch (t: Throwable) {
        t.printStackTrace()
    }
    // An exception in the SIM check leaves hasSim false and reports mobile=0. The value 2 only
    // appears when NetworkUtils.isMobileDataEnabled throws.
    return try {
        // 插有sim卡时根据移动数据状态在0 1之间切换
        if (hasSim) ";mobile=" + (if (NetworkUtils.isMobileDataEnabled()) 1 else 0) else ";mobile=0"
    } catch (t: Throwable) {
        t.printStackTrace()
        ";mobile=2"
    }
}
