package com.fenrovio.android.multi.ad.statistics.model.report

import com.google.gson.JsonObject
import com.fenrovio.android.multi.ad.statistics.model.AdReportEnum

/**
 * A report of any event as named fields: [content] (free text) plus the fields [put] adds.
 */
class ReportData @JvmOverloads constructor(
    override val event: AdReportEnum? = AdReportEnum.WATERFALL_LIST
) : AdReportBase() {

    var content: String? = null

    private val fields = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): ReportData {
        fields[key] = value
        return this
    }

    fun get(key: String): Any? = fields[key]

    override fun toJsonObject(): JsonObject = toBaseJson().apply {
        putIfPresent(this, "content", content)
        for ((key, value) in fields) {
            putIfPresent(this, key, value)
        }
    }
}
