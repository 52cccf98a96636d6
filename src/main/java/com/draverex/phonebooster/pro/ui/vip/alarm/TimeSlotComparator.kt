/*
 * Orders TimeSlots by packed time, so by minute, disabled before enabled.
 */
package com.draverex.phonebooster.pro.ui.vip.alarm

import com.draverex.phonebooster.pro.ui.vip.TimeSlot

class TimeSlotComparator : Comparator<TimeSlot> {
    override fun compare(o1: TimeSlot, o2: TimeSlot): Int = compareValues(o1.time, o2.time)
}
