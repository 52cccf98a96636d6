/*
 * Builds the JSON payload for a stop-preload report from two lists of ad data: ads that are
 * available and ads still loading. Each list becomes an array of per-ad objects, and alongside
 * each array the code counts the entries whose platform id is 4. Callers set availableList and
 * loadingList before calling toJsonObject. equals, hashCode and toString cover only the event and
 * the two lists.
 */
package com.fenrovio.android.multi.ad.statistics.model.report

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.fenrovio.android.multi.ad.data.AdDataInfo
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum

/**
 * [AdReportEnum.STOP_PRELOAD] report event model.
 */
class AdReportStopPreLoad : AdReportBase() {
    override fun toJsonObject(): JsonObject {
        val jsonObject = toBaseJson()

        // The count is taken in the same pass that builds the array, so it always matches the
        // entries written.
        var adAvailableAdmobCount = 0
        val availableJsonArray = JsonArray().apply {
            // A null list gives an empty array and a count of 0.
            availableList?.forEach { adInfo ->
                add(JsonObject().apply {
                    // These calls use addProperty directly rather than putIfPresent, so each key
                    // is written for every ad.
                    addProperty("ad_id", adInfo.adId)
                    addProperty("instance_id", adInfo.instanceId)
                    addProperty("ad_platform", adInfo.platformId)
                    addProperty("ad_ecpm", adInfo.realEcpm)
                    addProperty("ad_placement_id", adInfo.placementId)
                    addProperty("ad_type", adInfo.controllerDataAdType)
                })
                // platform id 4 is counted as AdMob
                if (adInfo.platformId == 4) {
                    adAvailableAdmobCount++
                }
            }
        }
        // The array is added even when it is empty.
        putIfPresent(jsonObject, "ad_available_list", availableJsonArray)

        var adLoadingAdmobCount = 0
        val adLoadingJsonArray = JsonArray().apply {
            loadingList?.forEach { adInfo ->
                add(JsonObject().apply {
                    addProperty("ad_id", adInfo.adId)
                    addProperty("instance_id", adInfo.instanceId)
                    addProperty("ad_platform", adInfo.platformId)
                    addProperty("ad_ecpm", adInfo.realEcpm)
                    addProperty("ad_placement_id", adInfo.placementId)
                    addProperty("ad_type", adInfo.controllerDataAdType)
                })
                // This is the same platform-4 count, done for the loading ads. For example,
                // platform ids 4, 2 and 4 give a count of 2.
                if (adInfo.platformId == 4) {
                    adLoadingAdmobCount++
                }
            }
        }
        // Both counts are Ints, so they are always written, 0 included.
        putIfPresent(jsonObject, "ad_available_admob_count", adAvailableAdmobCount)
        putIfPresent(jsonObject, "ad_loading_admob_count", adLoadingAdmobCount)
        putIfPresent(jsonObject, "ad_loading_list", adLoadingJsonArray)

        return jsonObject
    }

    override val event: AdReportEnum? = AdReportEnum.STOP_PRELOAD

    /**
     * The out projection accepts lists of any AdDataInfo subtype.
     */
    var availableList: List<out AdDataInfo>? = null

    var loadingList: List<out AdDataInfo>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdReportStopPreLoad) return false

        if (event != other.event) return false
        // The lists are compared with List equality, so equal elements in the same order match.
        if (availableList != other.availableList) return false
        if (loadingList != other.loadingList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = event?.hashCode() ?: 0
        result = 31 * result + (availableList?.hashCode() ?: 0)
        result = 31 * result + (loadingList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdReportStopPreLoadEvent(event=$event, availableList=$availableList, loadingList=$loadingList)"
    }
}
