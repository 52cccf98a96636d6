/*
 * Lays out an icon, a stretching title and a value in one horizontal row built in code. The
 * resource-id overload resolves its string and calls the String overload, which sets every view
 * and colour at once.
 */
package com.draverex.android.battery.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * One setting row of a mode: tinted icon, name, and the value the mode sets.
 */
class SetModeItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val icon = ImageView(context)
    private val title = TextView(context)
    private val value = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(icon)
        // Width 0 with weight 1 gives the title all the space the icon and value leave, which
        // pushes the value to the right edge.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(value)
    }

    fun setData(iconRes: Int, iconColorRes: Int, titleRes: Int, valueRes: Int, valueColorRes: Int) {
        setData(iconRes, iconColorRes, titleRes, context.getString(valueRes), valueColorRes)
    }

    fun setData(iconRes: Int, iconColorRes: Int, titleRes: Int, valueText: String, valueColorRes: Int) {
        icon.setImageResource(iconRes)
        // Both colour arguments are colour resource ids resolved here, not ARGB values.
        icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, iconColorRes))
        title.setText(titleRes)
        value.text = valueText
        value.setTextColor(ContextCompat.getColor(context, valueColorRes))
    }

    fun getValueText(): CharSequence = value.text
}
