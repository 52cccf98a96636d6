/*
 * Stacks a title above two equal-width WheelPickers, hours then minutes, each filled with an
 * integer list. Both wheels share one number format that draws each item with two digits. The
 * setters and getters pass straight through to the wheels' positions.
 */
package com.draverex.android.battery.widget.picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.text.NumberFormat

/**
 * A titled time picker of two wheels, hours 0-23 and minutes 0-59 (TimingSetActivity's start and
 * end time).
 */
class HourAndMinutePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val hourPicker = WheelPicker(context)
    private val minutePicker = WheelPicker(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(title)
        val wheels = LinearLayout(context)
        wheels.orientation = HORIZONTAL
        wheels.addView(hourPicker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        wheels.addView(minutePicker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(wheels)
        // A minimum of two integer digits turns 5 into "05". This is the default locale's number
        // format, so its digits follow that locale.
        val twoDigits = NumberFormat.getNumberInstance().apply { minimumIntegerDigits = 2 }
        hourPicker.setDataFormat(twoDigits)
        minutePicker.setDataFormat(twoDigits)
        hourPicker.setDataList((0..23).toList())
        minutePicker.setDataList((0..59).toList())
    }

    fun setTitle(resId: Int) {
        title.setText(resId)
    }

    /** The wheels list 0-23 and 0-59, so a value is its own position. */
    fun setCurrentHour(hour: Int, smooth: Boolean) {
        // An hour outside 0-23 is ignored by the wheel, so the previous hour stays selected.
        hourPicker.setCurrentPosition(hour)
    }

    fun setCurrentMinute(minute: Int, smooth: Boolean) {
        // In the same way, a minute outside 0-59 leaves the minute wheel unchanged.
        minutePicker.setCurrentPosition(minute)
    }

    /**
     * No wheel listener is set here, so these getters are how a caller reads the chosen time.
     */
    val currentHour: Int
        get() = hourPicker.currentPosition

    val currentMinute: Int
        get() = minutePicker.currentPosition
}
