package com.fenrovio.android.multi.ad.statistics.model.report

import com.google.gson.JsonObject
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum

/**
 * [AdReportEnum.SDK_START]: the ad SDK started in this process (repeated on its schedule).
 */
class SdkStartReport : AdReportBase() {
    override val event: AdReportEnum? = AdReportEnum.SDK_START

    override fun toJsonObject(): JsonObject = toBaseJson()
}
