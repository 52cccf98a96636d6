package com.fenrovio.android.multi.ad.statistics.model.report

import com.google.gson.JsonObject
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum

/**
 * [AdReportEnum.SNAPSHOT]: the hourly "still here" report ReportHelper adds to the event stream.
 */
class AdReportSnapshot : AdReportBase() {
    override val event: AdReportEnum? = AdReportEnum.SNAPSHOT

    override fun toJsonObject(): JsonObject = toBaseJson()
}
