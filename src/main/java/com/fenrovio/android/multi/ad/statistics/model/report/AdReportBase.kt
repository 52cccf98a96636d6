package com.fenrovio.android.multi.ad.statistics.model.report

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.fenrovio.android.multi.ad.data.AdExtraInfo
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager
import ads.sdk.core.AdSdk

/**
 * It is the base class of all the module report event model class.
 */
abstract class AdReportBase {
    /**
     * Returns the event related to current model.
     */
    abstract val event: AdReportEnum?

    /**
     * Returns the time when the object is initialized.
     */
    private val timestamp = System.currentTimeMillis()


    /**
     * Puts key value pair to [jsonObject] if [value] is not null.
     */
    protected open fun putIfPresent(jsonObject: JsonObject, key: String?, value: Any?) {
        // Null values are skipped, and empty strings are dropped too, so the key is left out
        // rather than blank.
        if (value == null) {
            return
        }
        // Numbers, booleans and JsonElements are added as they are; any other type is written as
        // its toString() text.
        when (value) {
            is String -> if (!TextUtils.isEmpty(value)) {
                jsonObject.addProperty(key, value)
            }
            is Number -> jsonObject.addProperty(key, value)
            is Boolean -> jsonObject.addProperty(key, value)
            is Char -> if (!TextUtils.isEmpty(value.toString())) {
                jsonObject.addProperty(key, value)
            }
            is JsonElement -> jsonObject.add(key, value)
            else -> jsonObject.addProperty(key, value.toString())
        }
    }

    /**
     * Returns the json object contains base key value pairs.
     *
     * [event], [country], [strategyId], [strategyVersion],
     * [requestId], [isLocal], [mcc] and [mnc].
     */
    open fun toBaseJson(): JsonObject = JsonObject().apply {
        // addProperty is used directly here, so a null event name or app id is written as JSON
        // null rather than omitted.
        addProperty("event", event?.eventName)
        // The timestamp is fixed when the report object is created, not when it is serialized.
        addProperty("timestamp", timestamp)
        addProperty("ad_app_id", AdSdk.getInstance().apiConfig?.adAppId)
        val adDataCache = AdCacheManager.getInstance().currentAdDataCache
        // 事件上传增加区分pool服字段
        adDataCache?.let { addProperty("pool_test", it.poolTest) }

        // Empty-string defaults are left out, but numeric defaults such as -1 and 0 are always
        // written.
        putIfPresent(this, "country", country)
        putIfPresent(this, "strategy_id", strategyId)
        putIfPresent(this, "strategy_version", strategyVersion)
        putIfPresent(this, "request_id", requestId)
        putIfPresent(this, "is_local", isLocal)
        putIfPresent(this, "mcc", mcc)
        putIfPresent(this, "mnc", mnc)
    }

    /**
     * Returns the json object contains data of report event and all the default data.
     */
    abstract fun toJsonObject(): JsonObject

    var country: String? = ""

    open var strategyId: Long = -1

    open var strategyVersion: Long = -1

    var requestId: String? = ""

    var isLocal: Int = -1

    var mcc = 0

    var mnc = 0

    // 根据传入的data赋值
    fun copyFromAdData(adExtraInfo: AdExtraInfo?) {
        // A null argument leaves every field unchanged; mcc and mnc are never set here.
        adExtraInfo?.let {
            country = it.country
            strategyId = it.strategyId
            strategyVersion = it.strategyVersion
            requestId = it.requestId
            isLocal = it.loadFromCache
        }
    }
}
