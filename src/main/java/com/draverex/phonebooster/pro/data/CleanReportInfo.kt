package com.draverex.phonebooster.pro.data

import android.graphics.drawable.Drawable

/**
 * One app row of the daily usage report: its name and icon, the use time as text and in ms,
 * the "last used" label, and its rank.
 */
class CleanReportInfo(
    var appName: String?,
    var icon: Drawable?,
    var totalTimeStr: String?,
    var latelyTimeStr: String?,
    var totalTime: Long,
    var index: Int
) {
    @JvmField
    var packageName: String? = null

    fun setPackageName(name: String?) {
        packageName = name
    }

    /** Row type of the report list: every row is an app row. */
    val type: Int = 0
}
