/*
 * Alarm entry: minute of day doubled, plus one if enabled.
 */
package com.draverex.phonebooster.pro.ui.vip

class TimeSlot(var time: Int) {

    val isActive: Boolean
        get() = time and 1 > 0

    var isChecked: Boolean = false

}
