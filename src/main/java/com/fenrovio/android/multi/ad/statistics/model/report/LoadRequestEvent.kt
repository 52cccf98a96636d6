/*
 * Builds the LOAD_REQUEST report: callers set the public fields, then toJsonObject() extends the
 * JSON from toBaseJson() with each field under its snake_case key through putIfPresent.
 * setRequestId stores the UUID as text in the inherited requestId, or null when none is given.
 */
package com.fenrovio.android.multi.ad.statistics.model.report

import com.google.gson.JsonObject
import com.fenrovio.android.multi.ad.data.AdExtraInfo
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum
import java.util.UUID

/**
 * [AdReportEnum.LOAD_REQUEST]: one network request of a waterfall step.
 */
class LoadRequestEvent : AdReportBase() {
    override val event: AdReportEnum? = AdReportEnum.LOAD_REQUEST

    /**
     * The numeric fields default to 0 when left unset.
     */
    var controllerId: Long = 0
    var placementId: String? = null
    var adId: String? = null
    var instanceId: Long = 0
    var scene: String? = null
    var platformId: Int = 0
    var index: String? = null
    var controllerDataAdType: Int = 0

    fun setAdExtraInfo(adExtraInfo: AdExtraInfo?) = copyFromAdData(adExtraInfo)

    fun setRequestId(requestId: UUID?) {
        this.requestId = requestId?.toString()
    }

    override fun toJsonObject(): JsonObject = toBaseJson().apply {
        putIfPresent(this, "controller_id", controllerId)
        putIfPresent(this, "placement_id", placementId)
        putIfPresent(this, "ad_id", adId)
        putIfPresent(this, "instance_id", instanceId)
        putIfPresent(this, "scene", scene)
        putIfPresent(this, "ad_platform", platformId)
        putIfPresent(this, "index", index)
        // The JSON key ad_type carries controllerDataAdType; there is no separate adType field.
        putIfPresent(this, "ad_type", controllerDataAdType)
    }
}
