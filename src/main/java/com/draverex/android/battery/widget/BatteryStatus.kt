/*
 * Builds a vertical pair of text views in code, with a larger value above a smaller label, centred
 * horizontally.
 */
package com.draverex.android.battery.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One battery figure: its value with the unit, and a label under it.
 */
class BatteryStatus @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val valueView = TextView(context)
    private val labelView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        valueView.textSize = 18f
        labelView.textSize = 12f
        addView(valueView)
        addView(labelView)
    }

    fun setData(value: String?, unit: String?, label: String?) {
        // A null value shows "--" and a null unit adds nothing, so setData(null, "%", label) shows
        // "--%".
        valueView.text = "${value ?: "--"}${unit ?: ""}"
        labelView.text = label
    }
}
