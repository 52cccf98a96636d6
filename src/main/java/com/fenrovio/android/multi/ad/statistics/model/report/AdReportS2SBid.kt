/*
 * Builds the JSON payload for an S2S bid report: the base fields from toBaseJson, then the request
 * string, placement id, request time and one response_array entry per bid held in bidInfoMap.
 * Callers set the mutable properties before calling toJsonObject. equals, hashCode and toString
 * cover the event, placement id, request string, bid map and request time, but not the inherited
 * base fields.
 */
package com.fenrovio.android.multi.ad.statistics.model.report

import android.util.LongSparseArray
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum
import com.fenrovio.android.multi.bid.BidResult

/**
 * [AdReportEnum.S2S_BID] report event model.
 */
class AdReportS2SBid : AdReportBase() {
    var requestString: String = ""
    var adPlacementId: String? = null
    var bidInfoMap: LongSparseArray<BidResult>? = null
    var requestTime: Long = 0
    override fun toJsonObject(): JsonObject {
        val jsonObject = toBaseJson()
        // An empty requestString is left out, because putIfPresent skips empty strings.
        putIfPresent(jsonObject, "request_string", requestString)
        putIfPresent(jsonObject, "ad_placement_id", adPlacementId)
        // requestTime is a Number, so it is always written, even while it is still 0.
        putIfPresent(jsonObject, "request_time", requestTime)
        val responseArray = JsonArray()
        // A null bidInfoMap leaves responseArray empty.
        bidInfoMap?.let { bidInfoMap ->
            val size = bidInfoMap.size()

            if (size > 0) {
                // LongSparseArray keeps its keys sorted, so index order is key order: a map with
                // keys 7 and 3 yields the entry for 3 first, then 7.
                for (i in 0 until size) {
                    val item = JsonObject()
                    val bidResult = bidInfoMap.valueAt(i)
                    // The map key is written as the instance id, and the bid's price as ecpm.
                    item.addProperty("instance_id", bidInfoMap.keyAt(i))
                    item.addProperty("ecpm", bidResult.price)
                    item.addProperty("currency", bidResult.currency)
                    item.addProperty("payLoad", bidResult.message)
                    responseArray.add(item)
                }
            }
        }
        // putIfPresent adds a JsonElement as it is, so response_array is present even when it is
        // empty.
        putIfPresent(jsonObject, "response_array", responseArray)
        return jsonObject
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdReportS2SBid) return false

        if (event != other.event) return false
        if (adPlacementId != other.adPlacementId) return false
        if (requestString != other.requestString) return false
        if (bidInfoMap != other.bidInfoMap) return false
        if (requestTime != other.requestTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = event?.hashCode() ?: 0
        result = 31 * result + (adPlacementId?.hashCode() ?: 0)
        result = 31 * result + requestString.hashCode()
        result = 31 * result + (bidInfoMap?.hashCode() ?: 0)
        result = 31 * result + requestTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdReportS2SBid(event=${event}, adPlacementId=$adPlacementId, requestString=$requestString, bidInfoMap=$bidInfoMap, time=$requestTime)"
    }

    /**
     * This is set at construction, so every instance reports S2S_BID.
     */
    override val event: AdReportEnum? = AdReportEnum.S2S_BID
}
