/*
 * Builds the SHOW_FAIL report: callers fill the public ad and error fields, and toJsonObject()
 * appends them to toBaseJson() through putIfPresent under snake_case keys. setRequestId puts a
 * UUID's string form into the inherited requestId and leaves it null when given null.
 */
package com.fenrovio.android.multi.ad.statistics.model.report

import com.google.gson.JsonObject
import com.fenrovio.android.multi.ad.data.AdExtraInfo
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum
import java.util.UUID

/**
 * [AdReportEnum.SHOW_FAIL]: a loaded ad that failed to show.
 */
class ShowFailEvent : AdReportBase() {
    override val event: AdReportEnum? = AdReportEnum.SHOW_FAIL

    var adId: String? = null
    var instanceId: Long = 0
    var scene: String? = null
    var platformId: Int = 0
    var index: String? = null
    var controllerDataAdType: Int = 0
    /**
     * errorMsg and extraTag are nullable; errorCode and thirdCode default to 0 when unset.
     */
    var errorMsg: String? = null
    var errorCode: Int = 0
    var thirdCode: Int = 0
    var extraTag: String? = null

    /**
     * Copies the given AdExtraInfo through the inherited copyFromAdData.
     */
    fun setAdExtraInfo(adExtraInfo: AdExtraInfo?) = copyFromAdData(adExtraInfo)

    fun setRequestId(requestId: UUID?) {
        this.requestId = requestId?.toString()
    }

    override fun toJsonObject(): JsonObject = toBaseJson().apply {
        putIfPresent(this, "ad_id", adId)
        putIfPresent(this, "instance_id", instanceId)
        putIfPresent(this, "scene", scene)
        putIfPresent(this, "ad_platform", platformId)
        putIfPresent(this, "index", index)
        // The key ad_type carries controllerDataAdType.
        putIfPresent(this, "ad_type", controllerDataAdType)
        putIfPresent(this, "error_msg", errorMsg)
        putIfPresent(this, "error_code", errorCode)
        putIfPresent(this, "third_code", thirdCode)
        putIfPresent(this, "extra_tag", extraTag)
    }
}
