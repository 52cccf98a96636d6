package com.facebook.internal.instrument.l

import com.facebook.internal.instrument.errorreport.ErrorReportData
import java.util.Comparator

internal object a_2 : Comparator<ErrorReportData> {
    override fun compare(o1: ErrorReportData?, o2: ErrorReportData?): Int {
        // Both arguments must be non-null, or this throws; ordering comes from o1.compareTo(o2).
        return o1!!.compareTo(o2!!)
    }
}
