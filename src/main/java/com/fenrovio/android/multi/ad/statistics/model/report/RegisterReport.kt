/*
 * The REGISTER report: toJsonObject() takes the shared base JSON and adds reportType under
 * report_type; reportType stays 0 unless the caller sets it.
 */
package com.fenrovio.android.multi.ad.statistics.model.report

import com.google.gson.JsonObject
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum

/**
 * [AdReportEnum.REGISTER]: sent once per install.
 */
class RegisterReport : AdReportBase() {
    override val event: AdReportEnum? = AdReportEnum.REGISTER

    var reportType: Int = 0

    override fun toJsonObject(): JsonObject = toBaseJson().apply {
        putIfPresent(this, "report_type", reportType)
    }
}
