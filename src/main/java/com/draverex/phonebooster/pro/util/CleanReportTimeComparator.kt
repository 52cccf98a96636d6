/*
 * Sorts CleanReportInfo entries by totalTime; any other argument type throws ClassCastException.
 */
package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.CleanReportInfo
import java.util.Comparator

class CleanReportTimeComparator : Comparator<Any?> {
    // orders by total time, longest first
    override fun compare(cleanReportInfo1: Any?, cleanReportInfo2: Any?): Int {
        // Negating flips the order: times 50 and 20 become -50 and -20, so 50 sorts first.
        val time1 = -(cleanReportInfo1 as CleanReportInfo).totalTime
        val time2 = -(cleanReportInfo2 as CleanReportInfo).totalTime
        if (time1 > time2) return 1 else if (time1 < time2) return -1
        return 0
    }
}
