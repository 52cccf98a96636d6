package com.facebook.internal.instrument.l

import java.util.Comparator

internal object a_2 : Comparator<d> {
    override fun compare(o1: d?, o2: d?): Int {
        // Both arguments must be non-null, or this throws; ordering comes from o1.b(o2).
        return o1!!.b(o2!!)
    }
}
